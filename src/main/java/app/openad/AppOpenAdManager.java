/*
 * Keeps at most one app open ad for the application, loads it on demand and shows it over an
 * activity. Its public fields are shared state: AdLoadListener fills appOpenAd and loadTime and
 * clears isLoading, and FullScreenCallback clears appOpenAd and isShowingAd when the ad closes or
 * fails to show. An ad counts as available only while it is set and less than four hours old.
 * Asking to show an unavailable ad starts a new load instead.
 */
package app.openad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.mibenex.video.blurvideo.evronor.faceblur.R;
import com.mibenex.video.blurvideo.evronor.faceblur.openAd.MyApplication1;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.actions.RatingPreferences;
import app.actions.RetryAction;

import java.util.Date;

import com.google.android.gms.ads.AdRequest;

public final class AppOpenAdManager {
   public final int kind;
   public final Application application;
   public AppOpenAd appOpenAd;
   /**
    * Set before AppOpenAd.load and cleared by AdLoadListener, so calls made while a request is
    * pending do not start another one.
    */
   public boolean isLoading;
   public boolean isShowingAd;
   public long loadTime;

   public final boolean isAdAvailable() {
      boolean available;
      switch(this.kind) {
      case 0:
         available = this.appOpenAd != null && this.isLoadedRecently();
         break;
      default:
         available = this.appOpenAd != null && this.isLoadedRecently();
      }

      return available;
   }

   public final void loadAd(final Context context) {
      switch(this.kind) {
      case 0:
         // Returns early when a request is pending or a fresh ad is already held, so repeated
         // calls do not stack requests.
         if (this.isLoading || this.isAdAvailable()) {
            return;
         }

         // Kind 0 only: if the MyPrefsFile entry "name" equals "remove", no ad is requested. The
         // cast requires application to be a MyApplication1.
         if (((MyApplication1)this.application).getSharedPreferences("MyPrefsFile", 0).getString("name", "No name defined").equals("remove")) {
            return;
         }

         this.isLoading = true;
         AdRequest.Builder builder = new AdRequest.Builder();
         AdRequest request = builder.build();
         AppOpenAd.load(context, context.getString(R.string.app_open_ads_key), request, new AdLoadListener(1, this));
         break;
      default:
         if (this.isLoading || this.isAdAvailable()) {
            return;
         }

         this.isLoading = true;
         AdRequest.Builder builder1 = new AdRequest.Builder();
         AdRequest request1 = builder1.build();
         AppOpenAd.load(context, context.getString(R.string.app_open_ads_key), request1, new AdLoadListener(2, this));
      }

   }

   public final void showAdIfAvailable(Activity activity) {
      switch(this.kind) {
      case 0:
         this.showAd(activity, new RatingPreferences(8, this));
         break;
      default:
         // The default kind repeats showAd inline with a RetryAction. When no ad is ready, it
         // starts a load but never calls that callback. Its FullScreenCallback of kind 1 reloads
         // after a failed show but not after a dismissal.
         RetryAction retryAction = new RetryAction(10, this);
         if (this.isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
         } else if (!this.isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            this.loadAd(activity);
         } else {
            Log.d("AppOpenAdManager", "Will show ad.");
            AppOpenAd ad = this.appOpenAd;
            FullScreenCallback fullScreenCallback = new FullScreenCallback(this, retryAction, activity, 1);
            ad.setFullScreenContentCallback(fullScreenCallback);
            this.isShowingAd = true;
            ad.show(activity);
         }
      }

   }

   /**
    * Has three outcomes. If an ad is showing, nothing happens and callback is skipped. If no ad is
    * available, callback runs at once and a load starts. Otherwise FullScreenCallback kind 0 calls
    * callback and reloads once the ad is dismissed or fails.
    */
   public final void showAd(Activity activity, OnShowCallback callback) {
      if (this.isShowingAd) {
         Log.d("AppOpenAdManager", "The app open ad is already showing.");
      } else if (!this.isAdAvailable()) {
         Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
         callback.onShowFinished();
         this.loadAd(activity);
      } else {
         Log.d("AppOpenAdManager", "Will show ad.");
         AppOpenAd ad = this.appOpenAd;
         FullScreenCallback fullScreenCallback = new FullScreenCallback(this, callback, activity, 0);
         ad.setFullScreenContentCallback(fullScreenCallback);
         // Set before show so that a second call arriving during display is refused.
         this.isShowingAd = true;
         ad.show(activity);
      }

   }

   /**
    * 14400000 ms is four hours; an ad loaded at t = 0 ms stays recent until t = 14,399,999 ms.
    * With the initial loadTime of 0, the difference is the current epoch time, so the result is
    * false.
    */
   public final boolean isLoadedRecently() {
      boolean recent;
      switch(this.kind) {
      case 0:
         recent = (new Date()).getTime() - this.loadTime < 14400000L;
         break;
      default:
         recent = (new Date()).getTime() - this.loadTime < 14400000L;
      }

      return recent;
   }

   public AppOpenAdManager(Application application, int kind) {
      this.kind = kind;
      this.application = application;
      this.appOpenAd = null;
      this.isLoading = false;
      this.isShowingAd = false;
      this.loadTime = 0L;
   }
}
