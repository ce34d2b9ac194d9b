/*
 * A Runnable whose mode picks its job. Mode 0 builds an ffmpeg scale command for the activity's
 * selected video and starts it with a ConvertCallback. Any other mode shows the progress dialog.
 * Mode 0 stores the output path in savedPath before execution so the callback can open the result.
 * It then posts a mode-1 instance through runOnUiThread, because Android views and dialogs must be
 * touched on the main thread.
 */
package app.ads;

import android.app.Dialog;
import android.os.Environment;
import android.util.Log;

import com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity;

import ffmpeg.FfmpegExecutor;

import java.io.File;

public final class VideoConvertTask implements Runnable {
    // 0 converts the selected video, any other value shows the progress dialog.
    public final int mode;
    public final MediaQualityActivity activity;

    public VideoConvertTask(MediaQualityActivity mediaQualityActivity, int i) {
        this.mode = i;
        this.activity = mediaQualityActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        MediaQualityActivity mediaQualityActivity = this.activity;
        switch (i) {
            case 0:
                String extension = ".mp4";
                int initialIndex = MediaQualityActivity.INITIAL_INDEX;
                // Output goes to Documents/EvroNor/Video. The result of mkdirs is not checked.
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/EvroNor/Video");
                if (!externalStoragePublicDirectory.exists()) {
                    externalStoragePublicDirectory.mkdirs();
                }
                // The base name joins the current time in milliseconds with the quality label,
                // giving for example VID_<millis>_480p.
                String fileName = "VID_" + System.currentTimeMillis() + "_" + mediaQualityActivity.defaultQuality;
                String inputPath = mediaQualityActivity.selectedPath;
                File outputFile = new File(externalStoragePublicDirectory, fileName + extension);
                int counter = 0;
                // When the name is taken, a counter goes before the extension:
                // VID_<millis>_480p1.mp4, then VID_<millis>_480p2.mp4, and so on until the file
                // does not exist.
                while (outputFile.exists()) {
                    counter++;
                    outputFile = new File(externalStoragePublicDirectory, fileName + counter + extension);
                }
                String message = "dest: " + outputFile.getAbsolutePath();
                Log.d(mediaQualityActivity.emptyText, message);
                // The 480x320 default stays in use when the quality is none of 480p, 720p or 320p.
                // Element 4 is the output path.
                String[] command = new String[]{"-i", inputPath, "-vf", "scale=480:320", outputFile.getAbsolutePath()};
                mediaQualityActivity.savedPath = command[4];
                String quality = mediaQualityActivity.defaultQuality;
                if (quality.equals("480p")) {
                    command = new String[]{"-i", inputPath, "-vf", "scale=640:480", mediaQualityActivity.savedPath};
                } else if (quality.equals("720p")) {
                    // Besides scaling to 1080x720, the 720p command sets a video bitrate of 2400k.
                    command = new String[]{"-i", inputPath, "-vf", "scale=1080:720", "-b:v", "2400k", mediaQualityActivity.savedPath};
                } else if (quality.equals("320p")) {
                    command = new String[]{"-i", inputPath, "-vf", "scale=480:320", mediaQualityActivity.savedPath};
                }
                try {
                    // An exception thrown while starting ffmpeg is only printed, and the dialog is
                    // still posted below. ConvertCallback dismisses the dialog only for a non-zero
                    // return code.
                    FfmpegExecutor.execute(command, new ConvertCallback(mediaQualityActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaQualityActivity.runOnUiThread(new VideoConvertTask(mediaQualityActivity, 1));
                return;
            default:
                int index = MediaQualityActivity.INITIAL_INDEX;
                try {
                    // If the dialog is null or fails to show, the method lands in the catch block,
                    // which only prints the error.
                    Dialog dialog = mediaQualityActivity.progressDialog;
                    dialog.show();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
