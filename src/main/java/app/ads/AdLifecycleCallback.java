/*
 * Full-screen content callback shared by three kinds of owner, chosen by index, with the target
 * cast to match. When an interstitial closes, index 0 either opens MyCreationActivity or passes
 * HomeActivity.lastValue to openEvroNor, then loads the next interstitial. Index 1 dismisses
 * MediaQualityActivity's progress dialog, clears its ad, opens the image or video viewer and loads
 * another ad. Other values reset AppOpenManager's ad and its isShowingAd flag, then load a new ad.
 * A failed show clears the interstitial only for indexes 0 and 1; a shown ad sets isShowingAd only
 * for other values.
 */
package app.ads;

import android.content.Intent;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.MyCreationActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageViewActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.openAd.AppOpenManager;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import checks.ParamChecks;
import app.text.MediaTypeUtil;

public final class AdLifecycleCallback extends FullScreenContentCallback {

    // 0 serves HomeActivity, 1 MediaQualityActivity, any other value AppOpenManager
    public final int index;
    public final Object target;

    /**
     * obj must be a HomeActivity for index 0, a MediaQualityActivity for 1 and an AppOpenManager
     * for anything else, since every callback casts it by index.
     */
    public AdLifecycleCallback(int index, Object obj) {
        this.index = index;
        this.target = obj;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Intent intent;
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) obj;
                // openingMyCreation chooses between the creations screen and the video URI kept in
                // lastValue.
                if (homeActivity.openingMyCreation) {
                    homeActivity.startActivity(new Intent(homeActivity, MyCreationActivity.class));
                } else {
                    homeActivity.openEvroNor(homeActivity.lastValue);
                }
                // A new interstitial is requested after each dismissal, whichever screen was
                // opened.
                homeActivity.loadInterstitialAd();
                break;
            case 1:
                MediaQualityActivity mediaQualityActivity = (MediaQualityActivity) obj;
                AppCompatDialog menuDialog = mediaQualityActivity.progressDialog;
                ParamChecks.checkNotNull(menuDialog);
                menuDialog.dismiss();
                mediaQualityActivity.interstitialAd = null;
                // Only images pass savedPath under "value". The video viewer gets no extras.
                if (MediaTypeUtil.isImage(mediaQualityActivity.mediaType)) {
                    intent = new Intent(mediaQualityActivity, ImageViewActivity.class);
                    intent.putExtra("value", mediaQualityActivity.savedPath);
                } else {
                    intent = new Intent(mediaQualityActivity, VideoViewActivity.class);
                }
                mediaQualityActivity.startActivity(intent);
                mediaQualityActivity.loadInterstitialAd();
                break;
            default:
                AppOpenManager appOpenManager = (AppOpenManager) obj;
                // isShowingAd is static and was set true in onAdShowedFullScreenContent; it is
                // cleared here before a new ad is loaded.
                appOpenManager.appOpenAd = null;
                AppOpenManager.isShowingAd = false;
                appOpenManager.loadAd();
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adFailure) {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((HomeActivity) obj).interstitialAd = null;
                return;
            case 1:
                ((MediaQualityActivity) obj).interstitialAd = null;
                return;
            default:
                // A failed show leaves AppOpenManager's fields as they were.
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.index) {
            case 0:
            case 1:
                break;
            default:
                AppOpenManager.isShowingAd = true;
                break;
        }
    }
}
