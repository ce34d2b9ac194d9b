// Stand-in for the Google Mobile Ads SDK's internal (obfuscated) binder-proxy base `i9`: keeps the
// remote binder and the interface descriptor; the proxies in app.ads2 extend it.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public class i9 implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    // kind is 0 at every call and unused.
    public i9(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
