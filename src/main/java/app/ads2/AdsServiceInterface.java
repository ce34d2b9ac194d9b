/*
 * Binder interface for registering a load request, loading with an int argument, and querying load
 * state and identifiers.
 */
package app.ads2;

import android.os.IInterface;

public interface AdsServiceInterface extends IInterface {
    void registerCallback(AdLoadRequest request);
    void loadAd(AdLoadRequest request, int i);
    boolean isLoaded();
    String getAdUnitId();
    String getMediationAdapter();
}
