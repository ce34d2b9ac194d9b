/*
 * Builds a list of the entries in the Documents/EvroNor/Video folder and shows them in a
 * RecyclerView, and acts as the adapter's callback target for open, share and delete. Opening
 * passes the path to VideoViewActivity through the static VideoPaths.currentVideoPath and then
 * starts that activity. Sharing sends a SEND intent carrying a FileProvider content URI. Deleting
 * removes the file and rebuilds the list through loadVideoList. When the MyPrefsFile "name"
 * preference equals "remove", onCreate loads no ad and onResume hides the ad layout; adView then
 * stays null, so each lifecycle method checks it first.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.RefreshOrBackClickListener;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.bumptech.glide.VideoPaths;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.media.FileAdapter;
import app.media.ItemActionListener;
import app.media.ItemProvider;
import app.media.VideoItem;

import app.blur.MultiChoiceListener;
import app.evronor.listeners.DialogActionListener;
import app.evronor.listeners.DialogConfirmListener;
import app.openad.AppOpenPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists every entry in the public Documents directory under EvroNor/Video as a one-column grid,
 * and serves as the adapter's item listener and provider.
 */
public class VideoCreationActivity extends AppCompatActivity implements ItemActionListener, ItemProvider {
    public static final int INITIAL_STATE = 0;
    public AdView adView;
    public RecyclerView recyclerView;
    public TextView errorText;
    /**
     * Rebuilt from scratch on each loadVideoList call, with one entry per directory entry in the
     * order listFiles returns them; the adapter is built over this same list.
     */
    public ArrayList<VideoItem> videoFiles;
    public FileAdapter adapter;
    public RelativeLayout adViewLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_video);
        this.adViewLayout = (RelativeLayout) findViewById(R.id.adView_layout);
        // Both the stored state and the static CLOSE_VALUE are set to "Start" on entry;
        // VideoViewActivity also sets the static one.
        AppOpenPrefs.getInstance(this).saveState("Start");
        AppOpenPrefs.CLOSE_VALUE = "Start";
        // A missing preference yields the default "No name defined", which is not "remove", so ads
        // load unless the value was explicitly set.
        if (!getSharedPreferences("MyPrefsFile", 0).getString("name", "No name defined").equals("remove")) {
            this.adView = (AdView) findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
        }
        this.errorText = (TextView) findViewById(R.id.error);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv);
        // A span count of 1 makes the grid a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        // Must run after errorText and recyclerView are looked up, because loadVideoList sets
        // visibility and the adapter on them.
        loadVideoList();
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new RefreshOrBackClickListener(5, this));
    }

    public final void loadVideoList() {
        String targetPath;
        ArrayList<String> temp = new ArrayList<>();
        this.videoFiles = new ArrayList<>();
        // The folder sits under the shared Documents directory: if that is
        // /storage/emulated/0/Documents, the target is
        // /storage/emulated/0/Documents/EvroNor/Video.
        targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/EvroNor/Video";
        File targetDirector = new File(targetPath);
        // The mkdirs result is not checked; if the folder still does not exist, listFiles returns
        // null and the guard below leaves the list empty.
        if (!targetDirector.exists()) {
            targetDirector.mkdirs();
        }
        File[] files = targetDirector.listFiles();
        // A null result, such as a path that is not a directory, and an empty folder both leave
        // videoFiles empty.
        if (files != null && files.length != 0) {
            String[] videoList = new String[files.length];
            for (int i = 0; i < videoList.length; i++) {
                videoList[i] = files[i].getName();
                // The full path string fills all three VideoItem arguments, and no filter is
                // applied, so subfolders and non-video files are listed too.
                this.videoFiles.add(new VideoItem(String.valueOf(files[i]), String.valueOf(files[i]), String.valueOf(files[i])));
            }
        }
        // The adapter is set even when the list is empty, so after the last file is deleted the
        // RecyclerView is cleared and the error text appears.
        if (this.videoFiles.isEmpty()) {
            this.errorText.setVisibility(View.VISIBLE);
            this.adapter = new FileAdapter(this.videoFiles, this, this, this, 1);
        } else {
            this.errorText.setVisibility(View.INVISIBLE);
            this.adapter = new FileAdapter(this.videoFiles, this, this, this, 1);
        }
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Called with the file path and its list position; touching outside the dialog does not close
     * it, so the user leaves through one of the three buttons.
     */
    @Override
    public final void showOptions(final String videoName, final int index) {
        new AlertDialog.Builder(getApplicationContext()).setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Share Or Delete File");
        builder.setPositiveButton("Share", new DialogActionListener(0, this, videoName));
        builder.setNegativeButton("Cancel", new MultiChoiceListener(1, this));
        // Delete passes the list index along with the path, while Share receives only the path.
        builder.setNeutralButton("Delete", new DialogConfirmListener(index, 0, this, videoName));
        Dialog mDialogBuilder = builder.create();
        mDialogBuilder.setCanceledOnTouchOutside(false);
        mDialogBuilder.show();
    }

    public final void shareVideo(String key) {
        ResolveInfo app;
        File videoFile = new File(key);
        // The authority is the package name plus ".provider", which must match the app's declared
        // FileProvider; getUriForFile throws IllegalArgumentException for a file outside that
        // provider's configured paths.
        Uri videoUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", videoFile);
        // A missing file shows a toast naming the path and returns without starting any activity.
        if (!videoFile.exists()) {
            Toast.makeText(getApplicationContext(), "File doesn't exists" + videoFile, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("video/*");
            // Without the read grant the receiving app cannot open the stream.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name));
            sendIntent.putExtra("android.intent.extra.STREAM", videoUri);
            PackageManager packManager = getApplicationContext().getPackageManager();
            // Lists the activities that can handle this SEND intent, before any explicit component
            // is set.
            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(sendIntent, 65536);
            boolean resolved = false;
            // Prefer a Twitter share target when one is installed, otherwise let the user choose.
            Iterator it = resolvedInfoList.iterator();
            // Leaves app as the first match whose activity class name contains the lowercase text
            // "twitter", or null once every entry has been checked without a match.
            while (true) {
                if (!it.hasNext()) {
                    app = null;
                    break;
                }
                app = (ResolveInfo) it.next();
                if (app.activityInfo.name.contains("twitter")) {
                    break;
                }
            }
            // With a match, the intent is sent straight to that component; otherwise it is wrapped
            // in a chooser so the user picks the target.
            if (app != null) {
                sendIntent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                resolved = true;
            }
            if (!resolved) {
                sendIntent = Intent.createChooser(sendIntent, "Choose one");
            }
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDelete(String item, int position) {
        // Only the path and position come from the adapter; deleteVideo does the work.
        deleteVideo(item, position);
    }

    @Override
    public final void onShare(String item, int position) {
        // The position is not needed for sharing and is dropped.
        shareVideo(item);
    }

    @Override
    public final void onOpen(String item) {
        // The path travels through the static field VideoPaths.currentVideoPath rather than an
        // intent extra; VideoViewActivity reads it in onCreate.
        VideoPaths.currentVideoPath = item;
        startActivity(new Intent(this, VideoViewActivity.class));
    }

    /**
     * Does nothing if the file is already gone or cannot be deleted. Otherwise the adapter is
     * updated and the list is rebuilt, replacing the adapter.
     */
    public final void deleteVideo(String item, int position) {
        File targetFile = new File(item);
        if (targetFile.exists() && targetFile.delete()) {
            this.adapter.notifyDataSetChanged();
            this.adapter.notifyItemRemoved(position);
            this.adapter.notifyItemChanged(position);
            loadVideoList();
            Toast.makeText(getApplicationContext(), "File Deleted!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        AdView adViewController = this.adView;
        // adView is null when ads were disabled at creation, so the check avoids a
        // NullPointerException.
        if (adViewController != null) {
            adViewController.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // For this menu item id, HomeActivity is started, and the superclass result is still
        // returned.
        if (item.getItemId() == 16908332) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        AdView adViewController = this.adView;
        if (adViewController != null) {
            adViewController.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        AdView adViewController = this.adView;
        if (adViewController != null) {
            adViewController.resume();
        }
        // The preference is read again on each resume, so a change made on another screen hides
        // the ad container when the user returns here.
        if (getSharedPreferences("MyPrefsFile", 0).getString("name", "No name defined").equals("remove")) {
            this.adViewLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
