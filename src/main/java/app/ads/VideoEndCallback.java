/*
 * Video lifecycle callback for ad video, with three uses set by index. Indexes 0 and 1 come from
 * the activity constructor. They re-enable the refresh button and show an ended-status message on
 * HomeActivity or MyCreationActivity when playback ends, and they ignore pause and play. Index 2
 * comes from the ad constructor. It forwards end, pause and play to the VideoEventCallback held by
 * the ad's VideoAsset, skipping the call when either one is null. Remote exceptions while fetching
 * that callback are dropped; those from the forwarded call are logged as warnings.
 */
package app.ads;

import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.MyCreationActivity;
import com.google.android.gms.internal.ads.xb0;

import app.ads2.VideoAsset;
import app.ads2.VideoEventCallback;

import android.util.Log;
import com.google.android.gms.ads.VideoController;
import checks.ParamChecks;
import androidx.appcompat.app.AppCompatActivity;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {

    // 0 serves HomeActivity, 1 MyCreationActivity, 2 forwards to the ad's video callback
    public final int index;
    public final Object target;

    /**
     * index must be 0 for a HomeActivity or 1 for a MyCreationActivity; index 2 belongs to the ad
     * constructor below.
     */
    public VideoEndCallback(AppCompatActivity baseActivity, int index) {
        this.index = index;
        this.target = baseActivity;
    }

    /**
     * Fixes index at 2, so every callback on this instance forwards to the ad.
     */
    public VideoEndCallback(xb0 ad) {
        this.index = 2;
        this.target = ad;
    }

    @Override
    public final void onVideoEnd() {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Casts follow the index, and the refresh button is enabled again once playback
                // ends.
                HomeActivity homeActivity = (HomeActivity) obj;
                View view = homeActivity.refreshButton;
                ParamChecks.checkNotNull(view);
                view.setEnabled(true);
                TextView textView = homeActivity.statusTextView;
                ParamChecks.checkNotNull(textView);
                textView.setText("Video status: Video playback has ended.");
                break;
            case 1:
                MyCreationActivity myCreationActivity = (MyCreationActivity) obj;
                View view2 = myCreationActivity.refreshButton;
                ParamChecks.checkNotNull(view2);
                view2.setEnabled(true);
                TextView textView2 = myCreationActivity.videoStatusText;
                ParamChecks.checkNotNull(textView2);
                textView2.setText("Video status: Video playback has ended.");
                break;
            default:
                xb0 ad = (xb0) obj;
                // A null asset, or a RemoteException while fetching its callback, leaves callback
                // null, and the end event is then skipped without a log.
                VideoAsset videoAsset = ad.F();
                VideoEventCallback callback = null;
                if (videoAsset != null) {
                    try {
                        callback = videoAsset.getCallback();
                    } catch (RemoteException ignored) {
                    }
                }
                if (callback != null) {
                    try {
                        callback.onVideoEnd();
                    } catch (RemoteException e) {
                        Log.w("Ads", "Unable to call onVideoEnd()", e);
                    }
                }
                break;
        }
    }

    @Override
    public final void onVideoPause() {
        int i = this.index;
        Object obj = this.target;
        // Only the ad-forwarding instance reacts to pause; activity instances fall to the empty
        // default.
        switch (i) {
            case 2:
                xb0 ad = (xb0) obj;
                VideoAsset videoAsset = ad.F();
                VideoEventCallback callback = null;
                if (videoAsset != null) {
                    try {
                        callback = videoAsset.getCallback();
                    } catch (RemoteException ignored) {
                    }
                }
                if (callback != null) {
                    try {
                        callback.onVideoPause();
                    } catch (RemoteException e) {
                        Log.w("Ads", "Unable to call onVideoEnd()", e);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onVideoPlay() {
        int i = this.index;
        Object obj = this.target;
        // Like pause, play is forwarded only for index 2 and ignored for the activity indexes.
        switch (i) {
            case 2:
                xb0 ad = (xb0) obj;
                VideoAsset videoAsset = ad.F();
                VideoEventCallback callback = null;
                if (videoAsset != null) {
                    try {
                        callback = videoAsset.getCallback();
                    } catch (RemoteException ignored) {
                    }
                }
                if (callback != null) {
                    try {
                        callback.onVideoPlay();
                    } catch (RemoteException e) {
                        Log.w("Ads", "Unable to call onVideoEnd()", e);
                    }
                }
                break;
            default:
                break;
        }
    }
}
