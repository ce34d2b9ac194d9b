/*
 * Holds a process-wide save flag and builds the fill paint that CropOverlayView uses to tint the
 * area the effect will cover.
 */
package com.bumptech.glide;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Shared flag and the preview paint of the blur and pixel modes.
 */
public class PreviewPaint {
    /**
     * Static, so one value is shared by every screen in the process, and nothing in this class
     * resets it.
     */
    public static boolean saveStarted;

    /**
     * A new translucent light fill for the selection preview. Alpha 150 matches the opacity bar's
     * starting position.
     */
    public static Paint create() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAlpha(150);
        return paint;
    }
}
