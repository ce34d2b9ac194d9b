/*
 * Receives the exit code of an asynchronous ffmpeg command and updates the screen that started it.
 * The constructor chosen fixes the mode, 0 for ImageBlurActivity and 1 for EvroNorActivity, and
 * outputPath names the file the command writes. A code of 0 puts the progress dialog into a
 * finished state, dismisses it and opens MediaQualityActivity. A code of 255 is only logged as a
 * user cancel, and any other code shows a toast and deletes the output file. Both modes end by
 * writing one log line under the tag "MSG", and the activity's progressDialog must be non-null
 * when the callback fires.
 */
package app.blur;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageBlurActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.util.FontText;

import app.evronor.listeners.EvroNorClickListener;

import checks.ParamChecks;

import androidx.appcompat.app.AppCompatDialog;

import ffmpeg.ExecutionCallback;

import java.io.File;
import java.util.Arrays;

public final class ProcessResultCallback implements ExecutionCallback {
    // 0 for the image screen, 1 for the video screen
    public final int mode;
    public final Activity activity;
    public final String outputPath;

    public ProcessResultCallback(ImageBlurActivity imageBlurActivity, String str) {
        this.mode = 0;
        this.activity = imageBlurActivity;
        this.outputPath = str;
    }

    public ProcessResultCallback(EvroNorActivity evroNorActivity, String str) {
        this.mode = 1;
        this.outputPath = str;
        this.activity = evroNorActivity;
    }

