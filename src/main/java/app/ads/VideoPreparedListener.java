/*
 * Prepared-listener for a MediaPlayer, with a mode that picks the screen it serves. Modes 0 and 1
 * anchor the MediaQualityActivity's media controller to its VideoView once the video is ready.
 * Mode 1, which ConvertCallback uses after a conversion, also re-enables the done button. Every
 * other mode sets up EvroNorActivity's slice seek bar from the player's duration and seeks that
 * activity's VideoView to 100 ms.
 */
package app.ads;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import app.evronor.listeners.EvroNorPlayerHolder;

import com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.util.FontText;
import com.mibenex.video.blurvideo.evronor.faceblur.util.VideoSliceSeekBar;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    // 0 and 1 act on a MediaQualityActivity, any other value on a EvroNorActivity.
    public final int mode;
    public final Activity activity;

    public VideoPreparedListener(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int i = this.mode;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                // Modes 0 and 1 assume the activity is a MediaQualityActivity. Any other type
                // throws ClassCastException here.
                MediaQualityActivity mediaQualityActivity = (MediaQualityActivity) activity;
                int initialIndex = MediaQualityActivity.INITIAL_INDEX;
                MediaController mediaController = mediaQualityActivity.mediaController;
                mediaController.setAnchorView(mediaQualityActivity.videoView);
                return;
            case 1:
                MediaQualityActivity mediaQualityActivity2 = (MediaQualityActivity) activity;
                MediaController mediaController2 = mediaQualityActivity2.mediaController;
                mediaController2.setAnchorView(mediaQualityActivity2.videoView);
                View view = mediaQualityActivity2.doneButton;
                view.setEnabled(true);
                return;
            default:
                // All remaining modes assume an EvroNorActivity, and the cast fails for any other
                // activity.
                EvroNorActivity evroNorActivity = (EvroNorActivity) activity;
                FontText fontText = EvroNorActivity.leftPointer;
                VideoSliceSeekBar videoSliceSeekBar = evroNorActivity.sliceSeekBar;
                videoSliceSeekBar.setSeekBarChangeListener(new EvroNorPlayerHolder(evroNorActivity, mediaPlayer));
                try {
                    VideoViewActivity.formatTimestamp(mediaPlayer.getDuration());
                    VideoSliceSeekBar videoSliceSeekBar2 = evroNorActivity.sliceSeekBar;
                    // The handles span the whole clip. For a 12000 ms video the max is 12000, left
                    // is 0 and right is 12000, and a minimum difference of 0 lets the two handles
                    // meet.
                    videoSliceSeekBar2.setMaxValue(mediaPlayer.getDuration());
                    VideoSliceSeekBar videoSliceSeekBar3 = evroNorActivity.sliceSeekBar;
                    videoSliceSeekBar3.setLeftProgress(0);
                    VideoSliceSeekBar videoSliceSeekBar4 = evroNorActivity.sliceSeekBar;
                    videoSliceSeekBar4.setRightProgress(mediaPlayer.getDuration());
                    VideoSliceSeekBar videoSliceSeekBar5 = evroNorActivity.sliceSeekBar;
                    videoSliceSeekBar5.setProgressMinDiff(0);
                    VideoView videoView2 = evroNorActivity.videoView;
                    videoView2.seekTo(100);
                    VideoView videoView3 = evroNorActivity.videoView;
                    evroNorActivity.unusedCounter = videoView3.getDuration();
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
