// Stand-in for com.google.android.gms.ads.VideoOptions of the Google Mobile Ads SDK (not served). The
// stand-in's ads carry no video, so the options are not kept.
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {

        public Builder() {
        }

        /**
         * The flag is ignored here, unlike the SDK, which keeps the muted-start choice.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
