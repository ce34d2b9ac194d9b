/*
 * Drives the slice seek bar while EvroNorActivity's video plays. A play click sends message 0.
 * Each handleMessage reads the player position, moves the bar's progress marker and left handle to
 * it, and updates the left time label. It then either posts progressRunnable 50 ms later or, once
 * playback has stopped or reached the right handle, pauses, restores the play icon and releases
 * the bar. The scheduled flag is shared with the click listener, which sends message 0 only while
 * the flag is clear.
 */
package app.evronor.listeners;

import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.EvroNorProgressTick;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.util.VideoSliceSeekBar;

import checks.ParamChecks;

public final class EvroNorProgressHandler extends android.os.Handler {
    public final EvroNorActivity activity;

    /**
     * Set by the click listener just before it sends message 0, and cleared at the start of each
     * handleMessage.
     */
    public boolean scheduled;
    /**
     * Posted with a 50 ms delay on every tick that continues the chain.
     */
    public final EvroNorProgressTick progressRunnable = new EvroNorProgressTick(1, this);

    public static final int MSG_PROGRESS = 0;


    public EvroNorProgressHandler(EvroNorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        EvroNorActivity this$0 = this.activity;
        int position = 0;
        // Any exception thrown in this block is swallowed by the catch. The tick then ends without
        // a repost, so updates stop until the next play click sends message 0.
        try {
            this.scheduled = false;
            VideoSliceSeekBar videoSliceSeekBar = this$0.sliceSeekBar;
            ParamChecks.checkNotNull(videoSliceSeekBar);
            VideoView videoView = this$0.videoView;
            ParamChecks.checkNotNull(videoView);
            position  = videoView.getCurrentPosition();
            videoSliceSeekBar.dragging = true;
            // Converts the player's position through progressToPosition so the drawn marker
            // follows playback.
            videoSliceSeekBar.progressPosition = videoSliceSeekBar.progressToPosition(position);
            TextView textView = EvroNorActivity.leftPointer;
            textView.setText(VideoViewActivity.formatDuration(position));
            videoSliceSeekBar.invalidate();
            VideoSliceSeekBar videoSliceSeekBar2 = this$0.sliceSeekBar;
            ParamChecks.checkNotNull(videoSliceSeekBar2);
            VideoView videoView2 = this$0.videoView;
            ParamChecks.checkNotNull(videoView2);
            int currentPosition = videoView2.getCurrentPosition();
            // The left handle tracks playback, so the range start moves on every tick. The right
            // end is reset each tick to the activity's unusedCounter.
            videoSliceSeekBar2.setLeftProgress(currentPosition);
            VideoSliceSeekBar videoSliceSeekBar3 = this$0.sliceSeekBar;
            ParamChecks.checkNotNull(videoSliceSeekBar3);
            videoSliceSeekBar3.setRightProgress(this$0.unusedCounter);
            VideoView videoView3 = this$0.videoView;
            ParamChecks.checkNotNull(videoView3);
            // Keep polling while playback is inside the selected range
            if (videoView3.isPlaying()) {
                VideoView videoView4 = this$0.videoView;
                ParamChecks.checkNotNull(videoView4);
                int currentPosition2 = videoView4.getCurrentPosition();
                VideoSliceSeekBar videoSliceSeekBar4 = this$0.sliceSeekBar;
                ParamChecks.checkNotNull(videoSliceSeekBar4);
                // For example, with the right progress at 8000 and the player at 7960 ms, the
                // runnable is posted again. At 8010 ms the chain stops and the block below pauses.
                if (currentPosition2 < videoSliceSeekBar4.getRightProgress()) {
                    postDelayed(this.progressRunnable, 50);
                    return;
                }
            }

            VideoView videoView5 = this$0.videoView;
            ParamChecks.checkNotNull(videoView5);
            if (videoView5.isPlaying()) {
                VideoView videoView6 = this$0.videoView;
                ParamChecks.checkNotNull(videoView6);
                videoView6.pause();
                View view = this$0.playButton;
                ParamChecks.checkNotNull(view);
                view.setBackgroundResource(R.drawable.play);
                VideoView videoView7 = this$0.videoView;
                ParamChecks.checkNotNull(videoView7);
                // After pausing at the end of the range, the player seeks to 100 ms rather than to
                // 0, the same offset VideoViewPreparedListener uses.
                videoView7.seekTo(100);
            }
            VideoSliceSeekBar videoSliceSeekBar5 = this$0.sliceSeekBar;
            ParamChecks.checkNotNull(videoSliceSeekBar5);
            // Runs both when this tick ended playback and when the video was already paused, so
            // the bar is always released once the chain stops.
            videoSliceSeekBar5.setSliceBlocked(false);
            VideoSliceSeekBar videoSliceSeekBar6 = this$0.sliceSeekBar;
            ParamChecks.checkNotNull(videoSliceSeekBar6);
            videoSliceSeekBar6.dragging = false;
            videoSliceSeekBar6.invalidate();
        } catch (Exception unused) {

        }
    }
}
