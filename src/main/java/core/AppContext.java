/*
 * A process-wide singleton whose only job is to own one ActivityLauncher, created when the class
 * loads.
 */
package core;

import ads.ActivityLauncher;

/**
 * Single instance holding the activity launcher.
 */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    public final ActivityLauncher launcher = new ActivityLauncher();
}
