/*
 * Resets VideoViewActivity's player to the start when playback ends. It shows the play icon,
 * rewinds the video to 0 and sets the left label to "00:00". seekState.position and the seek bar's
 * left handle go back to 0, so the next play starts from the beginning.
 */
package app.evronor.listeners;

import android.media.MediaPlayer;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;

public final class VideoViewCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoViewActivity activity;


    public VideoViewCompletionListener(final VideoViewActivity activityInput) {
        activity = activityInput;
    }

    @Override
    public final void onCompletion(
        final MediaPlayer mediaPlayer) {
        this.activity.playButton.setBackgroundResource(R.drawable.play);
        this.activity.videoView.seekTo(0);
        VideoViewActivity.leftPointer.setText("00:00");
        this.activity.seekState.position = 0;
        this.activity.seekBar.setLeftProgress(0);
    }
}
