/*
 * Kind 0 starts HomeActivity and finishes the viewer. Every kind other than 0, not only 1, falls
 * through to onBackPressed.
 */
package app.blur;

import android.content.Intent;
import android.view.View;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageViewActivity;

/**
 * Buttons of the image viewer: kind 0 goes home and finishes the viewer, kind 1 goes back.
 */
public final class ImageViewClickListener implements View.OnClickListener {
    public final ImageViewActivity activity;
    public final int kind;

    public ImageViewClickListener(ImageViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The application context only names the package for the component. The viewer
                // activity does the start, so no new-task flag is needed.
                activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
                activity.finish();
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
