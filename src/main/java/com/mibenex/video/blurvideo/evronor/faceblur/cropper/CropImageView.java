/*
 * Stacks a full-size ImageView and a CropOverlayView in one FrameLayout and exposes the overlay's
 * selection through static fields. The overlay writes those fields whenever its selection changes.
 * setImageBitmap recentres the selection after every new bitmap, so readers get edges for the
 * current image.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mibenex.video.blurvideo.evronor.faceblur.cropper.cropwindow.CropOverlayView;

/**
 * Lies over the photo or video with the same size. Its bitmap is a blank one of that size, so the
 * overlay's coordinates are the view's pixels.
 */
public class CropImageView extends FrameLayout {
    // The selection edges in view pixels, written by the overlay. rectTop is the larger y and
    // rectBottom the smaller one, because the callers take the height as top - bottom.
    public static float rectLeft;
    public static float rectRight;
    public static float rectTop;
    public static float rectBottom;

    private ImageView imageView;
    private CropOverlayView cropOverlayView;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the bitmap to the view's exact size, so bitmap pixels line up with the
        // overlay's view coordinates.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context);
        // It is added second, so it draws above the image and receives touches first.
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        cropOverlayView.resetSelection();
    }
}
