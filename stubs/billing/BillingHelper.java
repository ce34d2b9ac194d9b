// Stand-in for the in-app billing helper library the app was built with (no Play billing library is served).
// It answers "not purchased": it never reports billing as initialized and buys nothing, so the app's Purchase
// buttons end in its own "Billing not initialized." toast.
package billing;

import android.app.Activity;
import android.content.Context;

public class BillingHelper {

    public BillingHelper(Activity activity, BillingStateListener listener) {
    }

    /** The billing service exists; only a purchase is never made. */
    public static boolean isAvailable(Context context) {
        return true;
    }

    public void startPurchase(Activity activity) {
    }

    public void release() {
    }
}
