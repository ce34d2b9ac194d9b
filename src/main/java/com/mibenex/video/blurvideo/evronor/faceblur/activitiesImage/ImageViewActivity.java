/*
 * Shows one image whose file path arrives in the "value" extra, as sent by
 * ImageCreationActivity.onOpen. The share, home and back buttons are each wired to a listener that
 * receives this activity and a mode code. The banner ad follows the same "remove" rule and the
 * same pause, resume and destroy handling as the list screen.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareClickListener;

import app.openad.AppOpenPrefs;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ImageViewActivity extends AppCompatActivity {
    public ImageView shareButton;
    public ImageView homeButton;
    public ImageView imageView;

    public final String shareLabel = "Share";
    public AdView adView;
    public RelativeLayout adLayout;
    public Intent i = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        adLayout = (RelativeLayout) findViewById(R.id.adl);
        String test = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString("name", "No name defined");
        if (!test.equals("remove")) {
            adView=  findViewById(R.id.adView);
            AdRequest adRequest=new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // Sets the same static close state as the list and splash screens.
        AppOpenPrefs.CLOSE_VALUE = "Start";
        imageView = (ImageView) findViewById(R.id.image);
        homeButton = (ImageView) findViewById(R.id.home);
        Intent intentS = getIntent();
        // The extra must be present, because a null path makes the File constructor below throw.
        String path = intentS.getStringExtra("value");
        File imgFile = new File(path);
        File file = new File(path);
        Uri selectedImageUri = Uri.parse(path);

        // A missing file leaves the image view empty, but the buttons below are still set up.
        if (imgFile.exists()) {
            Log.d("path", imgFile.toString());

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(file), bmOptions);


            // The image is shown from a Uri parsed from the raw path string.
            imageView.setImageURI(selectedImageUri);

        }

        shareButton = (ImageView) findViewById(R.id.sharebtn);
        // The share listener gets the path and mode 2, while home and back use
        // ImageViewClickListener with modes 0 and 1.
        shareButton.setOnClickListener(new ShareClickListener(this, path, 2));
        homeButton.setOnClickListener(new app.blur.ImageViewClickListener(ImageViewActivity.this,0));
        ImageView imageButton =(ImageView) findViewById(R.id.btn_back);
        imageButton.setOnClickListener(new app.blur.ImageViewClickListener(ImageViewActivity.this,1));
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
    public void onPause(){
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
        // Hides the ad area on resume when the flag reads "remove"; onCreate only skips loading
        // the ad.
        String test = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString("name", "No name defined");
        if (test.equals("remove")) {
            adLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

}
