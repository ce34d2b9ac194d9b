/*
 * onShowFinished reaches the splash activity through the SplashCountdownTimer held as owner,
 * starts HomeActivity and then finishes the splash, so Back from home does not return to it. Other
 * kinds do nothing.
 */
package androidx.appcompat.widget;

import android.content.Intent;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.splash;

import app.ads.SplashCountdownTimer;
import app.openad.OnShowCallback;

/**
 * Kind 10: the splash's app-open ad is over, so HomeActivity opens and the splash finishes.
 */
public final class SplashAdDoneCallback implements OnShowCallback {
    public final int kind;
    public final Object owner;

    public SplashAdDoneCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onShowFinished() {
        switch (this.kind) {
            case 10:
                // owner must be a SplashCountdownTimer for kind 10, or the cast throws.
                splash splash = ((SplashCountdownTimer) this.owner).splashActivity;
                splash.startActivity(new Intent(splash, HomeActivity.class));
                splash.finish();
                return;
            default:
                return;
        }
    }
}
