// Stand-in for the Google Mobile Ads SDK's internal (obfuscated) request-configuration parcel `lo`;
// type only: AdsManagerInterface names it.
package com.google.android.gms.internal.ads;

public final class lo {
}
