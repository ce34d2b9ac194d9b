// Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK (play-services-ads is not
// served). Only the members the app calls. There is no ad network: initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    /** Posts onInitializationComplete on the main looper. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // The SDK calls back after its adapters start; here one main-looper idle completes it.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /** The SDK version the app was built against ("21.3.0", which MyApplication2 had inlined). */
    public static VersionInfo getVersion() {
        return new VersionInfo(21, 3, 0);
    }
}
