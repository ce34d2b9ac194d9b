/*
 * Receives the results of two HomeActivity video launchers, with the branch fixed by index. For
 * index 0, a successful result names its source in the "video_path" extra, and that content is
 * copied through the content resolver into a new output file stored in the static
 * HomeActivity.videoPicked. Other indexes handle a picked or captured video. When isPicked is
 * false, a video of at most 1024x720 goes straight to openEvroNor. Otherwise the loading dialog
 * shows, and the URI is queued in pendingItems and passed to MediaPathHelper.launchSave.
 * MediaChoiceClickListener sets isPicked before each launch.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.FileProvider;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import checks.ParamChecks;
import debug.DebugLog;
import media.MediaPathHelper;
import media.MediaPathResolver;
import app.media.MediaSaveContinuation;
import mediasave.MediaScope;
import output.OutputDirectory;
import output.TargetSize;

import kotlin.jvm.internal.Ref;

/**
 * The index set at construction fixes the branch for every result this instance receives. The
 * activity supplies the context, the dialog and the shared list.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    // 0 handles the trimmed video result, any other value the picked or captured video
    public final int index;
    /**
     * Owning screen. It is read for its content resolver, loadingDialog, pendingItems and
     * lastValue, and serves as the Context for the file and provider calls.
     */
    public final HomeActivity activity;

    /**
     * Both branches return nothing. A result other than RESULT_OK, or one with no Intent, only
     * writes a verbose log line naming the launcher.
     */
    @Override
    public final void onActivityResult(ActivityResult obj) {
        String str;
        int index = this.index;
        HomeActivity homeActivity = this.activity;
        switch (index) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                File file = HomeActivity.videoPicked;
                ParamChecks.checkNotNullParameter(homeActivity, "this$0");
                ParamChecks.checkNotNullParameter(result, "result");
                // A cancelled result or missing data only logs.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // The source is read from the "video_path" string extra rather than from
                        // getData().
                        Uri uri = Uri.parse(data.getStringExtra("video_path"));
                        Log.d("MainActivity", "Video path:: " + uri);
                        try {
                            // Every result replaces videoPicked with a new output file.
                            HomeActivity.videoPicked = DebugLog.createOutputFile();
                            if (Build.VERSION.SDK_INT > 23) {
                                File file4 = HomeActivity.videoPicked;
                                ParamChecks.checkNotNull(file4);
                                FileProvider.getUriForFile(homeActivity, "com.mibenex.video.blurvideo.evronor.faceblur.provider", file4);
                            } else {
                                Uri.fromFile(HomeActivity.videoPicked);
                            }
                            File file5 = HomeActivity.videoPicked;
                            ParamChecks.checkNotNull(file5);
                            FileProvider.getUriForFile(homeActivity, "com.mibenex.video.blurvideo.evronor.faceblur.provider", file5);
                            // Opened read-only. A null descriptor fails the not-null check, and
                            // that exception, like any I/O failure during the copy, is caught
                            // below and only printed, so the size log after the try block still
                            // runs.
                            AssetFileDescriptor descriptor = homeActivity.getContentResolver().openAssetFileDescriptor(uri, "r");
                            ParamChecks.checkNotNull(descriptor);
                            FileInputStream input = descriptor.createInputStream();
                            Environment.getExternalStorageDirectory();
                            File file6 = HomeActivity.videoPicked;
                            ParamChecks.checkNotNull(file6);
                            // Parent directories are created first because FileOutputStream does
                            // not create them.
                            if (!file6.exists()) {
                                File file7 = HomeActivity.videoPicked;
                                ParamChecks.checkNotNull(file7);
                                file7.getParentFile().mkdirs();
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(HomeActivity.videoPicked);
                            // The loop copies in 1024-byte chunks and stops when read returns 0 or
                            // -1; a 2,500-byte source is written as 1024, 1024 and then 452 bytes.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int count = input.read(buffer);
                                if (count <= 0) {
                                    break;
                                } else {
                                    fileOutputStream.write(buffer, 0, count);
                                }
                            }
                            input.close();
                            fileOutputStream.close();
                            Log.v("", "Copy file successful.");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String string = uri.toString();
                        ParamChecks.checkNotNullExpressionValue(string, "uri.toString()");
                        // The logged size is the file length divided by 1024 with integer
                        // division, so it is whole kilobytes rounded down: 1,500 bytes logs as 1.
                        File file8 = new File(string);
                        Log.d("MainActivity", "Video size:: " + (file8.length() / 1024));
                        return;
                    }
                }
                // Reached when the result code is not RESULT_OK or no Intent came back.
                str = "videoTrimResultLauncher data is null";
                Log.v("VIDEO_SELECTED ::", str);
                return;

            default:
                ActivityResult result2 = (ActivityResult) obj;
                File file9 = HomeActivity.videoPicked;
                ParamChecks.checkNotNullParameter(homeActivity, "this$0");
                ParamChecks.checkNotNullParameter(result2, "result");
                if (result2.getResultCode() == Activity.RESULT_OK) {
                    Intent data2 = result2.getData();
                    if (data2 != null) {
                        Uri.parse(String.valueOf(data2));
                        // A result without a content URI shows a short toast and stops there.
                        if (data2.getData() != null) {
                            Log.v("VIDEO_SELECTED ::", "Video path:: " + data2.getData());
                            // Only gallery picks, which arrive with isPicked false, are measured.
                            // A capture arrives with isPicked true and skips straight to the
                            // resize path below.
                            if (!HomeActivity.isPicked) {
                                // The content URI is turned into a file path because setDataSource
                                // is given a String path here.
                                String realPath = MediaPathResolver.getPath(homeActivity, data2.getData());
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                mediaMetadataRetriever.setDataSource(realPath);
                                // Integer.valueOf throws NumberFormatException if either is missing.
                                Integer width = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                Integer height = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                try {
                                    mediaMetadataRetriever.release();
                                } catch (java.io.IOException ignored) {
                                }
                                ParamChecks.checkNotNullExpressionValue(width, "vWidth");
                                // Both limits are inclusive: a 1024x720 video opens directly,
                                // while 1280x720 or 1024x768 falls through to resizing.
                                if (width.intValue() <= 1024) {
                                    ParamChecks.checkNotNullExpressionValue(height, "vHeight");
                                    if (height.intValue() <= 720) {
                                        // lastValue keeps the URI so AdLifecycleCallback can call
                                        // openEvroNor with it again after an interstitial is
                                        // dismissed.
                                        homeActivity.lastValue = String.valueOf(data2.getData());
                                        HomeActivity.isPicked = false;
                                        homeActivity.openEvroNor(String.valueOf(data2.getData()));
                                        return;
                                    }
                                }
                                // An oversized pick leaves isPicked true as it goes to
                                // resizing.
                                HomeActivity.isPicked = true;
                            }
                            // The loading dialog is shown here and is not dismissed anywhere in
                            // this handler.
                            Dialog dialog = homeActivity.loadingDialog;
                            ParamChecks.checkNotNull(dialog);
                            dialog.show();
                            Uri data3 = data2.getData();
                            ParamChecks.checkNotNull(data3);
                            // Clearing the list first leaves only the chosen URI in it, so the
                            // loop below starts exactly one save, at index 0.
                            homeActivity.pendingItems.clear();
                            homeActivity.pendingItems.add(data3);
                            Context applicationContext = homeActivity.getApplicationContext();
                            ParamChecks.checkNotNullExpressionValue(applicationContext, "applicationContext");
                            // Output goes under the standard Movies directory name.
                            OutputDirectory outputDirectory = new OutputDirectory(Environment.DIRECTORY_MOVIES);
                            // The target dimensions 680.0 and 854.0 are passed unchanged to every
                            // save.
                            TargetSize targetSize = new TargetSize(680.0, 854.0);
                            HomeActivityHolder homeActivityHolder = new HomeActivityHolder(homeActivity);
                            ArrayList pendingItems = homeActivity.pendingItems;
                            MediaScope scope = MediaScope.INSTANCE;
                            ParamChecks.checkNotNullParameter(pendingItems, "uris");
                            MediaScope.INSTANCE.getClass();
                            // One holder (a Ref.ObjectRef) is shared by all saves started in this loop.
                            Ref.ObjectRef<File> cacheHolder = new Ref.ObjectRef<>();
                            int size = pendingItems.size();
                            // Each launch receives the whole list plus its own position i,
                            // together with the same context, directory, false flag, holder and
                            // target size.
                            for (int i = 0; i < size; i++) {
                                MediaPathHelper.launchSave(MediaScope.INSTANCE, new MediaSaveContinuation(applicationContext, outputDirectory, false, cacheHolder, pendingItems, i, homeActivityHolder, targetSize));
                            }
                            return;
                        }
                        Toast.makeText(homeActivity, "video uri is null", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                str = "takeVideoResultLauncher data is null";
                Log.v("VIDEO_SELECTED ::", str);
                return;
        }
    }

    public ActivityResultHandler(HomeActivity homeActivity, int index) {
        this.index = index;
        this.activity = homeActivity;
    }
}
