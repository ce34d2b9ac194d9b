/*
 * Serves as the entry screen: its start button opens HomeActivity, back presses are intercepted
 * instead of closing the screen, and rateUs opens the store listing for this package. Whether a
 * back press shows an exit dialog depends on a "Rating" string read from the shared preferences
 * held by AppOpenPrefs.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.ads.ExitOnClickListener;

import androidx.appcompat.app.AppCompatActivity;

import app.openad.AppOpenPrefs;

import app.util.StatusBarHelper;

public class StartActivity extends AppCompatActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);


        Button button= (Button) findViewById(R.id.vstart);
        // Each tap starts a new HomeActivity on top of this one, so this screen stays on the back
        // stack.
        button.setOnClickListener(v -> {
            Intent intent=new Intent(StartActivity.this,HomeActivity.class);
            startActivity(intent);
        });
    }
    @Override
    public void onBackPressed() {
        // The singleton is created here on demand, so a back press works even if no earlier screen
        // built it.
        if (AppOpenPrefs.instance == null)
            AppOpenPrefs.instance = new AppOpenPrefs(this);
        SharedPreferences prefs = (SharedPreferences) AppOpenPrefs.instance.preferences;
        // A null preferences object and a missing key both give an empty string, which fails the
        // check below.
        String rating = prefs != null ? prefs.getString("Rating", "") : "";
        // The exit dialog is only offered once the rating was submitted
        if (rating.trim().equals("Submit")) {
            new AlertDialog.Builder(StartActivity.this,R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background)
                    .setTitle(" Do you want to Exit?")
                    .setIcon(R.drawable.ic_main)
                    .setPositiveButton(R.string.exit, new ExitOnClickListener(this, 1))
                    .setNegativeButton(R.string.cancel, new ExitOnClickListener(this, 0))
                    .show();
        } else {
            // super.onBackPressed is never called, so until the rating is "Submit" a back press
            // only recolors the status bar and the activity stays open.
            StatusBarHelper.setStatusBarColor(this, Color.parseColor("#0A5E85"));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void rateUs(View view) {
        Intent rateApp = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(rateApp);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show();
        }
    }

}
