/*
 * Runs a delete when a confirmation dialog button is clicked. Kind 0 treats target as a
 * VideoCreationActivity and calls deleteVideo, and any other kind treats it as a VideoFragment and
 * calls deleteFile. Both receive the stored path and list position, and the chosen object's
 * adapter is then refreshed so its list redraws.
 */
package app.evronor.listeners;

import android.content.DialogInterface;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoCreationActivity;

import app.gallery.VideoFragment;
import app.media.ItemProvider;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;
    public final int position;
    public final String text;

    /**
     * Position comes first here, unlike the field order. target is typed as ItemProvider, but
     * onClick casts it to VideoCreationActivity or VideoFragment, so the object passed must also
     * be one of those.
     */
    public DialogConfirmListener(int position, int kind, ItemProvider target, String text) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void onClick(
        final DialogInterface dialogInterface,
        final int i
    ) {
        switch (this.kind) {
            case 0:
                onClick$lambda$0(dialogInterface, i, (VideoCreationActivity) target, text,position);
                break;
            default:
                onClick$lambda$0(dialogInterface, i, (VideoFragment) target, text, position);
                break;
        }
    }

    static void onClick$lambda$0(
        final DialogInterface dialog,
        final int which,
        final VideoCreationActivity activity,
        final String path,final int position
    ) {
        activity.deleteVideo(path, (position));
        // Runs after the delete so the adapter re-reads data that no longer holds the removed
        // entry.
        activity.adapter.notifyDataSetChanged();
    }

    static void onClick$lambda$0(
        final DialogInterface dialog,
        final int which,
        final VideoFragment activity,
        final String path,final int position
    ) {
        activity.deleteFile(path,position);
        activity.adapter.notifyDataSetChanged();
    }

}
