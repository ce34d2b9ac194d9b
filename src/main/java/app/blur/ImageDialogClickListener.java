/*
 * Handles taps inside the image screen's source-picker dialog. Kind 0 opens a system chooser for
 * gallery images, kind 1 asks the activity to launch the camera, and any other kind opens the
 * creations screen. Each branch dismisses the dialog the listener was built with. The two-argument
 * constructor always yields kind 2.
 */
package app.blur;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageBlurActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageCreationActivity;

import checks.ParamChecks;

public final class ImageDialogClickListener implements View.OnClickListener {
    // 0 picks from gallery, 1 opens the camera, otherwise opens the creations screen
    public final int kind;

    public final Dialog   dialog;
    public final ImageBlurActivity activity;

    /**
     * Kind is fixed to 2, so taps on this listener close the dialog and open
     * ImageCreationActivity.
     */
    public ImageDialogClickListener(Dialog dialog, ImageBlurActivity imageBlurActivity) {
        this.kind = 2;
        this.dialog = dialog;
        this.activity = imageBlurActivity;
    }

    public ImageDialogClickListener(final ImageBlurActivity imageBlurActivity, final Dialog dialog, final int kind) {
        this.kind = kind;
        this.activity = imageBlurActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        final Dialog dialog = this.dialog;
        final ImageBlurActivity activity = this.activity;
        switch (i) {
            case 0: {
                ImageView imageView = ImageBlurActivity.croppedImageView;
                ParamChecks.checkParameter(activity, "this$0");
                ParamChecks.checkParameter(dialog, "$dialog");
                // If building or starting the chooser throws, the exception is dropped and the
                // dialog is still dismissed below.
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    // The picked image comes back to the activity under its galleryRequestCode.
                    activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), activity.galleryRequestCode);
                } catch (Exception unused) {
                }
                dialog.dismiss();
                return;
            }
            case 1: {
                ImageView imageView = ImageBlurActivity.croppedImageView;
                ParamChecks.checkParameter(activity, "this$0");
                ParamChecks.checkParameter(dialog, "$dialog");
                activity.launchCamera();
                dialog.dismiss();
                return;
            }
            default: {
                ImageView imageView = ImageBlurActivity.croppedImageView;
                ParamChecks.checkParameter(dialog, "$dialog");
                ParamChecks.checkParameter(activity, "this$0");
                // This branch dismisses the dialog before starting the new screen; the other two
                // branches dismiss after their action.
                dialog.dismiss();
                Intent creationIntent = new Intent(activity, ImageCreationActivity.class);
                activity.startActivity(creationIntent);
                return;
            }
        }
    }
}
