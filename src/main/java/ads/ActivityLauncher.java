/*
 * openUri builds a VIEW intent and goes through startActivity, so it gets the same flag and the
 * same failure handling.
 */
package ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Starts activities from any context: outside an Activity the intent gets FLAG_ACTIVITY_NEW_TASK.
 * A missing target is logged, not thrown.
 */
public class ActivityLauncher {

    public static void startActivity(Context context, Intent intent) {
        // Starting from a context with no task needs the new-task flag, or the platform throws.
        // addFlags changes the caller's own intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Ads", "No activity to handle " + intent, e);
        }
    }

    public static void openUri(Context context, Uri uri) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
    }
}
