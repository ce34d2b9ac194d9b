/*
 * Hands the binder and the IResponseInfo interface descriptor to the base class.
 */
package app.ads2;

import android.os.IBinder;

import com.google.android.gms.internal.ads.i9;

public final class ResponseInfoProxy extends i9 implements ResponseInfoInterface {
    public ResponseInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo", 0);
    }
}
