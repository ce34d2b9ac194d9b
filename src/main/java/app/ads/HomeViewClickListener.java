/*
 * Click handler for HomeActivity views, with the action chosen by index. Index 0 closes the
 * remove-ads dialog, then starts a purchase through billingHelper when a network is available and
 * unusedFlag is true; otherwise it shows a toast. Index 1 only closes that dialog, index 2 acts as
 * the back button, and other values reload the native ad.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;

import java.io.File;

import billing.BillingHelper;
import checks.ParamChecks;

public final class HomeViewClickListener implements View.OnClickListener {

    // Selects which view action this listener performs
    public final int index;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        HomeActivity homeActivity = this.activity;
        switch (i) {
            case 0:
                File file = HomeActivity.videoPicked;
                ParamChecks.checkNotNullParameter(homeActivity, "this$0");
                Dialog dialog = homeActivity.removeAdsDialog;
                // connected picks the toast. It stays false when no network is found, giving "No
                // Internet Connection". It becomes true when a network exists but unusedFlag is
                // false, giving "Billing not initialized.".
                boolean connected = false;
                ParamChecks.checkNotNull(dialog);
                // The dialog is dismissed before the network check, so it closes however the click
                // ends.
                dialog.dismiss();
                if (homeActivity.isNetworkAvailable()) {
                    connected = true;
                    if (homeActivity.unusedFlag) {
                        BillingHelper billingHelper = homeActivity.billingHelper;
                        ParamChecks.checkNotNull(billingHelper);
                        billingHelper.startPurchase(homeActivity);
                        return;
                    }
                }
                String str = connected ? "Billing not initialized." : "No Internet Connection";
                Toast.makeText(homeActivity, str, Toast.LENGTH_LONG).show();
                return;

            case 1:
                File file2 = HomeActivity.videoPicked;
                ParamChecks.checkNotNullParameter(homeActivity, "this$0");
                Dialog dialog2 = homeActivity.removeAdsDialog;
                ParamChecks.checkNotNull(dialog2);
                dialog2.dismiss();
                return;
            case 2:
                File file3 = HomeActivity.videoPicked;
                ParamChecks.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.onBackPressed();
                return;

            default:
                File file4 = HomeActivity.videoPicked;
                ParamChecks.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.loadNativeAd();
                return;
        }
    }

    public HomeViewClickListener(HomeActivity homeActivity, int i) {
        this.index = i;
        this.activity = homeActivity;
    }
}
