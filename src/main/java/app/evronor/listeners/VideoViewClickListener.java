/*
 * Handles clicks on VideoViewActivity's preview screen, with actionId choosing among share, back,
 * home, a "Video Saved" toast and play/pause. Share builds a FileProvider content URI for the
 * activity's videoPath and opens a chooser. Play/pause works like the EvroNor toggle: it seeks to
 * the slice bar's left handle and starts the activity's VideoViewProgressHandler. The handlers
 * read the activity's public fields without null checks, so those fields must be set before any
 * click.
 */
package app.evronor.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.util.VideoSliceSeekBar;

import java.io.File;

public final class VideoViewClickListener implements View.OnClickListener {

    public final VideoViewActivity activity;
    public final int actionId;

    public VideoViewClickListener(final VideoViewActivity activityInput, final int i) {
        actionId = i;
        activity = activityInput;
    }

    @Override
    public final void onClick(
        final View view) {
        // Only 0 to 3 have their own case, and every other actionId runs handler 4.
        switch (this.actionId) {
            case 0:
                onClick$lambda$0(activity, view);
                break;
            case 1:
                onClick$lambda$1(activity, view);
                break;
            case 2:
                onClick$lambda$2(activity, view);
                break;
            case 3:
                onClick$lambda$3(activity, view);
                break;
            default:
                onClick$lambda$4(activity, view);
                break;
        }
    }

    public final void onClick$lambda$0(
        final VideoViewActivity activity,
        final View it) {
        try {
            // Disable the share button briefly to avoid double taps
            activity.shareButton.setEnabled(false);
            // ShareEnableRunnable runs 2000 ms later, on the handler of the thread that created
            // it. Any exception further down is swallowed by the catch, so the chooser simply does
            // not appear.
            new Handler().postDelayed(
                new androidx.activity.ShareEnableRunnable(16, this),
                2000
                                     );
            File file = new File(activity.videoPath);
            // The authority must match a provider declared as the package name plus ".provider".
            // getUriForFile throws IllegalArgumentException for a file outside that provider's
            // configured paths, which ends in the silent catch.
            Uri uri = FileProvider.getUriForFile(
                activity.getApplicationContext(),
                activity.getPackageName() + ".provider",
                file
                                   );
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType(
                "video/*"
                        );
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                         );
            // The read grant lets the chosen app open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.STREAM", uri);
            activity.startActivity(Intent.createChooser(intent, "Share Video"));
        } catch (Exception e) {
        }

    }

    public final void onClick$lambda$1(
        final VideoViewActivity it,
        final View view) {
        it.onBackPressed();
    }

    /**
     * Opens HomeActivity and finishes this activity, so it is removed from the back stack.
     */
    public final void onClick$lambda$2(
        VideoViewActivity activity,
        View view) {
        Intent i;
        i = new Intent(
            activity.getApplicationContext(),
            HomeActivity.class
        );

        activity.startActivity(i);
        activity.finish();
    }

    public final void onClick$lambda$3(
        final VideoViewActivity activity,
        final View view) {
        // Shows the toast only, since this handler writes nothing. Duration 0 is
        // Toast.LENGTH_SHORT.
        Toast.makeText(activity.getApplicationContext(), "Video Saved", 0).show();
    }

    /**
     * Toggles playback. The icon is chosen from the current state first, and the same state then
     * picks the branch.
     */
    public final void onClick$lambda$4(
        final VideoViewActivity activity,
        final View view) {
        VideoView videoView = activity.videoView;
        View playButton;
        int background;
        if (videoView != null && videoView.isPlaying()) {
            playButton = activity.playButton;
            background = R.drawable.play;
        } else {
            playButton = activity.playButton;
            background = R.drawable.pause;
        }
        playButton.setBackgroundResource(background);
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.seekBar.setSliceBlocked(false);
            VideoSliceSeekBar seekBar = activity.seekBar;
            seekBar.dragging = false;
            seekBar.invalidate();
            VideoViewActivity.formatTimestamp(activity.seekBar.getLeftProgress());

            // When pausing, the left handle's position is stored in seekState.position.
            activity.seekState.position = activity.seekBar.getLeftProgress();

        } else {
            activity.videoView.seekTo(activity.seekBar.getLeftProgress());
            VideoViewActivity.leftPointer.setText(
                VideoViewActivity.formatDuration(
                    activity.seekBar.getLeftProgress()));
            activity.videoView.start();
            VideoSliceSeekBar videoSliceSeekBar22 = activity.seekBar;
            int leftProgress = videoSliceSeekBar22.getLeftProgress();
            videoSliceSeekBar22.dragging = true;
            // Moves the bar's marker to the left handle so it starts where playback begins.
            videoSliceSeekBar22.progressPosition = videoSliceSeekBar22.progressToPosition(leftProgress);
            VideoViewActivity.leftPointer.setText(VideoViewActivity.formatDuration(leftProgress));
            videoSliceSeekBar22.invalidate();
            // Start the periodic progress updates unless they are already running
            VideoViewProgressHandler eventHandlerInput = activity.progressHandler;
            // The flag keeps a second click from sending another message 0 while one is pending;
            // handleMessage clears it on each run.
            if (!eventHandlerInput.scheduled) {
                eventHandlerInput.scheduled = true;
                eventHandlerInput.sendEmptyMessage(0);
            }
        }
    }
}
