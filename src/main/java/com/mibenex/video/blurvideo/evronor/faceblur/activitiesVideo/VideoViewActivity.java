/*
 * Plays one video in a VideoView with a slice seek bar, left and right time labels, and play,
 * share, back, home and save buttons. Each button uses a VideoViewClickListener whose integer code
 * selects the action. The path comes from the LoadState kept across a configuration change, or on
 * a fresh start from the static VideoPaths.currentVideoPath that VideoCreationActivity sets before
 * launching this screen. Preparation and completion go to their own listener classes, and two
 * static helpers format milliseconds as text. Ads follow the same MyPrefsFile "name" preference as
 * the list screen.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.util.FontText;
import com.mibenex.video.blurvideo.evronor.faceblur.util.VideoSliceSeekBar;
import com.bumptech.glide.VideoPaths;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.evronor.listeners.VideoViewPreparedListener;
import app.evronor.listeners.VideoViewCompletionListener;
import app.evronor.listeners.VideoViewClickListener;
import app.evronor.listeners.VideoViewProgressHandler;

import java.util.concurrent.TimeUnit;

import state.LoadState;

import app.openad.AppOpenPrefs;

/**
 * Plays a single video whose path comes either from retained state or from the static
 * VideoPaths.currentVideoPath.
 */
public class VideoViewActivity extends Activity {
    /**
     * Static, so it outlives the activity instance and is reassigned on each onCreate.
     */
    public static FontText leftPointer;
    public FontText rightPointer;
    /**
     * Code 4 is the play button's handler (attached in onCreate); building it at field
     * initialisation is fine because it only needs this.
     */
    public final VideoViewClickListener clickListener = new VideoViewClickListener(this, 4);
    public AdView adView;
    public ImageView backButton;
    public ImageView homeButton;
    public View playButton;
    public final VideoViewProgressHandler progressHandler = new VideoViewProgressHandler(this);
    /**
     * Starts as a fresh LoadState and is replaced by the retained instance when one survives a
     * configuration change.
     */
    public LoadState seekState = new LoadState();
    public RelativeLayout adViewLayout;
    public VideoSliceSeekBar seekBar;
    public int position = 0;
    public ImageView saveButton;
    public ImageView shareButton;
    public final String shareLabel = "Share";
    public String videoPath;
    public VideoView videoView;

    /**
     * Takes total minutes, then the seconds left over after them: 125000 ms gives 2 minutes and
     * 125 − 120 = 5 seconds, so "02:05". Minutes are not capped at 60, so 3900000 ms gives
     * "65:00".
     */
    public static String formatDuration(long millis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Produces hours, minutes modulo 60 and leftover seconds: 3725000 ms gives hours 1, minutes
     * 62, seconds (3725000 − 3720000) / 1000 = 5, which becomes "01:02:05".
     */
    public static String formatTimestamp(int millis) {
        String formatted = "";
        int hours = millis / 3600000;
        int minutes = millis / 60000;
        // Seconds are what remains after removing whole minutes, so they are always 0–59 for
        // non-negative input.
        int seconds = (millis - ((minutes * 60) * 1000)) / 1000;
        String str = formatted + (hours >= 10 ? "" : "0") + hours + ":";
        String str2 = str + (minutes % 60 < 10 ? "0" : "") + (minutes % 60) + ":";
        StringBuilder str3 = new StringBuilder().append(str2);
        if (seconds < 10) {
            // The empty string is reused here as the zero padding for seconds below 10.
            formatted = "0";
        }
        return str3.append(formatted).append(seconds).toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);
        AppOpenPrefs.CLOSE_VALUE = "Start";
        this.adViewLayout = (RelativeLayout) findViewById(R.id.adView_layout);
        if (!getSharedPreferences("MyPrefsFile", 0).getString("name", "No name defined").equals("remove")) {
            this.adView = (AdView) findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
        }
        this.backButton = (ImageView) findViewById(R.id.btn_back);
        this.homeButton = (ImageView) findViewById(R.id.home);
        this.shareButton = (ImageView) findViewById(R.id.sharebtn);
        this.saveButton = (ImageView) findViewById(R.id.savebtn);
        this.videoView = (VideoView) findViewById(R.id.vidview);
        LinearLayout videoViewer = (LinearLayout) findViewById(R.id.linear_video_view);
        this.playButton = findViewById(R.id.buttonply);
        this.seekBar = (VideoSliceSeekBar) findViewById(R.id.seek_bar);
        this.playButton.setOnClickListener(this.clickListener);
        leftPointer = (FontText) findViewById(R.id.left_pointer);
        this.rightPointer = (FontText) findViewById(R.id.right_pointer);
        // Restore the state kept across a configuration change, else take the path set by the caller.
        Object viewState = getLastNonConfigurationInstance();
        // A non-null value means this is a recreation after a configuration change, and the saved
        // LoadState is reused instead of reading the static path.
        if (viewState != null) {
            this.seekState = (LoadState) viewState;
        } else {
            getIntent().getExtras();
            // The chained assignment gives the field and seekState the same path on a fresh start.
            this.videoPath = this.seekState.path = VideoPaths.currentVideoPath;
        }
        this.videoView.setVideoPath(this.videoPath);
        // This second call takes effect. seekState.path is assigned on both branches above.
        this.videoView.setVideoPath(this.seekState.path);
        // VideoView keeps this 100 ms position and applies it once the player is prepared.
        this.videoView.seekTo(100);
        this.videoView.setOnPreparedListener(new VideoViewPreparedListener(this));
        this.videoView.setOnCompletionListener(new VideoViewCompletionListener(this));
        // Codes 0 to 3 select the share, back, home and save actions inside
        // VideoViewClickListener.
        this.shareButton.setOnClickListener(new VideoViewClickListener(this, 0));
        this.backButton.setOnClickListener(new VideoViewClickListener(this, 1));
        this.homeButton.setOnClickListener(new VideoViewClickListener(this, 2));
        this.saveButton.setOnClickListener(new VideoViewClickListener(this, 3));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        AdView adViewController = this.adView;
        if (adViewController != null) {
            adViewController.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdView adViewController = this.adView;
        if (adViewController != null) {
            adViewController.pause();
        }
        super.onPause();
        // Playback is paused after the superclass call, whenever the activity leaves the
        // foreground.
        this.videoView.pause();
    }

    @Override
    public final void onResume() {
        AdView adViewController = this.adView;
        if (adViewController != null) {
            adViewController.resume();
        }
        super.onResume();
        // This also runs on the first resume after onCreate, so playback starts automatically and
        // restarts after each return to the screen.
        if (!this.videoView.isPlaying()) {
            this.videoView.start();
        }
        if (getSharedPreferences("MyPrefsFile", 0).getString("name", "No name defined").equals("remove")) {
            this.adViewLayout.setVisibility(View.GONE);
        }
    }
}
