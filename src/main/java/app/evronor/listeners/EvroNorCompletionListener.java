/*
 * Resets EvroNorActivity's player to the start when playback ends. The play button shows the play
 * icon again, the video seeks to 0 and the left time label reads "00:00". Both videoState.position
 * and the slice seek bar's left handle go back to 0, so the next play click seeks to the beginning
 * rather than to the old left handle.
 */
package app.evronor.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.util.VideoSliceSeekBar;

import checks.ParamChecks;

public final class EvroNorCompletionListener implements MediaPlayer.OnCompletionListener {
    public final EvroNorActivity activity;

    public EvroNorCompletionListener(EvroNorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        View view = this.activity.playButton;
        ParamChecks.checkNotNull(view);
        view.setBackgroundResource(R.drawable.play);
        VideoView videoView = this.activity.videoView;
        ParamChecks.checkNotNull(videoView);
        videoView.seekTo(0);
        EvroNorActivity.leftPointer.setText("00:00");
        this.activity.videoState.position=0;
        VideoSliceSeekBar videoSliceSeekBar = this.activity.sliceSeekBar;
        ParamChecks.checkNotNull(videoSliceSeekBar);
        videoSliceSeekBar.setLeftProgress(0);
    }
}
