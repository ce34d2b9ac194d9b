package app.evronor.listeners;

import android.media.MediaPlayer;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;

import callbacks.ResultCallback;

/**
 * Pairs the blur activity with a MediaPlayer. Both are fixed when the object is built.
 */
public final class EvroNorPlayerHolder implements ResultCallback {
    public final EvroNorActivity activity;
    public final MediaPlayer player;

    public EvroNorPlayerHolder(EvroNorActivity activity, MediaPlayer mediaPlayer) {
        this.activity = activity;
        this.player = mediaPlayer;
    }
}
