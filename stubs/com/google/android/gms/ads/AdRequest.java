// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK (not served). The app builds
// plain requests only.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
