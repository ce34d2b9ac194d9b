/*
 * initialize keeps the application context rather than the given one, so holding it does not keep
 * an activity alive. Nothing here sets initialized back to false.
 */
package app.ads2;

import android.content.Context;

/**
 * The ads manager that AdsInitRunnable initializes: initialize keeps the application context and
 * marks the manager initialized. Callers hold lock while they initialize.
 */
public final class AdsManager {
    public final Object lock = new Object();
    public Context context;
    public boolean initialized;

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        this.initialized = true;
    }
}
