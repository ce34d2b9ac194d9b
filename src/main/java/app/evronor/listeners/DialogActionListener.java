/*
 * Routes a dialog button click to one of three share actions, chosen by the kind code given at
 * construction. Kind 0 casts target to VideoCreationActivity and calls shareVideo, and kind 1
 * casts it to VideoFragment and calls shareFile. Any other kind casts it to ShareTarget and opens
 * a plain-text share chooser. The text field carries the path that the chosen action receives.
 */
package app.evronor.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoCreationActivity;

import app.gallery.VideoFragment;
import core.AppContext;
import ads.ActivityLauncher;
import ads.ShareTarget;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick, and any value other than 0 or 1 falls to the ShareTarget
     * branch. target must be an instance of the class that kind implies, or the cast in onClick
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final String text;

    public DialogActionListener(int kind, Object target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void onClick(
        final DialogInterface dialogInterface,
        final int i
    ) {
        switch (this.kind) {
            case 0:
                onClick$lambda$0(dialogInterface,i , (VideoCreationActivity) target, text);
                break;
            case 1:
                onClick$lambda$0(dialogInterface,i , (VideoFragment) target, text);
                break;
            default:
                onClick$lambda$0(dialogInterface,i,(ShareTarget) target, text);
                return;
        }
    }

    static void onClick$lambda$0(
        final DialogInterface dialog,
        final int which,
        final VideoCreationActivity activity,
        final String path
    ) {
        activity.shareVideo(path);
    }

    static void onClick$lambda$0(
        final DialogInterface dialog,
        final int which,
        final VideoFragment activity,
        final String path
    ) {
        activity.shareFile(path);
    }

    static void onClick$lambda$0(
        final DialogInterface dialog,
        final int which,
        final ShareTarget target,
        String path
                                ) {
        ActivityLauncher launcher = AppContext.INSTANCE.launcher;
        // Puts the path string into EXTRA_TEXT with MIME type text/plain and wraps the intent in a
        // system chooser titled "Share via". It then starts the chooser from the target's context.
        Intent intent = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain")
                .putExtra("android.intent.extra.TEXT", path), "Share via");
        ActivityLauncher.startActivity(target.context, intent);
    }

}
