// Stand-in for com.google.android.gms.ads.AdLoader of the Google Mobile Ads SDK (not served). A load posts on
// the main looper either a plain native ad (its headline is the ad unit id, no other assets, no video) or, for
// an empty ad unit id, onAdFailedToLoad to the AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    /**
     * The AdRequest is ignored and nothing is fetched here, while the SDK sends the request to its
     * servers, so its callbacks arrive later and can fail for network or no-fill reasons.
     */
    public void loadAd(AdRequest adRequest) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adUnitId)) {
            if (adListener != null) {
                handler.post(() -> adListener.onAdFailedToLoad(
                        new LoadAdError(1, "Invalid request: empty ad unit id.", "com.google.android.gms.ads")));
            }
            return;
        }
        if (nativeAdListener != null) {
            handler.post(() -> nativeAdListener.onNativeAdLoaded(new PlainNativeAd(adUnitId)));
        }
    }

    public static class Builder {

        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * The context is ignored in this stub; the SDK's builder keeps it for loading.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** The served ads carry no video or images, so the options have nothing to act on. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** The ad a load hands out: the ad unit id as headline, no other assets, media without video. */
    private static final class PlainNativeAd extends NativeAd {

        private final String headline;
        private final MediaContent mediaContent = new MediaContent() {
            private final VideoController videoController = new VideoController();

            @Override
            public VideoController getVideoController() {
                return videoController;
            }
        };

        PlainNativeAd(String headline) {
            this.headline = headline;
        }

        @Override
        public String getHeadline() {
            return headline;
        }

        @Override
        public String getBody() {
            return null;
        }

        @Override
        public String getCallToAction() {
            return null;
        }

        @Override
        public NativeAd.Image getIcon() {
            return null;
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public MediaContent getMediaContent() {
            return mediaContent;
        }

        /**
         * Empty here; the SDK's destroy releases the ad's resources.
         */
        @Override
        public void destroy() {
        }
    }
}
