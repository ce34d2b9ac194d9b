// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (not served).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
