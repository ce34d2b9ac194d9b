/*
 * Handles clicks on EvroNorActivity's editing screen, with actionId choosing among six handlers.
 * These cover a remove-ads purchase, a reset to auto mode that closes the screen, and an export
 * started from the remove-ads dialog. The other three are a play/pause toggle, an export that
 * shows the remove-ads dialog every second time, and opening the quality screen. Each handler
 * reads and writes the activity's public fields directly, so the views, dialogs and helpers it
 * touches must be set before a click arrives. Starting playback hands control to the activity's
 * EvroNorProgressHandler, which then moves the slice seek bar while the video plays.
 */
package app.evronor.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.cropwindow.CropOverlayView;
import com.mibenex.video.blurvideo.evronor.faceblur.util.VideoSliceSeekBar;

import androidx.appcompat.app.AppCompatDialog;

import app.blur.BlurTask;
import billing.BillingHelper;
import checks.ParamChecks;

public final class EvroNorClickListener implements View.OnClickListener {
    public final EvroNorActivity activity;
    public final int actionId;
    public EvroNorClickListener(EvroNorActivity activity,int i) {
        this.actionId = i;
        this.activity = activity;
    }
    @Override
    public final void onClick(View it) {
        // Only 0 to 4 have their own case, and every other actionId runs handler 5.
        switch (this.actionId) {
            case 0:
                onClick$lambda$0(this.activity, it);
                return;
            case 1:
                onClick$lambda$1(this.activity, it);
                return;
            case 2:
                EvroNorClickListener.onClick$lambda$2(this.activity, it);
                return;
            case 3:
                EvroNorClickListener.onClick$lambda$3(this.activity, it);
                return;
            case 4:
                EvroNorClickListener.onClick$lambda$4(this.activity, it);
                return;
            default:
                onClick$lambda$5(this.activity, it);
                return;
        }
    }


