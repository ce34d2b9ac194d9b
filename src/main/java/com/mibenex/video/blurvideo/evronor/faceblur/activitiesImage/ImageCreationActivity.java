/*
 * loadImages fills a fresh list and builds a new FileAdapter from the folder each time it runs,
 * and deleteImage runs it again after a successful delete. Opening an item starts
 * ImageViewActivity with the file path in the "value" extra. A banner ad is loaded unless the
 * "name" entry in MyPrefsFile equals "remove", and the ad is paused, resumed and destroyed along
 * with the activity.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.CreationDialogListener;
import app.blur.MultiChoiceListener;

import app.openad.AppOpenPrefs;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.media.ItemActionListener;
import app.media.FileAdapter;
import app.media.ImageItem;
import app.media.ItemProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists every entry in Documents/EvroNor/Image and handles the open, share and delete callbacks
 * coming from the adapter.
 */
public class ImageCreationActivity extends AppCompatActivity implements ItemActionListener, ItemProvider {

    public static final int NO_VALUE = 0;
    public RecyclerView recyclerView;
    public FileAdapter imageAdapter;
    public TextView errorText;
    /**
     * Filled by loadImages with one ImageItem per folder entry; each reload replaces it with a new
     * list rather than clearing it.
     */
    public ArrayList imageList;
    /**
     * Stays null when ads are removed, which is why each lifecycle method checks it before use.
     */
    public AdView adView;
    public RelativeLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_image);

        // The default "No name defined" differs from "remove", so when no name has been stored the
        // ad is loaded.
        String test = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString("name", "No name defined");
        if (!test.equals("remove")) {
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adLayout = (RelativeLayout) findViewById(R.id.adl);
        // Records "Start" both in the saved AppOpenPrefs state and in the static CLOSE_VALUE,
        // which the image view and splash screens also set.
        AppOpenPrefs.getInstance(this).saveState("Start");
        AppOpenPrefs.CLOSE_VALUE = "Start";

        errorText = (TextView) findViewById(R.id.error);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // A span count of 1 gives a single-column grid, which is a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // Must run after errorText and recyclerView are assigned, because loadImages writes to
        // both.
        loadImages();

        ImageView imageButton = (ImageView) findViewById(R.id.btn_back);
        imageButton.setOnClickListener(transitions -> ImageCreationActivity.this.onBackPressed());
    }

    public void loadImages() {
        ArrayList<ImageItem> imageItemList = new ArrayList<>();
        imageList = new ArrayList();
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/EvroNor/Image";
        File myDir = new File(filePath);
        if (!myDir.exists()) {

            // The folder is created on first use so that listing it below has a directory to read.
            myDir.mkdirs();
        }
        File file = myDir;
        // listFiles returns null when the path is not a readable directory; that case and an empty
        // folder both leave imageList empty.
        File[] listFile = file.listFiles();
        if (listFile != null && listFile.length != 0) {
            String[] fileNameArray = new String[listFile.length];

            for (int i = 0; i < listFile.length; i++) {
                fileNameArray[i] = listFile[i].getName();
                String filepath = String.valueOf(listFile[i]);
                // The full path is passed for all three ImageItem arguments.
                ImageItem imageItem = new ImageItem(filepath, filepath, filepath);
                imageList.add(imageItem);

            }
        }
        // Both branches build the same adapter and differ only in the empty-state text, so an
        // empty folder still gets an attached, empty adapter.
        if (imageList.isEmpty()) {
            errorText.setVisibility(View.VISIBLE);
            imageAdapter = new FileAdapter(imageList, this, ImageCreationActivity.this, this, 0);
        } else {
            errorText.setVisibility(View.INVISIBLE);
            imageAdapter = new FileAdapter(imageList, this, ImageCreationActivity.this, this, 0);
        }

        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onShare(String path, int position) {
        shareImage(path);
    }

    @Override
    public void onDelete(String path, int position) {
        deleteImage(path, position);
    }

    @Override
    public void onOpen(String filePath) {
        Intent intent = new Intent(getApplicationContext(), ImageViewActivity.class);
        intent.putExtra("value", filePath);
        startActivity(intent);
    }

    public void shareImage(String path) {
        File file = new File(path);

        // The authority is the package name plus ".provider", which has to match the FileProvider
        // declared for this app.
        Uri fileUri = FileProvider.getUriForFile(getApplicationContext(),
                getPackageName() + ".provider", file);
        if (!file.exists()) {
            Toast.makeText(getApplicationContext(), "File doesn't exists" + file, Toast.LENGTH_SHORT)
                    .show();
        } else {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the receiving app read the content URI without needing storage access of
                // its own.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

                //To get the list of Twitter clients
                boolean twitterAppFound = false;
                // Asks the package manager for every activity that accepts this send intent and
                // takes the first whose class name contains "twitter"; for example, if the second
                // of three matches does, the intent is pinned to that component and no chooser is
                // shown.
                List sharingPackages = getApplicationContext()
                        .getPackageManager().queryIntentActivities(
                                shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                Iterator iterator = sharingPackages.iterator();
                while (iterator.hasNext()) {
                    ResolveInfo currentPackage = (ResolveInfo) iterator.next();
                    if (currentPackage.activityInfo.name.contains("twitter")) {
                        shareIntent.setClassName(
                                currentPackage.activityInfo.packageName,
                                currentPackage.activityInfo.name);
                        twitterAppFound = true;
                        break;
                    }
                }

                // If Twitter application is present, send the Image directly.
                // Else ask the user to select an application
                if (twitterAppFound) {
                    startActivity(shareIntent);
                } else {
                    // With no match, the system chooser lets the user pick any app that accepts
                    // the send intent.
                    startActivity(Intent.createChooser(shareIntent, "Choose one"));
                }
            } catch (ActivityNotFoundException anfe) {
                // Reached when startActivity finds no activity for the intent, whether the intent
                // was pinned or sent through the chooser.
                Toast.makeText(getApplicationContext(),
                        "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Nothing happens when the file no longer exists or cannot be deleted. After deleting,
     * loadImages rereads the folder, so the list matches what is actually on disk.
     */
    public void deleteImage(String path, int position) {
        File file = new File(path);
        if (file.exists() && file.delete()) {
            imageAdapter.notifyDataSetChanged();
            imageAdapter.notifyItemRemoved(position);
            imageAdapter.notifyItemChanged(position);
            loadImages();
            Toast.makeText(getApplicationContext(), "File Deleted!", 30).show();
        }

    }

    @Override
    public void showOptions(String filePath, int position) {
        // Share and Delete hand the position and path to CreationDialogListener with codes 0 and
        // 1, and Cancel goes to MultiChoiceListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Share Or Delete File");
        builder.setCancelable(false);
        builder.setPositiveButton("Share", new CreationDialogListener(ImageCreationActivity.this, position, filePath, 0));
        builder.setNegativeButton("Cancel", new MultiChoiceListener(0, this));
        builder.setNeutralButton("Delete", new CreationDialogListener(ImageCreationActivity.this, position, filePath, 1));

        Dialog albumAlert = builder.create();

        // Together with setCancelable(false), the dialog can only be closed by pressing one of its
        // three buttons.
        albumAlert.setCanceledOnTouchOutside(false);
        albumAlert.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        String test = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString("name", "No name defined");
        // Checked again on every resume, so the ad area is hidden once the flag reads "remove",
        // even if this screen was created before the flag was set.
        if (test.equals("remove")) {
            adLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }


}
