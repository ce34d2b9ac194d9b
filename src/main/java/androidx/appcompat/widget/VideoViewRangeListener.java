/*
 * onRangeChanged reaches the viewer through the VideoViewPreparedListener held as owner. It
 * reformats both time labels with formatDuration and stores the bounds in seekState. Seeking goes
 * to the left bound, so the shown frame jumps to the slice's new start. A right-handle change, or
 * an update not made by the user, leaves the player where it is.
 */
package androidx.appcompat.widget;

import android.media.MediaPlayer;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;

import app.evronor.listeners.VideoViewPreparedListener;
import callbacks.ResultCallback;

/**
 * Kind 12: the viewer's slice bar listener. Only a drag of the left handle seeks; the labels and
 * the slice bounds follow every change.
 */
public final class VideoViewRangeListener implements ResultCallback {
    public final Object owner;
    public final MediaPlayer player;
    public final int kind;

    public VideoViewRangeListener(Object owner, MediaPlayer player, int kind) {
        this.owner = owner;
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void onRangeChanged(int leftProgress, int rightProgress, boolean leftMovedByUser) {
        switch (this.kind) {
            case 12:
                VideoViewActivity activity = ((VideoViewPreparedListener) this.owner).activity;
                if (leftMovedByUser) {
                    this.player.seekTo(leftProgress);
                }
                // leftPointer is static on VideoViewActivity, while rightPointer is read from the
                // instance.
                VideoViewActivity.leftPointer.setText(VideoViewActivity.formatDuration(leftProgress));
                activity.rightPointer.setText(VideoViewActivity.formatDuration(rightProgress));
                activity.seekState.start = leftProgress;
                activity.seekState.end = rightProgress;
                return;
            default:
                return;
        }
    }
}
