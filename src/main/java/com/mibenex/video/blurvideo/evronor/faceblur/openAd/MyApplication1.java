/*
 * Initializes the Mobile Ads SDK and, each time the process comes to the foreground, either
 * preloads or shows an app-open ad through AppOpenAdManager. onActivityStarted records the started
 * activity unless an ad is showing. onMoveToForeground then looks up that activity's registered
 * name: the splash activity triggers a load, and any other activity triggers a show. A "name"
 * preference equal to "remove" stops both the load and the show, while AppOpenPrefs.CLOSE_VALUE
 * equal to "Close" stops only the show. reset clears the manager's showing, loading and ad fields.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.openAd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;

import app.openad.AppOpenAdManager;
import app.openad.AppOpenPrefs;
import app.openad.EmptyAdCallback;

public class MyApplication1 extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public AppOpenAdManager adState;
    public Activity currentActivity;

    /**
     * Registers Activity Lifecycle callbacks.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate so that every activity start in the process reaches
        // onActivityStarted.
        registerActivityLifecycleCallbacks(this);

        MobileAds.initialize(this, new EmptyAdCallback(0));
        // The process-wide ON_START reaches onMoveToForeground through
        // MyApplication1_LifecycleAdapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adState = new AppOpenAdManager(this, 0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {

        // A missing key yields "No name defined", which is not "remove", so the ad flow continues.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String nameValue = sharedPreferences.getString("name", "No name defined");

        if (nameValue.equals("remove"))
            return;

        PackageManager pm = currentActivity.getPackageManager();
        ActivityInfo activityInfo = null;
        try {
            activityInfo = pm.getActivityInfo(currentActivity.getComponentName(), 0);
            Log.e("app", "Activity name:" + activityInfo.name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The splash path only loads, so that an ad can be ready for a later foreground event.
        if (activityInfo.name.equals("com.mibenex.video.blurvideo.evronor.faceblur.splash")) {
            adState.loadAd(currentActivity);

        } else {
            // The Close check applies only to showing; loading on the splash path still happens.
            if (AppOpenPrefs.CLOSE_VALUE.equals("Close"))
                return;
            adState.showAdIfAvailable(currentActivity);
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // An activity started while an ad is showing is not recorded, so currentActivity keeps the
        // earlier one.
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

    /**
     * Writes the manager's fields directly, which returns it to the not-showing, not-loading,
     * no-ad state.
     */
    public void reset() {
        adState.isShowingAd = false;
        adState.isLoading = false;
        adState.appOpenAd = null;
    }

}
