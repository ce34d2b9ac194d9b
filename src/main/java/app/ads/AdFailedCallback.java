/*
 * Ad listener that re-enables the owning screen's refresh button when an ad fails to load. Index 0
 * casts the owner to HomeActivity and any other value casts it to MyCreationActivity, so the index
 * must match the activity passed in or the cast throws. Both branches also format the error's
 * domain, code and message, pass the text through a not-null check and then discard it.
 */
package app.ads;

import android.view.View;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.MyCreationActivity;

import java.util.Arrays;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import checks.ParamChecks;
import androidx.appcompat.app.AppCompatActivity;

public final class AdFailedCallback extends AdListener {

    // 0 serves HomeActivity, any other value MyCreationActivity
    public final int index;
    public final AppCompatActivity owner;

    /**
     * baseActivity must be a HomeActivity for index 0 and a MyCreationActivity for any other
     * index.
     */
    public AdFailedCallback(AppCompatActivity baseActivity, int index) {
        this.index = index;
        this.owner = baseActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadFailure) {
        int i = this.index;
        AppCompatActivity baseActivity = this.owner;
        switch (i) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) baseActivity;
                View view = homeActivity.refreshButton;
                ParamChecks.checkNotNull(view);
                view.setEnabled(true);
                // The formatted text is only null-checked and then dropped; a failure with domain
                // D, code 3 and message M yields "domain: D, code: 3, message: M".
                ParamChecks.checkNotNullExpressionValue(String.format("domain: %s, code: %d, message: %s",
                        Arrays.copyOf(new Object[]{loadFailure.getDomain(), Integer.valueOf(loadFailure.getCode()), loadFailure.getMessage()}, 3)),
                        "format(format, *args)");
                break;
            default:
                MyCreationActivity myCreationActivity = (MyCreationActivity) baseActivity;
                View view2 = myCreationActivity.refreshButton;
                ParamChecks.checkNotNull(view2);
                view2.setEnabled(true);
                ParamChecks.checkNotNullExpressionValue(String.format("domain: %s, code: %d, message: %s",
                        Arrays.copyOf(new Object[]{loadFailure.getDomain(), Integer.valueOf(loadFailure.getCode()), loadFailure.getMessage()}, 3)),
                        "format(format, *args)");
                break;
        }
    }
}
