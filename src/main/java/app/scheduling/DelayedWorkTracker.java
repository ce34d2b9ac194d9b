/*
 * Holds a WorkManager Scheduler and RunnableScheduler given at construction, plus a raw HashMap of
 * runnables that starts empty; the tag string comes from DelayedAction.tag.
 */
package app.scheduling;

import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;

import app.worker.DelayedAction;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG = DelayedAction.tag("DelayedWorkTracker");
    public final Scheduler scheduler;
    public final RunnableScheduler runnableScheduler;
    public final HashMap runnables = new HashMap();

    public DelayedWorkTracker(Scheduler scheduler, RunnableScheduler runnableScheduler) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
    }
}
