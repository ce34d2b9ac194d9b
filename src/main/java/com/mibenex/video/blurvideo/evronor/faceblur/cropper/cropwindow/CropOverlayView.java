/*
 * Draws the area the effect will cover over a same-sized frame and, in manual mode, lets the user
 * drag or resize it. The static autoMode, inverted and overlayPaint values are read on every draw.
 * The selection is kept in view pixels, and publish copies it to CropImageView's static edges
 * after each reset and each drag step.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.PreviewPaint;
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.CropImageView;

/**
 * Shows where the effect goes: the whole frame in auto mode; in manual mode the selection, or
 * everything outside it when inverted. In manual mode the selection can be moved and resized.
 */
public class CropOverlayView extends View {
    // Shared by both editors: the preview paint, auto (whole frame) or manual, and the invert flag.
    public static Paint overlayPaint = PreviewPaint.create();
    /**
     * While true, onDraw tints the whole view and onTouchEvent refuses every touch, so the
     * selection cannot change.
     */
    public static boolean autoMode = true;
    public static boolean inverted = false;

    /**
     * Bit flags combined in dragMode, so a top-left corner grab is LEFT|TOP; MOVE is only used
     * alone, and 0 means no gesture.
     */
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int MOVE = 16;

    private final RectF selection = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * handleSize is half a corner square's side, touchSlop is the grab reach outside an edge, and
     * minSize is the smallest side a resize allows; init sets all three in dp times density.
     */
    private float handleSize;
    private float touchSlop;
    private float minSize;
    private int dragMode;
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context) {
        super(context);
        init();
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.WHITE);
        handleSize = 6 * density;
        touchSlop = 24 * density;
        minSize = 40 * density;
    }

    /**
     * Puts the selection in the middle half of the view.
     */
    public void resetSelection() {
        // Before the first layout both sizes are 0 and the selection is empty; onSizeChanged calls
        // this again with the real size. A 400x800 view gives left 100, top 200, right 300, bottom
        // 600.
        float w = getWidth();
        float h = getHeight();
        selection.set(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
        publish();
        invalidate();
    }

    /**
     * A selection from y=200 to y=600 publishes rectBottom 200 and rectTop 600, so top minus
     * bottom gives the height, 400.
     */
    private void publish() {
        CropImageView.rectLeft = selection.left;
        CropImageView.rectRight = selection.right;
        CropImageView.rectBottom = selection.top;
        CropImageView.rectTop = selection.bottom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change, rotation included, discards the user's selection and recentres it.
        resetSelection();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (autoMode) {
            canvas.drawRect(0, 0, w, h, overlayPaint);
            return;
        }
        RectF r = selection;
        // Four bands cover the outside: full width above and below, then side strips only between
        // top and bottom, so no area gets the translucent paint twice.
        if (inverted) {
            canvas.drawRect(0, 0, w, r.top, overlayPaint);
            canvas.drawRect(0, r.bottom, w, h, overlayPaint);
            canvas.drawRect(0, r.top, r.left, r.bottom, overlayPaint);
            canvas.drawRect(r.right, r.top, w, r.bottom, overlayPaint);
        } else {
            canvas.drawRect(r, overlayPaint);
        }
        canvas.drawRect(r, borderPaint);
        float s = handleSize;
        canvas.drawRect(r.left - s, r.top - s, r.left + s, r.top + s, handlePaint);
        canvas.drawRect(r.right - s, r.top - s, r.right + s, r.top + s, handlePaint);
        canvas.drawRect(r.left - s, r.bottom - s, r.left + s, r.bottom + s, handlePaint);
        canvas.drawRect(r.right - s, r.bottom - s, r.right + s, r.bottom + s, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (autoMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        RectF r = selection;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // An edge is grabbed from up to touchSlop outside it and up to a quarter of the
                // selection inside it, so a small selection can still be moved.
                float insideX = Math.min(touchSlop, r.width() / 4);
                float insideY = Math.min(touchSlop, r.height() / 4);
                boolean nearX = x >= r.left - touchSlop && x <= r.right + touchSlop;
                boolean nearY = y >= r.top - touchSlop && y <= r.bottom + touchSlop;
                // With touchSlop 24 and a selection 60 wide, insideX is 15, so the left edge grabs
                // from left-24 to left+15 and the right edge mirrors it. A touch in the middle 30
                // pixels, away from top and bottom, moves the whole rectangle.
                int edges = 0;
                // Left is tested before right, and top before bottom, so where both reaches
                // overlap the first one wins.
                if (nearY && x >= r.left - touchSlop && x <= r.left + insideX) {
                    edges |= LEFT;
                } else if (nearY && x <= r.right + touchSlop && x >= r.right - insideX) {
                    edges |= RIGHT;
                }
                if (nearX && y >= r.top - touchSlop && y <= r.top + insideY) {
                    edges |= TOP;
                } else if (nearX && y <= r.bottom + touchSlop && y >= r.bottom - insideY) {
                    edges |= BOTTOM;
                }
                if (edges != 0) {
                    dragMode = edges;
                } else if (r.contains(x, y)) {
                    dragMode = MOVE;
                } else {
                    // Returning false outside the selection and its grab bands lets the touch
                    // reach views underneath.
                    return false;
                }
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragMode == 0) {
                    return false;
                }
                float w = getWidth();
                float h = getHeight();
                float dx = x - lastX;
                float dy = y - lastY;
                if (dragMode == MOVE) {
                    // The move is clamped to keep the rectangle inside the view: with left 10 and
                    // dx -30, dx becomes -10 and the left edge stops at 0.
                    dx = Math.max(-r.left, Math.min(dx, w - r.right));
                    dy = Math.max(-r.top, Math.min(dy, h - r.bottom));
                    r.offset(dx, dy);
                } else {
                    // Capping the minimum side by the view size keeps it reachable in a tiny view.
                    // Each dragged edge then stays inside the view and at least minW or minH from
                    // its opposite edge.
                    float minW = Math.min(minSize, w);
                    float minH = Math.min(minSize, h);
                    if ((dragMode & LEFT) != 0) {
                        r.left = Math.max(0, Math.min(r.left + dx, r.right - minW));
                    }
                    if ((dragMode & RIGHT) != 0) {
                        r.right = Math.min(w, Math.max(r.right + dx, r.left + minW));
                    }
                    if ((dragMode & TOP) != 0) {
                        r.top = Math.max(0, Math.min(r.top + dy, r.bottom - minH));
                    }
                    if ((dragMode & BOTTOM) != 0) {
                        r.bottom = Math.min(h, Math.max(r.bottom + dy, r.top + minH));
                    }
                }
                // The anchor follows the finger even when clamping absorbed part of the motion, so
                // the next delta is measured from the finger.
                lastX = x;
                lastY = y;
                publish();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = 0;
                return true;
            default:
                return dragMode != 0;
        }
    }
}
