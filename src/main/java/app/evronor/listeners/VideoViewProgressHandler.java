/*
 * Moves VideoViewActivity's slice seek bar while the video plays. A play click sends message 0,
 * and each handleMessage moves the bar's marker and left handle to the current position and
 * updates the left label. It then posts progressRunnable 50 ms later or, once playback has stopped
 * or reached the right handle, pauses, restores the play icon and releases the bar. The scheduled
 * flag is shared with VideoViewClickListener, which sends message 0 only while the flag is clear.
 */
package app.evronor.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.VideoView;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.util.VideoSliceSeekBar;

public final class VideoViewProgressHandler extends Handler {
    public final VideoViewActivity activity;
    public final androidx.appcompat.widget.VideoViewProgressTick progressRunnable;
    /**
     * Set by the click listener before it sends message 0, and cleared at the start of each
     * handleMessage.
     */
    public boolean scheduled= false;

    public VideoViewProgressHandler(VideoViewActivity activity) {

        this.activity = activity;

        this.progressRunnable = new androidx.appcompat.widget.VideoViewProgressTick
            ( 12,this, activity);
    }

    @Override
    public final void handleMessage(Message message) {
        VideoViewActivity activity = this.activity;
        // Any exception in this block is swallowed. The tick then ends without a repost, so
        // updates stop until the next play click.
        try {
            this.scheduled = false;
            VideoSliceSeekBar seekBar = activity.seekBar;
            VideoView videoView = activity.videoView;
            int currentPosition = videoView.getCurrentPosition();
            seekBar.dragging = true;
            seekBar.progressPosition = seekBar.progressToPosition(currentPosition);
            VideoViewActivity.leftPointer.setText(VideoViewActivity.formatDuration(currentPosition));
            seekBar.invalidate();
            activity.seekBar.setLeftProgress(activity.videoView.getCurrentPosition());
            // Each tick resets the right end to activity.position, which holds the duration set in
            // VideoViewPreparedListener.
            activity.seekBar.setRightProgress(activity.position);
            // Keep polling while playback is inside the selected range
            if (activity.videoView.isPlaying() && activity.videoView.getCurrentPosition() < activity.seekBar.getRightProgress()) {
                postDelayed(this.progressRunnable, 50);
            } else {
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    View findViewById = this.activity.playButton;
                    findViewById.setBackgroundResource(R.drawable.play);
                    activity.videoView.seekTo(100);
                }
                activity.seekBar.setSliceBlocked(false);
                VideoSliceSeekBar seekBarEnd = activity.seekBar;
                seekBarEnd.dragging = false;
                seekBarEnd.invalidate();
            }
        } catch (Exception unused) {
        }
    }
}
