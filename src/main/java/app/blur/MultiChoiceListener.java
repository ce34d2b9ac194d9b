/*
 * Dispatches a dialog click by mode. Modes 0–3 ignore it, mode 4 stores the clicked index in an
 * AtomicInteger target, and mode 5 calls confirm on a ShareTarget. Any other mode opens a fixed
 * web address with the Context held by a ContextHolder target.
 */
package app.blur;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import ads.ActivityLauncher;
import ads.ContextHolder;
import ads.ShareTarget;
import core.AppContext;

import java.util.concurrent.atomic.AtomicInteger;

public final class MultiChoiceListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Its runtime type must match the mode's cast, or onClick throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
        }

        if (mode != 4) {
            if (mode != 5) {
                ActivityLauncher launcher = AppContext.INSTANCE.launcher;
                Context context = ((ContextHolder) this.target).context;
                Uri parse = Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push");
                ActivityLauncher.openUri(context, parse);
                return;
            }
            ((ShareTarget) this.target).confirm();
            return;
        }
        ((AtomicInteger) this.target).set(i);
    }

    public MultiChoiceListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
