/*
 * Handles a button in a dialog about a saved image: mode 0 shares the image at path, and any other
 * mode deletes it, passing its list position so the activity can update its list.
 */
package app.blur;

import android.content.DialogInterface;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageCreationActivity;

public final class CreationDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ImageCreationActivity activity;
    public final String path;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                int noValue = ImageCreationActivity.NO_VALUE;
                this.activity.shareImage(this.path);
                return;
            default:
                this.activity.deleteImage(this.path, this.position);
                return;
        }
    }

    /**
     * position is only used by the delete branch; the share branch needs only the path.
     */
    public CreationDialogListener(ImageCreationActivity activity, int position, String str, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
        this.path = str;
    }
}