    /**
     * Dismisses the remove-ads dialog first, then checks network availability and, after that, the
     * activity's unusedFlag. Only when both pass does billingHelper start the purchase flow;
     * otherwise a long toast names the check that failed.
     */
    public static final void onClick$lambda$0(EvroNorActivity this$0, View view) {
        Dialog dialog = this$0.removeAdsDialog;
        ParamChecks.checkNotNull(dialog);
        dialog.dismiss();
        if (!this$0.isNetworkAvailable()) {
            Toast.makeText(this$0, "No Internet Connection", Toast.LENGTH_LONG).show();
        } else if (this$0.unusedFlag) {
            BillingHelper billingHelper = this$0.billingHelper;
            ParamChecks.checkNotNull(billingHelper);
            billingHelper.startPurchase(this$0);
        } else {
            Toast.makeText(this$0, "Billing not initialized.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Hides the blur, pixel and black box buttons and the invert switch, and clears all three mode
     * flags. It then sets the top bar to "Auto", resets the help text and clears the edited video
     * path before finishing the activity.
     */
    public static final void onClick$lambda$1(EvroNorActivity this$0, View view) {
        ImageView imageView = this$0.blurButton;
        ParamChecks.checkNotNull(imageView);
        imageView.setVisibility(View.INVISIBLE);
        ImageView imageView2 = this$0.pixelButton;
        ParamChecks.checkNotNull(imageView2);
        imageView2.setVisibility(View.INVISIBLE);
        ImageView imageView3 = this$0.blackboxButton;
        ParamChecks.checkNotNull(imageView3);
        imageView3.setVisibility(View.INVISIBLE);
        View view2 =this$0.  invertSwitch;
        ParamChecks.checkNotNull(view2);
        view2.setVisibility(View.INVISIBLE);
        TextView textView = this$0.topBarText;
        ParamChecks.checkNotNull(textView);
        textView.setText("Auto");
        this$0.blurMode = false;
        this$0.blackboxMode = false;
        this$0.pixelMode = false;
        // autoMode and inverted are static on CropOverlayView, so this reset outlives the
        // finish() below and applies to every overlay created later.
        CropOverlayView.autoMode = true;
        CropOverlayView.inverted = false;
        TextView textView2 = this$0.helpText;
        ParamChecks.checkNotNull(textView2);
        textView2.setText("Set Opacity To Blur Full Video!");
        // editedVideoPath is static, so clearing it affects every later reader in the process, not
        // just this activity.
        com.bumptech.glide.VideoPaths.editedVideoPath=null;
        this$0.finish();
    }


    /**
     * Starts an export from inside the remove-ads dialog. It dismisses the dialog, pauses playback
     * and refreshes the crop via updateCropBounds. It then sets bitmapScaled, copies cropLeft into
     * unusedStartX and cropRight into unusedStartY, and runs a new BlurTask on the activity.
     */
    public static final void onClick$lambda$2(EvroNorActivity this$0, View view) {
        Dialog dialog = this$0.removeAdsDialog;
        ParamChecks.checkNotNull(dialog);
        dialog.dismiss();
        VideoView videoView = this$0.videoView;
        ParamChecks.checkNotNull(videoView);
        videoView.pause();
        this$0.updateCropBounds();
        this$0.bitmapScaled = true;
        VideoView videoView2 = this$0.videoView;
        ParamChecks.checkNotNull(videoView2);
        videoView2.pause();
        this$0.unusedStartX=this$0.cropLeft;
        this$0.unusedStartY=this$0.cropRight;
        new BlurTask(this$0).execute(new Void[0]);
    }


    /**
     * Toggles playback. The play button icon is set first from the current state: a playing video
     * gets the play icon, otherwise the pause icon. The same state then picks the branch. Pausing
     * releases the slice bar and stores its left progress in videoState.position. Playing seeks to
     * the left handle, starts the video and kicks off the progress handler.
     */
    public static final void onClick$lambda$3(EvroNorActivity this$0, View view) {
        VideoView videoView = this$0.videoView;
        if ((videoView != null && videoView.isPlaying())) {
            View view2 = this$0.playButton;
            ParamChecks.checkNotNull(view2);
            view2.setBackgroundResource(R.drawable.play);
        } else {
            View view3 = this$0.playButton;
            ParamChecks.checkNotNull(view3);
            view3.setBackgroundResource(R.drawable.pause);
        }
        VideoView videoView2 = this$0.videoView;
        ParamChecks.checkNotNull(videoView2);
        if (videoView2.isPlaying()) {
            VideoView videoView3 = this$0.videoView;
            ParamChecks.checkNotNull(videoView3);
            videoView3.pause();
            VideoSliceSeekBar videoSliceSeekBar = this$0.sliceSeekBar;
            ParamChecks.checkNotNull(videoSliceSeekBar);
            videoSliceSeekBar.setSliceBlocked(false);
            VideoSliceSeekBar videoSliceSeekBar2 = this$0.sliceSeekBar;
            ParamChecks.checkNotNull(videoSliceSeekBar2);
            videoSliceSeekBar2.dragging = false;
            videoSliceSeekBar2.invalidate();
            VideoSliceSeekBar videoSliceSeekBar3 = this$0.sliceSeekBar;
            ParamChecks.checkNotNull(videoSliceSeekBar3);
            String timeForTrackFormat = VideoViewActivity.formatTimestamp(videoSliceSeekBar3.getLeftProgress());
            ParamChecks.checkNotNullExpressionValue(timeForTrackFormat, "getTimeForTrackFormat(vi\u2026Bar!!.leftProgress, true)");
            VideoSliceSeekBar videoSliceSeekBar4 = this$0.sliceSeekBar;
            ParamChecks.checkNotNull(videoSliceSeekBar4);
            this$0.videoState.position = videoSliceSeekBar4.getLeftProgress();
            return;
        }
        VideoView videoView4 = this$0.videoView;
        ParamChecks.checkNotNull(videoView4);
        VideoSliceSeekBar videoSliceSeekBar5 = this$0.sliceSeekBar;
        ParamChecks.checkNotNull(videoSliceSeekBar5);
        videoView4.seekTo(videoSliceSeekBar5.getLeftProgress());
        EvroNorActivity.leftPointer.setText(VideoViewActivity.formatDuration(this$0.sliceSeekBar.getLeftProgress()));
        VideoView videoView5 = this$0.videoView;
        ParamChecks.checkNotNull(videoView5);
        videoView5.start();
        VideoSliceSeekBar videoSliceSeekBar6 = this$0.sliceSeekBar;
        // Marks the bar as dragging and moves its progress marker to the left handle's position,
        // so the marker starts where playback begins.
        int leftProgress = videoSliceSeekBar6.getLeftProgress();
        videoSliceSeekBar6.dragging = true;
        videoSliceSeekBar6.progressPosition = videoSliceSeekBar6.progressToPosition(leftProgress);
        EvroNorActivity.leftPointer.setText(VideoViewActivity.formatDuration(leftProgress));
        videoSliceSeekBar6.invalidate();
        // Start the periodic progress updates unless they are already running
        EvroNorProgressHandler evroNorProgressHandler = this$0.eventHandler;
        // The flag keeps a second click from sending another message 0 while one is pending;
        // handleMessage clears it on each run.
        if (!evroNorProgressHandler.scheduled) {
            evroNorProgressHandler.scheduled = true;
            evroNorProgressHandler.sendEmptyMessage(0);
        }
    }


    /**
     * savedName equal to "remove" exports straight away. Otherwise stateCode decides whether to
     * export or show the dialog.
     */
    public static final void onClick$lambda$4(EvroNorActivity this$0, View view) {
        // Unless ads were removed, every second export shows the remove-ads dialog instead
        if ((ParamChecks.areEqual(this$0.savedName, "remove"))) {
            VideoView videoView = this$0.videoView;
            ParamChecks.checkNotNull(videoView);
            videoView.pause();
            this$0.updateCropBounds();
            this$0.bitmapScaled = true;
            VideoView videoView2 = this$0.videoView;
            ParamChecks.checkNotNull(videoView2);
            videoView2.pause();
            this$0.unusedStartX=this$0.cropLeft;
            this$0.unusedStartY=this$0.cropRight;
            new BlurTask(this$0).execute(new Void[0]);

        } else {
            // stateCode is incremented before the parity test. Starting from 0, for example, the
            // first click makes it 1 (odd, export), the second 2 (even, dialog), and the third 3
            // (odd, export).
            this$0.stateCode++;
            if (this$0.stateCode % 2 == 0) {
                Dialog dialog = this$0.removeAdsDialog;
                ParamChecks.checkNotNull(dialog);
                dialog.show();
            } else {
                VideoView videoView3 = this$0.videoView;
                ParamChecks.checkNotNull(videoView3);
                videoView3.pause();
                this$0.updateCropBounds();
                this$0.bitmapScaled = true;
                VideoView videoView4 = this$0.videoView;
                ParamChecks.checkNotNull(videoView4);
                videoView4.pause();
                this$0.unusedStartX=this$0.cropLeft;
                this$0.unusedStartY=this$0.cropRight;
               new BlurTask(this$0).execute(new Void[0]);


            }
        }
    }


    /**
     * Dismisses the activity's progressDialog and opens MediaQualityActivity with the extra
     * mediaType set to "Video".
     */
    public final void onClick$lambda$5(EvroNorActivity this$0, View view) {
        AppCompatDialog menuDialog = this$0.progressDialog;
        ParamChecks.checkNotNull(menuDialog);
        menuDialog.dismiss();
        Intent intent = new Intent(this$0, MediaQualityActivity.class).putExtra("mediaType", "Video");
        this$0.startActivity(intent);
    }

}
