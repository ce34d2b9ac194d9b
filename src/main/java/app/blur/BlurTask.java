/*
 * Runs one ffmpeg edit for the image editor or the video editor as an AsyncTask. The constructor
 * shows the activity's progress dialog. The background step turns the on-screen crop rectangle
 * into source-oriented width, height and x/y offsets, stores them on the activity, and prepares a
 * timestamped output file under the public Documents folder. The post-execute step reads those
 * fields back. It builds one filter command per effect and picks one from the activity's mode
 * flags and the overlay's inverted/auto flags. It then hands that command to FfmpegExecutor with a
 * ProcessResultCallback for the output path.
 */
package app.blur;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.arthenica.mobileffmpeg.Config;
import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageBlurActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.cropwindow.CropOverlayView;

import ffmpeg.FfmpegExecutor;
import ffmpeg.StatisticsCallback;

import java.io.File;

/**
 * Raw AsyncTask: it takes no parameters, publishes no progress and yields a null result; all of
 * its data passes through activity fields and inputPath.
 */
public final class BlurTask extends AsyncTask {
    /**
     * Set by prepareOutput and read by runBlur, so runBlur must run after prepareOutput.
     */
    public String inputPath;
    public final int mode;
    public final Activity activity;

    /**
     * Image-mode constructor. It installs a fresh StatisticsCallback in the global Config,
     * replacing any earlier one, and shows the progress dialog before the task starts.
     */
    public BlurTask(ImageBlurActivity activity) {
        super();
        this.mode = 0;
        this.activity = activity;
        Config.statisticsCallback = new StatisticsCallback();
        Dialog dialog = activity.progressDialog;
        dialog.show();
    }

