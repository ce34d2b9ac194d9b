/*
 * A horizontal range picker over 0..maxValue milliseconds with a left and a right handle and an
 * optional playback marker. Progress maps linearly to pixels on a track inset by the handle
 * radius. The handles are clamped to stay at least progressMinDiff apart, and every change is
 * reported to the ResultCallback. Call setMaxValue and setProgressMinDiff before setting the
 * handles, and set the right handle before the left, because the clamps read those values; with
 * rightProgress still 0, clampLeft pulls any left value to 0.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import callbacks.ResultCallback;

/**
 * A two-handle range bar in milliseconds. Setting a handle in code reports the range with
 * leftMovedByUser false; dragging reports it with true only for the left handle.
 */
public class VideoSliceSeekBar extends View {

    // Draws the playback marker at progressPosition while true.
    public boolean dragging;
    /**
     * progressPosition is an x pixel, not milliseconds, and is drawn as it is, so a time must be
     * converted with progressToPosition first.
     */
    public int progressPosition;

    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius in pixels (10dp); the track is inset by it at both ends so the handles stay
     * inside the view.
     */
    private final float radius;
    private ResultCallback listener;
    private int maxValue;
    private int leftProgress;
    private int rightProgress;
    private int progressMinDiff;
    /**
     * While true, every touch is refused and the handles move only from code.
     */
    private boolean sliceBlocked;
    /**
     * Which handle the current gesture drags; it is NONE between gestures.
     */
    private int held = NONE;

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void setMaxValue(int max) {
        this.maxValue = max;
        invalidate();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(int progress) {
        // clampLeft reads rightProgress: with right 5000 and progressMinDiff 1000, a request for
        // 4500 becomes 4000.
        leftProgress = clampLeft(progress);
        invalidate();
        notifyRange(false);
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(int progress) {
        // clampRight keeps the handle between left plus progressMinDiff and maxValue; if those
        // bounds cross, the lower bound wins.
        rightProgress = clampRight(progress);
        invalidate();
        notifyRange(false);
    }

    public void setProgressMinDiff(int minDiff) {
        this.progressMinDiff = minDiff;
    }

    public void setSliceBlocked(boolean blocked) {
        this.sliceBlocked = blocked;
    }

    /**
     * Maps milliseconds to an x pixel on the track. With no range yet, everything sits at the
     * track start.
     */
    public int progressToPosition(int progress) {
        float start = getPaddingLeft() + radius;
        if (maxValue <= 0) {
            return (int) start;
        }
        // At density 2 (radius 20), with no padding and width 440, the track is 400 wide, so 2500
        // of 10000 ms maps to 20 + 100 = 120.
        return (int) (start + (float) progress * trackWidth() / maxValue);
    }

    private float trackWidth() {
        return Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius);
    }

    /**
     * Inverse of progressToPosition; results can fall outside 0..maxValue, and the clamps in
     * onTouchEvent bring them back.
     */
    private int positionToProgress(float x) {
        float width = trackWidth();
        if (maxValue <= 0 || width <= 0) {
            return 0;
        }
        return (int) ((x - getPaddingLeft() - radius) * maxValue / width);
    }

    private int clampLeft(int progress) {
        return Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
    }

    private int clampRight(int progress) {
        return Math.max(leftProgress + progressMinDiff, Math.min(progress, maxValue));
    }

    private void notifyRange(boolean leftMovedByUser) {
        if (listener != null) {
            listener.onRangeChanged(leftProgress, rightProgress, leftMovedByUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height wraps the handle diameter plus vertical padding; the width takes whatever the
        // parent offers.
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the content area, where the track, handles and marker are all drawn.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = progressToPosition(leftProgress);
        float right = progressToPosition(rightProgress);
        paint.setStrokeWidth(radius / 2);
        paint.setColor(0xFF9E9E9E);
        canvas.drawLine(getPaddingLeft() + radius, cy, getPaddingLeft() + radius + trackWidth(), cy, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawLine(left, cy, right, cy, paint);
        canvas.drawCircle(left, cy, radius, paint);
        canvas.drawCircle(right, cy, radius, paint);
        if (dragging) {
            paint.setColor(0xFFFF5252);
            canvas.drawLine(progressPosition, cy - radius, progressPosition, cy + radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sliceBlocked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // Any touch-down grabs the nearer handle, with ties going to the left, so a tap on
                // the bare track still starts a drag.
                held = Math.abs(x - progressToPosition(leftProgress)) <= Math.abs(x - progressToPosition(rightProgress))
                        ? LEFT : RIGHT;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (held == NONE) {
                    return false;
                }
                int progress = positionToProgress(event.getX());
                if (held == LEFT) {
                    leftProgress = clampLeft(progress);
                } else {
                    rightProgress = clampRight(progress);
                }
                invalidate();
                // Only a left-handle drag reports true; right-handle drags report false, the same
                // as changes made in code.
                notifyRange(held == LEFT);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                held = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
