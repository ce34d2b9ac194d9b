/*
 * Shows a cached app-open ad when an observed lifecycle reaches ON_START, and otherwise requests a
 * new one. The activity callbacks keep currentActivity pointing at the activity most recently
 * started or resumed, and both showing and loading use that activity. An ad counts as usable only
 * while appOpenAd is set and loadTime is less than four hours old, so loadAd skips the request
 * whenever isAdAvailable is true. A "Close" value in AppOpenPrefs.CLOSE_VALUE stops onStart before
 * it either shows or loads.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.openAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.openad.AdLoadListener;
import app.openad.AppOpenPrefs;

import app.ads.AdLifecycleCallback;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import com.google.android.gms.ads.AdRequest;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public AppOpenAd appOpenAd;
    public AdLoadListener loadCallback;
    /**
     * Static, so its value is shared by every instance and read by onStart.
     */
    public static boolean isShowingAd = false;
    /**
     * Load time in epoch milliseconds; at 0, isAdAvailable is false even when appOpenAd is set.
     */
    public long loadTime = 0;

    public Activity currentActivity;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // Returning here skips the fallback load as well as the show.
        if (AppOpenPrefs.CLOSE_VALUE.equals("Close"))
            return;

        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            AdLifecycleCallback fullScreenContentCallback =
                    new AdLifecycleCallback(2, this);

            // The callback is attached before show so that it receives the events of this showing.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // If an ad is already showing and a fresh one is cached, loadAd returns early, so no
            // request is made.
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the field, not only the current one; the next start or
        // resume sets it again.
        this.currentActivity = null;
    }
    @Override
    public void onActivityStopped(Activity activity) {
    }
    @Override
    public void onActivityPaused(Activity activity) {
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        // Each request gets a new listener built around this manager.
        this.loadCallback = new AdLoadListener(0, this);
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                this.currentActivity,
                this.currentActivity.getResources().getString(R.string.app_open_ads_key),
                request,
                this.loadCallback);
    }

    public boolean isAdAvailable() {
        // 3600000 * 4 = 14,400,000 ms, which is four hours and fits in an int; with loadTime 0 the
        // difference is the whole epoch time, so the result is false.
        boolean dateDifference = (new Date().getTime() - this.loadTime) < (3600000 * 4);
        return this.appOpenAd != null && dateDifference;
    }



}