    /**
     * Runs on the background thread and fills the activity fields that runBlur reads; the varargs
     * are ignored.
     */
    public final void prepareOutput(Void... voidArr) {
        Activity obj = this.activity;
        switch (this.mode) {
            case 0: {
                ImageBlurActivity imageBlurActivity = (ImageBlurActivity) obj;
                int width;
                int height;
                // Map the crop rectangle onto the orientation of the source image.
                if (imageBlurActivity.exifRotation == 90) {
                    imageBlurActivity.savedCropLeft = imageBlurActivity.cropBottom;
                    width = imageBlurActivity.cropTop - imageBlurActivity.cropBottom;
                    height = imageBlurActivity.cropRight - imageBlurActivity.cropLeft;
                    imageBlurActivity.savedCropRight = imageBlurActivity.imageHeight - (imageBlurActivity.cropLeft + height);
                } else if (imageBlurActivity.exifRotation == 270) {
                    width = imageBlurActivity.cropTop - imageBlurActivity.cropBottom;
                    height = imageBlurActivity.cropRight - imageBlurActivity.cropLeft;
                    Log.v("wat270", String.valueOf(width));
                    Log.v("hat270", String.valueOf(height));
                    imageBlurActivity.savedCropLeft = imageBlurActivity.imageWidth - (imageBlurActivity.cropBottom + width);
                    imageBlurActivity.savedCropRight = imageBlurActivity.cropLeft;
                } else {
                    imageBlurActivity.savedCropLeft = imageBlurActivity.cropLeft;
                    imageBlurActivity.savedCropRight = imageBlurActivity.cropBottom;
                    height = imageBlurActivity.cropTop - imageBlurActivity.cropBottom;
                    width = imageBlurActivity.cropRight - imageBlurActivity.cropLeft;
                }
                // runBlur reads the crop width and height back from outputName and outputDir as
                // the ffmpeg crop size.
                imageBlurActivity.outputName = String.valueOf(width);
                // blurLevel and effectProgress keep integer copies of the size, which runBlur's
                // non-processing path uses as layout dimensions.
                imageBlurActivity.blurLevel = width;
                imageBlurActivity.outputDir = String.valueOf(height);
                imageBlurActivity.effectProgress = height;
                this.inputPath = imageBlurActivity.imagePath;
                imageBlurActivity.getResources().getString(R.string.fold_name);
                // mkdirs also creates missing parents, so each directory is created only when it
                // does not exist yet.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/EvroNor/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/EvroNor/Temp/Image/");
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                // The millisecond timestamp gives each run its own file name, so earlier temporary
                // outputs are not overwritten.
                imageBlurActivity.outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/EvroNor/Temp/Image/" + "Img_" + System.currentTimeMillis() + ".jpeg";
                return;
            }
            default: {
                EvroNorActivity evroNorActivity = (EvroNorActivity) obj;
                int width;
                int height;
                // Map the crop rectangle onto the orientation of the source video.
                if (evroNorActivity.rotation == 90) {
                    evroNorActivity.unusedStartX = evroNorActivity.cropBottom;
                    width = evroNorActivity.cropTop - evroNorActivity.cropBottom;
                    height = evroNorActivity.cropRight - evroNorActivity.cropLeft;
                    Log.v("wat90", String.valueOf(width));
                    Log.v("hat90", String.valueOf(height));
                    evroNorActivity.unusedStartY = evroNorActivity.videoHeight - (evroNorActivity.cropLeft + height);
                } else if (evroNorActivity.rotation == 270) {
                    width = evroNorActivity.cropTop - evroNorActivity.cropBottom;
                    height = evroNorActivity.cropRight - evroNorActivity.cropLeft;
                    Log.v("wat270", String.valueOf(width));
                    Log.v("hat270", String.valueOf(height));
                    evroNorActivity.unusedStartX = evroNorActivity.videoWidth - (evroNorActivity.cropBottom + width);
                    evroNorActivity.unusedStartY = evroNorActivity.cropLeft;
                } else {
                    evroNorActivity.unusedStartX = evroNorActivity.cropLeft;
                    evroNorActivity.unusedStartY = evroNorActivity.cropBottom;
                    height = evroNorActivity.cropTop - evroNorActivity.cropBottom;
                    width = evroNorActivity.cropRight - evroNorActivity.cropLeft;
                }
                // sourcePath and outputPath hold the crop width and height as strings here;
                // runBlur reads them back as the crop size, not as file paths.
                evroNorActivity.sourcePath = String.valueOf(width);
                evroNorActivity.outputPath = String.valueOf(height);
                String valueOf = String.valueOf(evroNorActivity.videoState.start / 1000);
                String valueOf2 = String.valueOf((evroNorActivity.videoState.end - evroNorActivity.videoState.start) / 1000);
                // The video input is the shared static editedVideoPath, not a field of this
                // activity.
                this.inputPath = com.bumptech.glide.VideoPaths.editedVideoPath;
                evroNorActivity.getResources().getString(R.string.fold_name);
                File file3 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/EvroNor/");
                if (!file3.exists()) {
                    file3.mkdirs();
                }
                File file4 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/EvroNor/Temp/Video/");
                if (!file4.exists()) {
                    file4.mkdirs();
                }
                // videoPath becomes the ffmpeg output file that runBlur passes to the command and
                // to the result callback.
                evroNorActivity.videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/EvroNor/Temp/Video/" + "VID_" + System.currentTimeMillis() + ".mp4";
                return;
            }
        }
    }

