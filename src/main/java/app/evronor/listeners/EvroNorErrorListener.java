/*
 * Reports any MediaPlayer error on EvroNorActivity with a short "can't play video" toast and
 * ignores both error codes.
 */
package app.evronor.listeners;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;

public final class EvroNorErrorListener implements MediaPlayer.OnErrorListener {
    public final EvroNorActivity activity;

    public EvroNorErrorListener(EvroNorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int i, int i2) {
            EvroNorActivity this$0 = this.activity;
            Toast.makeText(this$0, "can't play video", Toast.LENGTH_SHORT).show();
        // Returning true tells MediaPlayer the error was handled, so the OnCompletionListener is
        // not called for this error.
        return true;
    }
}
