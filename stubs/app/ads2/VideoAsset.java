// Stand-in for the Google Mobile Ads SDK's internal video asset of a mediation ad: gives the
// remote video event callback. Type only: VideoEndCallback names it.
package app.ads2;

import android.os.RemoteException;

public interface VideoAsset {
    VideoEventCallback getCallback() throws RemoteException;
}
