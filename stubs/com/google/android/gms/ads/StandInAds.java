// Part of the Google Mobile Ads stand-in (no SDK class of this name): the loading and showing that the interstitial
// and app-open stand-ins share, everything posted on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class StandInAds {

    private StandInAds() {
    }

    /** Posts onAdLoaded with the given plain ad, or onAdFailedToLoad for an empty ad unit id. */
    public static <AdT> void load(String adUnitId, final AdLoadCallback<AdT> loadCallback, final AdT ad) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adUnitId)) {
            handler.post(() -> loadCallback.onAdFailedToLoad(
                    new LoadAdError(1, "Invalid request: empty ad unit id.", "com.google.android.gms.ads")));
            return;
        }
        handler.post(() -> loadCallback.onAdLoaded(ad));
    }

    /** Nothing is drawn: posts onAdShowedFullScreenContent, then onAdDismissedFullScreenContent. */
    public static void show(final FullScreenContentCallback callback) {
        if (callback == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(callback::onAdShowedFullScreenContent);
        handler.post(callback::onAdDismissedFullScreenContent);
    }
}
