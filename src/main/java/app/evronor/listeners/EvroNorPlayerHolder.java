/*
 * Receives range changes from the slice seek bar as a ResultCallback and mirrors them into
 * EvroNorActivity. The player seeks only when the user moved the left handle. Both time labels are
 * reformatted, and videoState.start and videoState.end take the new left and right values, which
 * are in the player's milliseconds.
 */
package app.evronor.listeners;

import android.media.MediaPlayer;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;

import callbacks.ResultCallback;

public final class EvroNorPlayerHolder implements ResultCallback {
    public final EvroNorActivity activity;
    public final MediaPlayer player;

    public EvroNorPlayerHolder(EvroNorActivity activity, MediaPlayer mediaPlayer) {
        this.activity = activity;
        this.player = mediaPlayer;
    }

    /**
     * Only a drag of the left handle seeks, so the per-tick left updates during playback do not.
     */
    @Override
    public final void onRangeChanged(int leftProgress, int rightProgress, boolean leftMovedByUser) {
        if (leftMovedByUser) {
            this.player.seekTo(leftProgress);
        }
        // The labels and videoState update on every call, whether the user or playback moved the
        // handles.
        EvroNorActivity.leftPointer.setText(VideoViewActivity.formatDuration(leftProgress));
        this.activity.rightPointer.setText(VideoViewActivity.formatDuration(rightProgress));
        this.activity.videoState.start = leftProgress;
        this.activity.videoState.end = rightProgress;
    }
}
