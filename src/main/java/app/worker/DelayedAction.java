/*
 * makeTag and tag give the same string for the same name, since both come from
 * Logger.tagWithPrefix.
 */
package app.worker;

import androidx.work.Logger;

/**
 * Log tags in WorkManager's form: "WM-" and the first 20 characters of the name.
 */
public final class DelayedAction {
    public static String makeTag(String name) {
        return Logger.tagWithPrefix(name);
    }

    public static String tag(String name) {
        return Logger.tagWithPrefix(name);
    }
}
