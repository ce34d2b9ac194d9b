/*
 * Maps a seek bar's position onto the blur, pixelate and black-box settings of either the image
 * editor or the video editor. Each change sets the shared crop overlay paint's alpha to the raw
 * progress and redraws the overlay view. It then stores a banded opacity, pixel size and blur
 * strength on the activity, where the ffmpeg commands built in BlurTask read them later.
 */
package app.blur;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageBlurActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.cropwindow.CropOverlayView;

/**
 * One listener instance serves one editor; the mode chosen at construction fixes which activity
 * fields every progress change writes.
 */
public final class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Mode 0 casts the activity to ImageBlurActivity; any other value casts it to EvroNorActivity.
     */
    public final int mode;
    /**
     * Must be of the type the mode expects, or the cast inside onProgressChanged throws
     * ClassCastException on the first change.
     */
    public final Activity activity;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                // The raw progress becomes the overlay alpha, so the preview shade follows the
                // slider continuously, while the ffmpeg settings below only change in steps.
                CropOverlayView.overlayPaint.setAlpha(progress);
                ImageBlurActivity imageBlurActivity = (ImageBlurActivity) this.activity;
                View view = imageBlurActivity.cropOverlayView;
                view.invalidate();
                View view2 = imageBlurActivity.cropOverlayView;
                view2.invalidate();
                // Progress is cut into bands of 23, each adding 0.1 opacity and 2 to pixel size
                // and blur strength. For example, progress 100 falls in 93–115 and gives 0.5, 10
                // and 10. Values 0–22 and above 230 match no band and leave the previous settings
                // in place.
                if (progress == 23) {
                    imageBlurActivity.defaultOpacity = 0.1d;
                    imageBlurActivity.pixelateSize = 2;
                    imageBlurActivity.blurStrength = 2;
                } else if (progress > 23 && progress <= 46) {
                    imageBlurActivity.defaultOpacity = 0.2d;
                    imageBlurActivity.pixelateSize = 4;
                    imageBlurActivity.blurStrength = 4;
                } else if (progress > 46 && progress <= 69) {
                    imageBlurActivity.defaultOpacity = 0.3d;
                    imageBlurActivity.pixelateSize = 6;
                    imageBlurActivity.blurStrength = 6;
                } else if (progress > 69 && progress <= 92) {
                    imageBlurActivity.defaultOpacity = 0.4d;
                    imageBlurActivity.pixelateSize = 8;
                    imageBlurActivity.blurStrength = 8;
                } else if (progress > 92 && progress <= 115) {
                    imageBlurActivity.defaultOpacity = 0.5d;
                    imageBlurActivity.pixelateSize = 10;
                    imageBlurActivity.blurStrength = 10;
                } else if (progress > 115 && progress <= 138) {
                    imageBlurActivity.defaultOpacity = 0.6d;
                    imageBlurActivity.pixelateSize = 12;
                    imageBlurActivity.blurStrength = 12;
                } else if (progress > 138 && progress <= 161) {
                    imageBlurActivity.defaultOpacity = 0.7d;
                    imageBlurActivity.pixelateSize = 14;
                    imageBlurActivity.blurStrength = 14;
                } else if (progress > 161 && progress <= 184) {
                    imageBlurActivity.defaultOpacity = 0.8d;
                    imageBlurActivity.pixelateSize = 16;
                    imageBlurActivity.blurStrength = 16;
                } else if (progress > 184 && progress <= 207) {
                    imageBlurActivity.defaultOpacity = 0.9d;
                    imageBlurActivity.pixelateSize = 18;
                    imageBlurActivity.blurStrength = 18;
                } else if (progress > 207 && progress <= 230) {
                    imageBlurActivity.defaultOpacity = 1.0d;
                    imageBlurActivity.pixelateSize = 20;
                    imageBlurActivity.blurStrength = 20;
                }
                // The return keeps the image branch from falling into the video branch below.
                return;
            default:
                CropOverlayView.overlayPaint.setAlpha(progress);
                EvroNorActivity evroNorActivity = (EvroNorActivity) this.activity;
                View view3 = evroNorActivity.cropOverlayView;
                view3.invalidate();
                View view4 = evroNorActivity.cropOverlayView;
                view4.invalidate();
                // Uses the same band edges and values as the image branch but writes
                // defaultPixelSize and defaultBlurLevel, so the two ladders must be edited
                // together.
                if (progress == 23) {
                    evroNorActivity.defaultOpacity = 0.1d;
                    evroNorActivity.defaultPixelSize = 2;
                    evroNorActivity.defaultBlurLevel = 2;
                } else if (progress > 23 && progress <= 46) {
                    evroNorActivity.defaultOpacity = 0.2d;
                    evroNorActivity.defaultPixelSize = 4;
                    evroNorActivity.defaultBlurLevel = 4;
                } else if (progress > 46 && progress <= 69) {
                    evroNorActivity.defaultOpacity = 0.3d;
                    evroNorActivity.defaultPixelSize = 6;
                    evroNorActivity.defaultBlurLevel = 6;
                } else if (progress > 69 && progress <= 92) {
                    evroNorActivity.defaultOpacity = 0.4d;
                    evroNorActivity.defaultPixelSize = 8;
                    evroNorActivity.defaultBlurLevel = 8;
                } else if (progress > 92 && progress <= 115) {
                    evroNorActivity.defaultOpacity = 0.5d;
                    evroNorActivity.defaultPixelSize = 10;
                    evroNorActivity.defaultBlurLevel = 10;
                } else if (progress > 115 && progress <= 138) {
                    evroNorActivity.defaultOpacity = 0.6d;
                    evroNorActivity.defaultPixelSize = 12;
                    evroNorActivity.defaultBlurLevel = 12;
                } else if (progress > 138 && progress <= 161) {
                    evroNorActivity.defaultOpacity = 0.7d;
                    evroNorActivity.defaultPixelSize = 14;
                    evroNorActivity.defaultBlurLevel = 14;
                } else if (progress > 161 && progress <= 184) {
                    evroNorActivity.defaultOpacity = 0.8d;
                    evroNorActivity.defaultPixelSize = 16;
                    evroNorActivity.defaultBlurLevel = 16;
                } else if (progress > 184 && progress <= 207) {
                    evroNorActivity.defaultOpacity = 0.9d;
                    evroNorActivity.defaultPixelSize = 18;
                    evroNorActivity.defaultBlurLevel = 18;
                } else if (progress > 207 && progress <= 230) {
                    evroNorActivity.defaultOpacity = 1.0d;
                    evroNorActivity.defaultPixelSize = 20;
                    evroNorActivity.defaultBlurLevel = 20;
                }
        }
    }

    /**
     * Settings are applied on every progress change, so the touch start and stop callbacks have
     * nothing left to do.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }


    public BlurSeekListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
