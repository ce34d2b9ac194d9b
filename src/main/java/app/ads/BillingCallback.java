/*
 * Billing state listener that only stores an activity and an index and defines no methods of its
 * own.
 */
package app.ads;

import android.app.Activity;

import billing.BillingStateListener;

public final class BillingCallback implements BillingStateListener {

    public final int index;
    public final Activity activity;

    public BillingCallback(Activity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
