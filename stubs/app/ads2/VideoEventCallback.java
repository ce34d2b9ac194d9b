// Stand-in for the Google Mobile Ads SDK's internal remote video event callback. Type only:
// VideoEndCallback names it.
package app.ads2;

import android.os.RemoteException;

public interface VideoEventCallback {
    void onVideoEnd() throws RemoteException;

    void onVideoPause() throws RemoteException;

    void onVideoPlay() throws RemoteException;
}