    @Override
    public final void onExecuted(int returnCode) {
        String msg;
        Activity activity = this.activity;
        int mode = this.mode;
        String outputPath = this.outputPath;
        switch (mode) {
            case 0:
                // The cast holds because mode 0 is set only by the constructor that takes an
                // ImageBlurActivity.
                ImageBlurActivity imageBlurActivity = (ImageBlurActivity) activity;
                ImageView imageView = ImageBlurActivity.croppedImageView;
                ParamChecks.checkParameter(imageBlurActivity, "this$0");
                ParamChecks.checkParameter(outputPath, "$outputPath");

                if (returnCode == 0) {
                    // The output path is kept in savedImagePath and later sent as the "value" extra.
                    imageBlurActivity.savedImagePath = outputPath;

                    // On success the dialog takes a finished look: the spinner is hidden, the next
                    // button is made invisible, and the text becomes "Process Completed".
                    AppCompatDialog progressDialog = imageBlurActivity.progressDialog;
                    ParamChecks.checkNotNull(progressDialog);
                    View progress = progressDialog.findViewById(R.id.d_progress);
                    ParamChecks.checkNotNull(progress);
                    progress.setVisibility(View.GONE);

                    AppCompatDialog nextDialog = imageBlurActivity.progressDialog;
                    ParamChecks.checkNotNull(nextDialog);
                    View clNext = nextDialog.findViewById(R.id.txt_next);
                    ParamChecks.checkNotNull(clNext);
                    clNext.setVisibility(View.INVISIBLE);

                    AppCompatDialog messageDialog = imageBlurActivity.progressDialog;
                    ParamChecks.checkNotNull(messageDialog);
                    TextView textView = (TextView) messageDialog.findViewById(R.id.d_progressDialogText);
                    ParamChecks.checkNotNull(textView);
                    textView.setText("Process Completed");

                    AppCompatDialog buttonDialog = imageBlurActivity.progressDialog;
                    ParamChecks.checkNotNull(buttonDialog);
                    View nextButton = (AppCompatButton) buttonDialog.findViewById(R.id.txt_next);
                    ParamChecks.checkNotNull(nextButton);
                    (nextButton).setOnClickListener(new ImageActivityClickListener(imageBlurActivity, 2));

                    AppCompatDialog closingDialog = imageBlurActivity.progressDialog;
                    ParamChecks.checkNotNull(closingDialog);
                    closingDialog.dismiss();

                    // MediaQualityActivity receives the output path under "value" and "Image"
                    // under "mediaType".
                    Intent intent = new Intent(imageBlurActivity, MediaQualityActivity.class);
                    intent.putExtra("value", imageBlurActivity.savedImagePath);
                    intent.putExtra("mediaType", "Image");
                    imageBlurActivity.startActivity(intent);
                    msg = "Async command execution completed successfully.";
                } else {
                    AppCompatDialog failedDialog = imageBlurActivity.progressDialog;
                    ParamChecks.checkNotNull(failedDialog);
                    failedDialog.dismiss();

                    // A code of 255 counts as a cancel, so there is no toast and the output file
                    // is kept.
                    if (returnCode == 255) {
                        msg = "Async command execution cancelled by user.";
                    } else {
                        Toast.makeText(imageBlurActivity.getApplicationContext(), "Image Not Supported", 0).show();
                        // For any other nonzero code, a partly written output is removed if it
                        // exists. For example, returnCode 1 shows "Image Not Supported", deletes
                        // the file, and logs "Async command execution failed with returnCode=1.".
                        File file = new File(outputPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        Object[] objects = new Object[1];
                        objects[0] = (returnCode);
                        // Arrays.copyOf with length 1 gives an equal one-element array, so the
                        // format call receives only returnCode for its %d.
                        String failure = String.format("Async command execution failed with returnCode=%d.", Arrays.copyOf(objects, 1));
                        ParamChecks.checkExpression(failure, "format(format, *args)");
                        msg = failure;
                    }
                }
                Log.i("MSG", msg);
                return;
            default:
                // Mode 1 is set only by the EvroNorActivity constructor. It follows the image
                // flow, with the differences noted below.
                EvroNorActivity evroNorActivity = (EvroNorActivity) activity;
                FontText fontText = EvroNorActivity.leftPointer;
                ParamChecks.checkParameter(outputPath, "$outputPath");
                ParamChecks.checkParameter(evroNorActivity, "this$0");

                if (returnCode == 0) {
                    // Unlike the image branch, the output path is stored in the static
                    // VideoPaths.currentVideoPath. The intent below carries only the media type.
                    com.bumptech.glide.VideoPaths.currentVideoPath = outputPath;
                    AppCompatDialog progressDialog = evroNorActivity.progressDialog;
                    ParamChecks.checkNotNull(progressDialog);
                    View progress = progressDialog.findViewById(R.id.d_progress);
                    ParamChecks.checkNotNull(progress);
                    progress.setVisibility(View.GONE);

                    AppCompatDialog nextDialog = evroNorActivity.progressDialog;
                    ParamChecks.checkNotNull(nextDialog);
                    View clNext = nextDialog.findViewById(R.id.txt_next);
                    ParamChecks.checkNotNull(clNext);
                    clNext.setVisibility(View.INVISIBLE);

                    AppCompatDialog messageDialog = evroNorActivity.progressDialog;
                    ParamChecks.checkNotNull(messageDialog);
                    TextView textView = (TextView) messageDialog.findViewById(R.id.d_progressDialogText);
                    ParamChecks.checkNotNull(textView);
                    textView.setText("Process Completed");
                    AppCompatDialog buttonDialog = evroNorActivity.progressDialog;
                    ParamChecks.checkNotNull(buttonDialog);
                    // The button is looked up here, but its listener is attached only after the
                    // dialog is dismissed and the next screen is started.
                    AppCompatButton button = (AppCompatButton) buttonDialog.findViewById(R.id.txt_next);

                    AppCompatDialog closingDialog = evroNorActivity.progressDialog;
                    ParamChecks.checkNotNull(closingDialog);
                    closingDialog.dismiss();

                    Intent intent = new Intent(evroNorActivity, MediaQualityActivity.class);
                    intent.putExtra("mediaType", "Video");

                    evroNorActivity.startActivity(intent);
                    ParamChecks.checkNotNull(button);
                    // The video screen's next button gets an EvroNorClickListener of kind 5 in
                    // place of the image screen's listener.
                    button.setOnClickListener(new EvroNorClickListener(evroNorActivity, 5));
                    msg = "Async command execution completed successfully.";
                } else {
                    AppCompatDialog failedDialog = evroNorActivity.progressDialog;
                    ParamChecks.checkNotNull(failedDialog);
                    failedDialog.dismiss();

                    // As in the image branch, 255 only logs a cancel. Other failures toast "Video
                    // Not Supported" and delete the output file.
                    if (returnCode == 255) {
                        msg = "Async command execution cancelled by user.";
                    } else {
                        Toast.makeText(evroNorActivity.getApplicationContext(), "Video Not Supported", 0).show();
                        File file = new File(outputPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        msg = String.format("Async command execution failed with returnCode=%d.", Arrays.copyOf(new Object[]{Integer.valueOf(returnCode)}, 1));
                        ParamChecks.checkExpression(msg, "format(format, *args)");
                    }
                }

                Log.i("MSG", msg);
                return;
        }
    }
}
