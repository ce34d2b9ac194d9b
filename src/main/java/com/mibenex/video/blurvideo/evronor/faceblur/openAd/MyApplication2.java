/*
 * Initializes the Mobile Ads SDK after logging its version, and observes the process lifecycle to
 * handle app-open ads through AppOpenAdManager. onActivityStarted keeps the most recently started
 * activity, except while an ad is showing. onMoveToForeground runs on each process ON_START, which
 * reaches it through MyApplication2_LifecycleAdapter. It resolves that activity's registered name:
 * the splash activity only loads an ad, and any other activity shows one unless
 * AppOpenPrefs.CLOSE_VALUE is "Close".
 */
package com.mibenex.video.blurvideo.evronor.faceblur.openAd;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.VersionInfo;

import app.openad.AppOpenAdManager;
import app.openad.AppOpenPrefs;
import app.openad.EmptyAdCallback;

public class MyApplication2 extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public AppOpenAdManager adState;
    public Activity currentActivity;

    /**
     * Registers Activity Lifecycle callbacks.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate so that every activity start in the process updates
        // currentActivity.
        registerActivityLifecycleCallbacks(this);
        StringBuilder builder = new StringBuilder("Google Mobile Ads SDK Version: ");
        // The version is only logged; nothing else here depends on it.
        VersionInfo version = MobileAds.getVersion();
        Log.d("MyApplication", builder.append(version).toString());

        MobileAds.initialize(this, new EmptyAdCallback(1));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adState = new AppOpenAdManager(this, 1);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // onMoveToForeground reads currentActivity, so it depends on onActivityStarted having
        // recorded an activity first.
        PackageManager pm = currentActivity.getPackageManager();
        ActivityInfo activityInfo = null;
        try {
            activityInfo = pm.getActivityInfo(currentActivity.getComponentName(), 0);
            Log.e("app", "Activity name:" + activityInfo.name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only an exact match with the full splash name takes the load path.
        if (activityInfo.name.equals("com.mibenex.video.blurvideo.evronor.faceblur.splash")) {
            adState.loadAd(currentActivity);
        } else {
            if (!AppOpenPrefs.CLOSE_VALUE.equals("Close"))
                adState.showAdIfAvailable(currentActivity);
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // An activity started while an ad is showing is skipped, so the earlier activity stays the
        // target.
        if (!adState.isShowingAd) {
            currentActivity = activity;
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
