/*
 * Runnable that initializes an AdsManager with a Context while holding the manager's lock, so
 * concurrent initialize calls run one at a time. Both branches do the same thing: mode 0 takes the
 * lock inline, and every other mode calls initializeLocked, which calls initialize under
 * manager.lock.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitRunnable implements Runnable {
    public final int mode;
    public final AdsManager adsManager;
    public final Context context;

    public AdsInitRunnable(AdsManager adsManager, Context context, OnInitializationCompleteListener listener, int i) {
        this.mode = i;
        this.adsManager = adsManager;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AdsManager manager = this.adsManager;
                Context context = this.context;
                synchronized (manager.lock) {
                    manager.initialize(context);
                }
                return;
            default:
                initializeLocked();
                return;
        }
    }

    private final void initializeLocked() {
        AdsManager manager = this.adsManager;
        Context context = this.context;
        synchronized (manager.lock) {
            manager.initialize(context);
        }
    }
}