    /**
     * Called from onPostExecute on the main thread. It builds the candidate ffmpeg commands from
     * the fields prepareOutput stored, then starts exactly one of them.
     */
    public final void runBlur() {
        Activity obj = this.activity;
        switch (this.mode) {
            case 0: {
                ImageBlurActivity imageBlurActivity = (ImageBlurActivity) obj;
                // When the image editor is not processing, no command is built: the dialog is
                // dismissed and the method ends.
                if (imageBlurActivity.isProcessing) {
                    File file = new File(this.inputPath);
                    String absolutePath = file.getAbsolutePath();
                    File file2 = new File(imageBlurActivity.outputPath);
                    String absolutePath2 = file2.getAbsolutePath();
                    String valueOf = String.valueOf(imageBlurActivity.outputName);
                    String valueOf2 = String.valueOf(imageBlurActivity.outputDir);
                    String valueOf3 = String.valueOf(imageBlurActivity.savedCropLeft);
                    String valueOf4 = String.valueOf(imageBlurActivity.savedCropRight);
                    File file3 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/EvroNor/ImageBlur/");
                    if (!file3.exists()) {
                        file3.mkdirs();
                    }
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
                    System.currentTimeMillis();
                    try {
                        // A zero offset becomes the literal "2"; any other offset becomes an
                        // expression two pixels smaller, for example 100 becomes "100-2". Both the
                        // crop and the overlay use the same strings, so the processed patch lands
                        // back where it was cut.
                        String str = "0".equals(valueOf3) ? "2" : valueOf3 + "-2";
                        String str2 = "0".equals(valueOf4) ? "2" : valueOf4 + "-2";
                        // The default command blurs the whole frame. It runs when blurMode is set
                        // with autoMode on, or when no effect flag is set at all.
                        String[] blurCommand = new String[]{"-i", absolutePath, "-filter_complex", "[0:v]avgblur=" + imageBlurActivity.blurStrength + "[bg]", "-map", "[bg]", "-c:a", "copy", "-movflags", "faststart", absolutePath2};
                        String[] invertedBlurCommand = new String[]{"-i", absolutePath, "-filter_complex", "[0:v]avgblur=" + imageBlurActivity.blurStrength + "[bg];[0:v]crop=" + valueOf + ":" + valueOf2 + ":" + str + ":" + str2 + "[fg];[bg][fg]overlay=" + str + ":" + str2, "-c:a", "copy", "-movflags", "faststart", absolutePath2};
                        String[] partBlurredCommand = new String[]{"-i", absolutePath, "-filter_complex", "[0:v]crop=" + valueOf + ":" + valueOf2 + ":" + str + ":" + str2 + ",boxblur=" + imageBlurActivity.blurStrength + "[fg]; [0:v][fg]overlay=" + str + ":" + str2 + "[v]", "-map", "[v]", absolutePath2};
                        // Pixelation shrinks the cropped patch by pixelateSize and scales it back
                        // up with nearest-neighbour sampling. With pixelateSize 10, a 200×200
                        // patch becomes 20×20 and then 200×200 blocks, which are overlaid at the
                        // offsets.
                        String[] pixelateCommand = new String[]{"-i", absolutePath, "-filter_complex", "[0:v]avgblur=1[bg];[0:v]crop=" + valueOf + ":" + valueOf2 + ":" + str + ":" + str2 + "[cv];[cv]scale=iw/" + imageBlurActivity.pixelateSize + ":ih/" + imageBlurActivity.pixelateSize + "[sv];[sv]scale=" + imageBlurActivity.pixelateSize + "*iw:" + imageBlurActivity.pixelateSize + "*ih:flags=neighbor[ss];[bg][ss]overlay=" + str + ":" + str2, "-c:a", "copy", "-movflags", "faststart", absolutePath2};
                        String[] partPixelateCommand = new String[]{"-i", absolutePath, "-filter_complex", "[0:v]scale=iw/" + imageBlurActivity.pixelateSize + ":ih/" + imageBlurActivity.pixelateSize + "[sv],[sv]scale=" + imageBlurActivity.pixelateSize + "*iw:" + imageBlurActivity.pixelateSize + "*ih:flags=neighbor[bg];[0:v]crop=" + valueOf + ":" + valueOf2 + ":" + str + ":" + str2 + "[fg]; [bg][fg]overlay=" + str + ":" + str2, "-c:a", "copy", "-movflags", "faststart", absolutePath2};
                        // The black box fills the crop rectangle with black at defaultOpacity, so
                        // band 0.5 gives a half-transparent box. -y lets ffmpeg overwrite an
                        // existing output file.
                        String[] BlackBoxCommand = new String[]{"-y", "-i", absolutePath, "-vf", "drawbox=x=" + str + ":y=" + str2 + ":w=" + valueOf + ":h=" + valueOf2 + ":color=black@" + imageBlurActivity.defaultOpacity + ":t=fill", absolutePath2};
                        String[] partBlackBoxCommand = new String[]{"-i", absolutePath, "-filter_complex", "[0:v]drawbox=x=1:y=1:w=iw:h=ih:color=black@" + imageBlurActivity.defaultOpacity + ":t=fill[bg];[0:v]crop=" + valueOf + ":" + valueOf2 + ":" + str + ":" + str2 + "[fg]; [bg][fg]overlay=" + str + ":" + str2, absolutePath2};
                        // An inverted selection treats everything outside the crop area.
                        if (imageBlurActivity.blurMode) {
                            // The checks run in order blurMode, then pixelMode, then blackboxMode,
                            // so if several flags are set, the first true one wins.
                            if (!CropOverlayView.autoMode) {
                                blurCommand = CropOverlayView.inverted ? invertedBlurCommand : partBlurredCommand;
                            }
                        } else if (imageBlurActivity.pixelMode) {
                            blurCommand = CropOverlayView.inverted ? partPixelateCommand : pixelateCommand;
                        } else if (imageBlurActivity.blackboxMode) {
                            blurCommand = CropOverlayView.inverted ? partBlackBoxCommand : BlackBoxCommand;
                        }
                        // Only the start of ffmpeg happens here; the output path travels with
                        // ProcessResultCallback, and the dialog stays shown on this path.
                        FfmpegExecutor.execute(blurCommand, new ProcessResultCallback(imageBlurActivity, absolutePath2));
                        return;
                    } catch (Exception e) {
                        Dialog dialog = imageBlurActivity.progressDialog;
                        dialog.dismiss();
                        return;
                    }
                }
                Dialog dialog = imageBlurActivity.progressDialog;
                dialog.dismiss();
                ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(imageBlurActivity.blurLevel, imageBlurActivity.effectProgress);
                layoutParams.setMargins(imageBlurActivity.savedCropLeft, imageBlurActivity.savedCropLeft, 0, 0);
                return;
            }
            // The video branch has no isProcessing check and always builds and starts a command.
            default: {
                EvroNorActivity evroNorActivity = (EvroNorActivity) obj;
                File file4 = new File(this.inputPath);
                String absolutePath3 = file4.getAbsolutePath();
                File file5 = new File(evroNorActivity.videoPath);
                String absolutePath4 = file5.getAbsolutePath();
                String valueOf5 = String.valueOf(evroNorActivity.sourcePath);
                String valueOf6 = String.valueOf(evroNorActivity.outputPath);
                String valueOf7 = String.valueOf(evroNorActivity.unusedStartX);
                String valueOf8 = String.valueOf(evroNorActivity.unusedStartY);
                try {
                    // Same offset rule as the image branch: 0 becomes "2" and any other offset n
                    // becomes "n-2".
                    String str3 = "0".equals(valueOf7) ? "2" : valueOf7 + "-2";
                    String str4 = "0".equals(valueOf8) ? "2" : valueOf8 + "-2";
                    String[] cmdBlur = new String[]{"-i", absolutePath3, "-filter_complex", "[0:v]avgblur=" + evroNorActivity.defaultBlurLevel + "[bg]", "-map", "[bg]", "-c:a", "copy", "-movflags", "faststart", absolutePath4};
                    String[] cmdPartBlur = new String[]{"-i", absolutePath3, "-filter_complex", "[0:v]crop=" + valueOf5 + ":" + valueOf6 + ":" + str3 + ":" + str4 + ",boxblur=" + evroNorActivity.defaultBlurLevel + "[fg]; [0:v][fg]overlay=" + str3 + ":" + str4, "-c:a", "copy", "-movflags", "faststart", absolutePath4};
                    String[] cmdPartBlur2 = new String[]{"-i", absolutePath3, "-filter_complex", "[0:v]avgblur=" + evroNorActivity.defaultBlurLevel + "[bg];[0:v]crop=" + valueOf5 + ":" + valueOf6 + ":" + str3 + ":" + str4 + "[fg];[bg][fg]overlay=" + str3 + ":" + str4, "-c:a", "copy", "-movflags", "faststart", absolutePath4};
                    String[] cmdPixel = new String[]{"-i", absolutePath3, "-filter_complex", "[0:v]avgblur=1[bg];[0:v]crop=" + valueOf5 + ":" + valueOf6 + ":" + str3 + ":" + str4 + "[cv];[cv]scale=iw/" + evroNorActivity.defaultPixelSize + ":ih/" + evroNorActivity.defaultPixelSize + "[sv];[sv]scale=" + evroNorActivity.defaultPixelSize + "*iw:" + evroNorActivity.defaultPixelSize + "*ih:flags=neighbor[ss];[bg][ss]overlay=" + str3 + ":" + str4, "-c:a", "copy", "-movflags", "faststart", absolutePath4};
                    String[] cmdPartPixel = new String[]{"-i", absolutePath3, "-filter_complex", "[0:v]scale=iw/" + evroNorActivity.defaultPixelSize + ":ih/" + evroNorActivity.defaultPixelSize + "[sv],[sv]scale=" + evroNorActivity.defaultPixelSize + "*iw:" + evroNorActivity.defaultPixelSize + "*ih:flags=neighbor[bg];[0:v]crop=" + valueOf5 + ":" + valueOf6 + ":" + str3 + ":" + str4 + "[fg]; [bg][fg]overlay=" + str3 + ":" + str4, "-c:a", "copy", "-movflags", "faststart", absolutePath4};
                    String[] cmdBlackBox = new String[]{"-y", "-i", absolutePath3, "-vf", "drawbox=x=" + str3 + ":y=" + str4 + ":w=" + valueOf5 + ":h=" + valueOf6 + ":color=black@" + evroNorActivity.defaultOpacity + ":t=fill", absolutePath4};
                    String[] cmdPartBlackBox = new String[]{"-i", absolutePath3, "-filter_complex", "[0:v]drawbox=x=1:y=1:w=iw:h=ih:color=black@" + evroNorActivity.defaultOpacity + ":t=fill[bg];[0:v]crop=" + valueOf5 + ":" + valueOf6 + ":" + str3 + ":" + str4 + "[fg]; [bg][fg]overlay=" + str3 + ":" + str4, absolutePath4};
                    // cmdBlur stays selected when blurMode is set with autoMode on, or when no
                    // effect flag is set.
                    String[] cmdToExecute = cmdBlur;
                    // An inverted selection treats everything outside the crop area.
                    if (evroNorActivity.blurMode) {
                        if (!CropOverlayView.autoMode) {
                            cmdToExecute = CropOverlayView.inverted ? cmdPartBlur2 : cmdPartBlur;
                            FfmpegExecutor.execute(cmdToExecute, new ProcessResultCallback(evroNorActivity, absolutePath4));
                            return;
                        }
                        FfmpegExecutor.execute(cmdToExecute, new ProcessResultCallback(evroNorActivity, absolutePath4));
                        return;
                    } else if (evroNorActivity.pixelMode) {
                        cmdToExecute = CropOverlayView.inverted ? cmdPartPixel : cmdPixel;
                        FfmpegExecutor.execute(cmdToExecute, new ProcessResultCallback(evroNorActivity, absolutePath4));
                        return;
                    } else if (evroNorActivity.blackboxMode) {
                        cmdToExecute = CropOverlayView.inverted ? cmdPartBlackBox : cmdBlackBox;
                        FfmpegExecutor.execute(cmdToExecute, new ProcessResultCallback(evroNorActivity, absolutePath4));
                        return;
                    } else {
                        FfmpegExecutor.execute(cmdToExecute, new ProcessResultCallback(evroNorActivity, absolutePath4));
                        return;
                    }
                } catch (Exception e) {
                    Dialog progressDialog = evroNorActivity.progressDialog;
                    progressDialog.dismiss();
                    return;
                }
            }
        }
    }

    /**
     * Both modes only run prepareOutput here, off the main thread, and return null; the ffmpeg
     * start waits for onPostExecute.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0:
                this.prepareOutput();
                return null;
            default:
                this.prepareOutput();
                return null;
        }

    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        // No progress is published by this task.
    }

    /**
     * Runs on the main thread once prepareOutput has finished, so runBlur always sees the fields
     * and inputPath that prepareOutput filled.
     */
    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                this.runBlur();
                break;
            default:
                this.runBlur();
                break;
        }

    }

    /**
     * Video-mode constructor: mode 1, the same global statistics callback reset, and the same
     * dialog shown before execution.
     */
    public BlurTask(EvroNorActivity activity) {
        super();
        this.mode = 1;
        this.activity = activity;
        Config.statisticsCallback = new StatisticsCallback();
        Dialog progressDialog = activity.progressDialog;
        progressDialog.show();
    }
}
