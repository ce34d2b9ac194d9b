// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd of the Google Mobile Ads SDK (not served).
// A load posts a plain ad on the main looper (onAdFailedToLoad for an empty ad unit id); showing it posts
// onAdShowedFullScreenContent and then onAdDismissedFullScreenContent, with nothing drawn.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAds;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        // Context and adRequest are ignored here, unlike the SDK, which uses both to fetch an ad.
        StandInAds.load(adUnitId, loadCallback, new PlainInterstitialAd());
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    private static final class PlainInterstitialAd extends InterstitialAd {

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
