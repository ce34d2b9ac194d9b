/*
 * Click handler for a StartActivity dialog. In any mode other than 0, a click calls
 * finishAffinity, which finishes this activity and the activities below it in the same task. In
 * mode 0 the click does nothing.
 */
package app.ads;

import android.content.DialogInterface;

import com.mibenex.video.blurvideo.evronor.faceblur.StartActivity;

public final class ExitOnClickListener implements DialogInterface.OnClickListener {
    // 0 does nothing, any other value closes the app.
    public final int mode;
    public final StartActivity activity;

    public ExitOnClickListener(StartActivity startActivity, int i) {
        this.mode = i;
        this.activity = startActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                return;
            default:
                this.activity.finishAffinity();
                return;
        }
    }
}
