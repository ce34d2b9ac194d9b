// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd of the Google Mobile Ads SDK (not served). A load
// posts a plain ad on the main looper (onAdFailedToLoad for an empty ad unit id); showing it posts
// onAdShowedFullScreenContent and then onAdDismissedFullScreenContent, with nothing drawn.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final AppOpenAdLoadCallback loadCallback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adUnitId)) {
            handler.post(() -> loadCallback.onAdFailedToLoad(
                    new LoadAdError(1, "Invalid request: empty ad unit id.", "com.google.android.gms.ads")));
            return;
        }
        handler.post(() -> loadCallback.onAdLoaded(new PlainAppOpenAd()));
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    private static final class PlainAppOpenAd extends AppOpenAd {

        private FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
            final FullScreenContentCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(callback::onAdShowedFullScreenContent);
            handler.post(callback::onAdDismissedFullScreenContent);
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }
}
