// Stand-in for the Google Mobile Ads SDK's internal (obfuscated) binder listener type `fq`;
// type only: AdsManagerInterface names it, nothing implements or calls it.
package com.google.android.gms.internal.ads;

public interface fq {
}
