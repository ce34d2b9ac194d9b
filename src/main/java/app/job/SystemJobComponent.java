/*
 * Builds a ComponentName for WorkManager's SystemJobService and exposes it together with a log
 * tag.
 */
package app.job;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.worker.DelayedAction;

public final class SystemJobComponent {

    public static final String TAG = DelayedAction.makeTag("SystemJobInfoConverter");
    public final ComponentName componentName;

    public SystemJobComponent(Context context) {
        // The application context is used so the component holds no reference to a short-lived
        // caller context.
        Context appContext = context.getApplicationContext();
        componentName = new ComponentName(appContext, SystemJobService.class);
    }
}
