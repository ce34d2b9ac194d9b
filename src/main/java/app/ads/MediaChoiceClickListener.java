/*
 * Handles a tap in a choice dialog by comparing the tapped item's text with "Take Camera", "Open
 * Gallery" and "Cancel". Index 0 opens ImageBlurActivity with "camera" or "gallery" in the "value"
 * extra. Any other index launches the activity's result launcher for a video. Capture sets
 * isPicked true and the gallery chooser sets it false, and ActivityResultHandler reads that flag
 * to decide whether to measure the video before resizing. Camera and gallery do nothing when
 * hasPermissions is false, and unknown labels are ignored.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageBlurActivity;

import java.io.File;

import checks.ParamChecks;

public final class MediaChoiceClickListener implements DialogInterface.OnClickListener {

    // 0 picks an image source, any other value picks a video source
    public final int index;
    public final HomeActivity activity;
    /**
     * Labels of the dialog's items. The which argument indexes this array, so it must be the same
     * array, in the same order, that the dialog shows.
     */
    public final CharSequence[] items;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int index = this.index;
        HomeActivity homeActivity = this.activity;
        CharSequence[] items = this.items;
        switch (index) {
            case 0:

                File file = HomeActivity.videoPicked;
                ParamChecks.checkNotNullParameter(homeActivity, "this$0");
                ParamChecks.checkNotNullParameter(items, "$items");
                // Permissions are checked once up front; Cancel works even without them.
                boolean hasPermissions = ParamChecks.hasPermissions(homeActivity);
                String str;
                if (ParamChecks.areEqual(items[which], "Take Camera")) {
                    if (!hasPermissions) {
                        return;
                    }
                    Intent intent = new Intent(homeActivity, ImageBlurActivity.class);
                    str = "camera";
                    homeActivity.startActivity(intent.putExtra("value", str));
                    return;
                } else if (ParamChecks.areEqual(items[which], "Open Gallery")) {
                    if (!hasPermissions) {
                        return;
                    }
                    Intent intent2 = new Intent(homeActivity, ImageBlurActivity.class);
                    str = "gallery";
                    homeActivity.startActivity(intent2.putExtra("value", str));
                    return;
                } else if (ParamChecks.areEqual(items[which], "Cancel")) {
                    dialog.dismiss();
                    return;
                } else {
                    return;
                }

            default:
                File file2 = HomeActivity.videoPicked;
                ParamChecks.checkNotNullParameter(homeActivity, "this$0");
                ParamChecks.checkNotNullParameter(items, "$items");
                boolean hasPermissions2 = ParamChecks.hasPermissions(homeActivity);
                if (ParamChecks.areEqual(items[which], "Take Camera")) {
                    if (hasPermissions2) {
                        try {
                            // isPicked is set before launching because ActivityResultHandler reads
                            // it when the result arrives, and a true value sends the capture
                            // straight to resizing.
                            HomeActivity.isPicked = true;
                            homeActivity.activityResultLauncher.launch(new Intent("android.media.action.VIDEO_CAPTURE"));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                } else if (ParamChecks.areEqual(items[which], "Open Gallery")) {
                    if (hasPermissions2) {
                        // With openingMyCreation false, a dismissed interstitial in HomeActivity
                        // reopens lastValue instead of MyCreationActivity.
                        homeActivity.openingMyCreation = false;
                    } else {
                        return;
                    }
                    try {
                        HomeActivity.isPicked = false;
                        Intent intent3 = new Intent();
                        intent3.setType("video/*");
                        intent3.setAction("android.intent.action.GET_CONTENT");
                        homeActivity.activityResultLauncher.launch(Intent.createChooser(intent3, "Select Video"));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else if (ParamChecks.areEqual(items[which], "Cancel")) {
                    dialog.dismiss();
                    return;
                } else {
                    return;
                }
        }
    }

    public MediaChoiceClickListener(HomeActivity homeActivity, CharSequence[] items, int index) {
        this.index = index;
        this.activity = homeActivity;
        this.items = items;
    }
}
