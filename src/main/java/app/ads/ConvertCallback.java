/*
 * Handles the end of an ffmpeg run started by VideoConvertTask. A return code of 0 loads the file
 * at the activity's savedPath into its VideoView, starts playback and reports completion. Any
 * other code dismisses the progress dialog, re-enables the done button and logs a message.
 * savedPath must already be set when the run finishes, because the success path builds the file
 * URI from it.
 */
package app.ads;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity;

import androidx.appcompat.app.AppCompatDialog;
import ffmpeg.ExecutionCallback;

import java.io.File;
import java.util.Arrays;

public final class ConvertCallback implements ExecutionCallback {
    public final MediaQualityActivity activity;

    public ConvertCallback(MediaQualityActivity mediaQualityActivity) {
        this.activity = mediaQualityActivity;
    }

    @Override
    public final void onExecuted(int returnCode) {
        String format;
        MediaQualityActivity mediaQualityActivity = this.activity;
        // All non-zero codes get the same UI reset, and only the logged text differs. A code of
        // 255 is logged as a user cancel.
        if (returnCode != 0) {
            AppCompatDialog dialog;
            if (returnCode == 255) {
                dialog = mediaQualityActivity.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                View doneButton = mediaQualityActivity.doneButton;
                doneButton.setEnabled(true);
                format = "Async command execution cancelled by user.";
            } else {
                dialog = mediaQualityActivity.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                View doneButton = mediaQualityActivity.doneButton;
                doneButton.setEnabled(true);
                Object[] args = new Object[1];
                args[0] = Integer.valueOf(returnCode);
                format = String.format("Async command execution failed!", Arrays.copyOf(args, 1));
            }
            Log.i("mobile-ffmpeg", format);
            return;
        }
        // The same savedPath is later copied into the static VideoPaths.currentVideoPath.
        Uri videoUri = Uri.fromFile(new File(mediaQualityActivity.savedPath));
        VideoView videoView = mediaQualityActivity.videoView;
        videoView.setVideoURI(videoUri);
        videoView = mediaQualityActivity.videoView;
        videoView.start();
        VideoView videoView2 = mediaQualityActivity.videoView;
        videoView2.setMediaController(mediaQualityActivity.mediaController);
        videoView2 = mediaQualityActivity.videoView;
        // With mode 1, VideoPreparedListener anchors the media controller and re-enables the done
        // button once playback is prepared.
        videoView2.setOnPreparedListener(new VideoPreparedListener(mediaQualityActivity, 1));
        com.bumptech.glide.VideoPaths.currentVideoPath = mediaQualityActivity.savedPath;
        mediaQualityActivity.showProcessCompleted();
    }
}
