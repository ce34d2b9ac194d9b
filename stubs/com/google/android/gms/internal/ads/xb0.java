// Stand-in for the Google Mobile Ads SDK's internal (obfuscated) mediation ad wrapper `xb0`, whose
// F() gives the video asset that VideoEndCallback (kind 2) forwards video events to. Nothing in the
// app constructs one.
package com.google.android.gms.internal.ads;

import app.ads2.VideoAsset;

public abstract class xb0 {
    public abstract VideoAsset F();
}
