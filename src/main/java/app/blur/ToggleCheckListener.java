/*
 * Reacts to the invert switch on either the image or the video blur screen. The checked state
 * tints the switch's track and thumb, with the Primary colour when on and grey_600 when off. It
 * then copies the state into the static CropOverlayView.inverted and redraws the activity's crop
 * overlay. Because inverted is static, the latest toggle on either screen sets it for all
 * CropOverlayView instances. Kind 0 expects an ImageBlurActivity and any other kind an
 * EvroNorActivity; a wrong pairing fails with a ClassCastException on the first change.
 */
package app.blur;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageBlurActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.cropwindow.CropOverlayView;
import com.mibenex.video.blurvideo.evronor.faceblur.util.FontText;

import checks.ParamChecks;

import androidx.core.content.ContextCompat;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    // 0 for the image screen, otherwise the video screen
    public final int kind;
    public final Activity activity;

    /**
     * The activity must match the kind, because onCheckedChanged casts it without a check.
     */
    public ToggleCheckListener(Activity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i2 = this.kind;
        Activity activity = this.activity;
        switch (i2) {
            case 0: {
                ImageBlurActivity imageActivity = (ImageBlurActivity) activity;
                ImageView imageView = ImageBlurActivity.croppedImageView;
                ParamChecks.checkParameter(imageActivity, "this$0");
                Switch invertSwitch = imageActivity.invertSwitch;
                ParamChecks.checkNotNull(invertSwitch);
                // The track drawable is fetched once, while the thumb drawable is fetched through
                // the invertSwitch field again in each branch.
                Drawable trackDrawable = invertSwitch.getTrackDrawable();
                if (isChecked) {
                    // SRC_IN keeps the drawable's shape and replaces its colour with the chosen
                    // tint.
                    trackDrawable.setColorFilter(ContextCompat.getColor(imageActivity, R.color.Primary), PorterDuff.Mode.SRC_IN);
                    Switch thumbSwitch = imageActivity.invertSwitch;
                    ParamChecks.checkNotNull(thumbSwitch);
                    thumbSwitch.getThumbDrawable().setColorFilter(ContextCompat.getColor(imageActivity, R.color.Primary), PorterDuff.Mode.SRC_IN);
                    isChecked = true;
                } else {
                    trackDrawable.setColorFilter(ContextCompat.getColor(imageActivity, R.color.grey_600), PorterDuff.Mode.SRC_IN);
                    Switch thumbSwitch = imageActivity.invertSwitch;
                    ParamChecks.checkNotNull(thumbSwitch);
                    thumbSwitch.getThumbDrawable().setColorFilter(ContextCompat.getColor(imageActivity, R.color.grey_600), PorterDuff.Mode.SRC_IN);
                    isChecked = false;
                }
                // Setting the static flag does not redraw anything by itself. The invalidate call
                // below schedules the overlay to repaint in the new mode.
                CropOverlayView.inverted = isChecked;
                View overlayView = imageActivity.cropOverlayView;
                ParamChecks.checkNotNull(overlayView);
                overlayView.invalidate();
                View overlayViewAgain = imageActivity.cropOverlayView;
                ParamChecks.checkNotNull(overlayViewAgain);
                overlayViewAgain.invalidate();
                return;
            }
            default: {
                // The default branch requires a EvroNorActivity and mirrors kind 0 using that
                // activity's views.
                EvroNorActivity videoActivity = (EvroNorActivity) activity;
                FontText fontText = EvroNorActivity.leftPointer;
                ParamChecks.checkParameter(videoActivity, "this$0");
                // The video screen's own invertSwitch and cropOverlayView are used here, so both
                // fields must be set before the switch can fire.
                Switch invertSwitch = videoActivity.invertSwitch;
                ParamChecks.checkNotNull(invertSwitch);
                Drawable trackDrawable = invertSwitch.getTrackDrawable();
                if (isChecked) {
                    trackDrawable.setColorFilter(ContextCompat.getColor(videoActivity, R.color.Primary), PorterDuff.Mode.SRC_IN);
                    Switch thumbSwitch = videoActivity.invertSwitch;
                    ParamChecks.checkNotNull(thumbSwitch);
                    thumbSwitch.getThumbDrawable().setColorFilter(ContextCompat.getColor(videoActivity, R.color.Primary), PorterDuff.Mode.SRC_IN);
                    isChecked = true;
                } else {
                    trackDrawable.setColorFilter(ContextCompat.getColor(videoActivity, R.color.grey_600), PorterDuff.Mode.SRC_IN);
                    Switch thumbSwitch = videoActivity.invertSwitch;
                    ParamChecks.checkNotNull(thumbSwitch);
                    thumbSwitch.getThumbDrawable().setColorFilter(ContextCompat.getColor(videoActivity, R.color.grey_600), PorterDuff.Mode.SRC_IN);
                    isChecked = false;
                }
                CropOverlayView.inverted = isChecked;
                View overlayView = videoActivity.cropOverlayView;
                ParamChecks.checkNotNull(overlayView);
                overlayView.invalidate();
                View overlayViewAgain = videoActivity.cropOverlayView;
                ParamChecks.checkNotNull(overlayViewAgain);
                overlayViewAgain.invalidate();
                return;
            }
        }
    }
}
