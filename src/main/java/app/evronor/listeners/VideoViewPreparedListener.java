/*
 * Sets up VideoViewActivity's slice seek bar once the player is prepared and its duration is
 * known. It registers a range listener bound to this player, spans the bar over the whole clip and
 * nudges the video to 100 ms. It also stores the duration in activity.position, which
 * VideoViewProgressHandler uses as the right end on every tick.
 */
package app.evronor.listeners;

import android.media.MediaPlayer;

import androidx.appcompat.widget.VideoViewRangeListener;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;

public final class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoViewActivity activity;


    public VideoViewPreparedListener(final VideoViewActivity activityInput) {
        activity = activityInput;
    }

    @Override
    public final void onPrepared(
        final MediaPlayer mediaPlayer) {
        activity.seekBar.setSeekBarChangeListener(new VideoViewRangeListener(this, mediaPlayer, 12));
        VideoViewActivity.formatTimestamp(mediaPlayer.getDuration());
        // For a 12000 ms clip, the max becomes 12000, the left handle 0 and the right handle
        // 12000. A minimum gap of 0 lets the two handles meet.
        activity.seekBar.setMaxValue(mediaPlayer.getDuration());
        activity.seekBar.setLeftProgress(0);
        activity.seekBar.setRightProgress((mediaPlayer.getDuration()));
        activity.seekBar.setProgressMinDiff(0);
        // Seeking to 100 ms rather than 0 matches the offset the progress handler uses when it
        // stops playback.
        activity.videoView.seekTo(100);
        int i = activity.videoView.getDuration();
        activity.position = i;
    }
}
