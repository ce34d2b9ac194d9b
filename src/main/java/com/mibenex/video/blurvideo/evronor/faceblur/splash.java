/*
 * Splash screen that checks for a network connection, creates the billing helper only when one is
 * found, and starts SplashCountdownTimer with 5000 and the timer text view. The billing helper is
 * released in onDestroy if it was created.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.BillingCallback;
import app.ads.SplashCountdownTimer;

import app.openad.AppOpenPrefs;

import billing.BillingHelper;

import androidx.appcompat.app.AppCompatActivity;

public class splash extends AppCompatActivity {
    public ProgressBar progressBar;
    public TextView valueText;
    public static final int NO_VALUE = 0;

    private final Handler handler = new Handler();
    public final int progressMax = 20;
    public final int progressStep = 5;
    public BillingHelper billingHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppOpenPrefs.CLOSE_VALUE = "Start";


        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks Wi-Fi (type 1) first, then mobile data (type 0), then the active network; any
        // connected one counts as online.
        NetworkInfo wifiCheck = cm.getNetworkInfo(1);
        boolean isInternetPresent = false;
        if (wifiCheck != null && wifiCheck.isConnected()) {
            isInternetPresent = true;
        } else {
            NetworkInfo mobiledatacheck = cm.getNetworkInfo(0);
            if (mobiledatacheck != null && mobiledatacheck.isConnected()) {
                isInternetPresent = true;
            } else {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                isInternetPresent = activeNetwork != null && activeNetwork.isConnected();
            }
        }

        if (isInternetPresent) {
            // An unavailable billing service only produces a toast, and the helper is still
            // created.
            if (!BillingHelper.isAvailable(splash.this)) {
                Toast.makeText(splash.this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_LONG).show();
            }
            // When offline, billingHelper stays null, which onDestroy checks before releasing it.
            billingHelper = new BillingHelper(splash.this, new BillingCallback(splash.this,3));

        }
        TextView textView = (TextView) findViewById(R.id.timer);
        new SplashCountdownTimer(splash.this, 5000, textView).start();
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        // The bar uses a 0 to 100 scale and starts empty.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        valueText = (TextView) findViewById(R.id.value123);

    }
    @Override

    public void onDestroy() {

        if(billingHelper != null){
            billingHelper.release();
        }
        super.onDestroy();
    }

}
