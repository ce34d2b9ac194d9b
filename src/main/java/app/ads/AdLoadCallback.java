/*
 * Interstitial load callback for HomeActivity (index 0) or MediaQualityActivity (any other value).
 * On success, the ad is stored in the owner's interstitialAd field and given an
 * AdLifecycleCallback with index 0 or 1 respectively. Dismissal and show failure are therefore
 * routed back to the same screen. On failure, the owner's interstitialAd is set to null, and the
 * error text is formatted, null-checked and discarded.
 */
package app.ads;

import android.util.Log;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity;

import java.util.Arrays;

import checks.ParamChecks;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadCallback extends InterstitialAdLoadCallback {

    // 0 serves HomeActivity, any other value MediaQualityActivity
    public final int index;
    public final AppCompatActivity owner;

    /**
     * baseActivity must be the type that matches index, since both callbacks cast it.
     */
    public AdLoadCallback(AppCompatActivity baseActivity, int index) {
        this.index = index;
        this.owner = baseActivity;
    }

    /**
     * The ad is stored before its callback is attached. The callback index, 0 or 1, must line up
     * with the owner type because AdLifecycleCallback casts its target by that index.
     */
    public final void handleAdLoaded(InterstitialAd interstitialAd) {
        int i = this.index;
        AppCompatActivity baseActivity = this.owner;
        switch (i) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) baseActivity;
                homeActivity.interstitialAd = interstitialAd;
                Log.i("MainActivity", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new AdLifecycleCallback(0, homeActivity));
                break;
            default:
                MediaQualityActivity mediaQualityActivity = (MediaQualityActivity) baseActivity;
                mediaQualityActivity.interstitialAd = interstitialAd;
                Log.i("ContentValues", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new AdLifecycleCallback(1, mediaQualityActivity));
                break;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadFailure) {
        int i = this.index;
        AppCompatActivity baseActivity = this.owner;
        switch (i) {
            case 0:
                ((HomeActivity) baseActivity).interstitialAd = null;
                // The string built from domain, code and message is only checked for null, then
                // dropped; it is neither logged nor shown.
                ParamChecks.checkNotNullExpressionValue(String.format("domain: %s, code: %d, message: %s",
                        Arrays.copyOf(new Object[]{(String) loadFailure.getDomain(), Integer.valueOf(loadFailure.getCode()), (String) loadFailure.getMessage()}, 3)),
                        "format(format, *args)");
                break;
            default:
                ((MediaQualityActivity) baseActivity).interstitialAd = null;
                ParamChecks.checkNotNullExpressionValue(String.format("domain: %s, code: %d, message: %s",
                        Arrays.copyOf(new Object[]{(String) loadFailure.getDomain(), Integer.valueOf(loadFailure.getCode()), (String) loadFailure.getMessage()}, 3)),
                        "format(format, *args)");
                break;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // Both branches do the same thing. The ad must be an InterstitialAd, or the cast throws.
        switch (this.index) {
            case 0:
                handleAdLoaded((InterstitialAd) ad);
                return;
            default:
                handleAdLoaded((InterstitialAd) ad);
                return;
        }
    }
}
