// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd of the Google Mobile Ads SDK (not served). A load
// posts a plain ad on the main looper (onAdFailedToLoad for an empty ad unit id); showing it posts
// onAdShowedFullScreenContent and then onAdDismissedFullScreenContent, with nothing drawn.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAds;

public abstract class AppOpenAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final AppOpenAdLoadCallback loadCallback) {
        // Context and adRequest are ignored here, unlike the SDK, which uses both to fetch an ad.
        StandInAds.load(adUnitId, loadCallback, new PlainAppOpenAd());
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    private static final class PlainAppOpenAd extends AppOpenAd {

        private FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
            // The activity is ignored and nothing is drawn, unlike the SDK, which shows a
            // full-screen ad in it.
            StandInAds.show(callback);
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }
}
