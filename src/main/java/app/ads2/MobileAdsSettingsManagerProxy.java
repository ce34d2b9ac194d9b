/*
 * Binder proxy that hands the remote binder and the IMobileAdsSettingManagerCreator interface
 * descriptor to its i9 base class.
 */
package app.ads2;

import android.os.IBinder;

import com.google.android.gms.internal.ads.i9;

public final class MobileAdsSettingsManagerProxy extends i9 {
    public MobileAdsSettingsManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator", 0);
    }
}
