/*
 * Routes taps on the image blur screen to one of three actions, chosen by the kind given at
 * construction: starting a purchase, starting a blur, or closing the progress dialog. Kinds 0 and
 * 1 first dismiss the activity's removeAdsDialog, so that dialog must already exist when they
 * fire. The default kind needs the activity's progressDialog instead. The listener reads and
 * writes fields of the activity it holds and keeps no state of its own beyond kind.
 */
package app.blur;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import billing.BillingHelper;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageBlurActivity;

import checks.ParamChecks;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class ImageActivityClickListener implements View.OnClickListener {
    // 0 starts the purchase, 1 starts the blur, otherwise closes the progress dialog
    public final int kind;
    public final ImageBlurActivity activity;

    public ImageActivityClickListener(ImageBlurActivity imageBlurActivity, int i) {
        this.kind = i;
        this.activity = imageBlurActivity;
    }

    @Override
    public final void onClick(View view) {
        String string;
        int i = this.kind;
        final ImageBlurActivity activity = this.activity;
        switch (i) {
            case 0: {
                ImageView imageView = ImageBlurActivity.croppedImageView;
                ParamChecks.checkParameter(activity, "this$0");
                Dialog dialog = activity.removeAdsDialog;
                ParamChecks.checkNotNull(dialog);
                dialog.dismiss();
                // The purchase starts only when the network is available and isPromptPending is
                // set. Each failed condition picks its own message, and the single toast below
                // shows it.
                if (activity.isNetworkAvailable()) {
                    if (activity.isPromptPending) {
                        BillingHelper billingHelper = activity.billingHelper;
                        ParamChecks.checkNotNull(billingHelper);
                        billingHelper.startPurchase(activity);
                        return;
                    }
                    string = "Billing not initialized.";
                } else {
                    string = "No Internet Connection";
                }
                Toast.makeText(activity, string, Toast.LENGTH_LONG).show();
                return;
            }
            case 1: {
                ImageView imageView = ImageBlurActivity.croppedImageView;
                ParamChecks.checkParameter(activity, "this$0");
                Dialog dialog = activity.removeAdsDialog;
                ParamChecks.checkNotNull(dialog);
                dialog.dismiss();
                // With no image chosen yet, the chooser dialog is shown instead of starting a
                // blur.
                if (activity.imagePath != null) {
                    // The write permission is only requested here. The blur task below is started
                    // straight after, without waiting for the user's answer.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    }
                    // The crop rectangle is computed first, so cropLeft and cropRight hold current
                    // values before they are copied into the saved fields.
                    activity.computeCropRect();
                    activity.savedCropLeft = activity.cropLeft;
                    activity.savedCropRight = activity.cropRight;
                    // isProcessing is set before the BlurTask is launched with this activity.
                    activity.isProcessing = true;
                    new BlurTask(activity).execute(new Void[0]);
                    return;
                }
                activity.showChooserDialog();
                return;
            }
            default: {
                ImageView imageView = ImageBlurActivity.croppedImageView;
                ParamChecks.checkParameter(activity, "this$0");
                // Kind 2 reaches this branch; ProcessResultCallback attaches that kind to the
                // progress dialog's next button.
                AppCompatDialog menuDialog = activity.progressDialog;
                ParamChecks.checkNotNull(menuDialog);
                menuDialog.dismiss();
                return;
            }
        }
    }
}
