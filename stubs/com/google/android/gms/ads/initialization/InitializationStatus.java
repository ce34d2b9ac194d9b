// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of the Google Mobile Ads SDK
// (not served). The app only passes it through, so it has no members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
