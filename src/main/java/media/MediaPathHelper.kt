/*
 * launchSave returns the started Job, so a Java caller can cancel it or check completion; the
 * continuation receives the new coroutine's own scope.
 */
package media

import app.media.MediaSaveContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Java cannot call the continuation's suspend invoke, so this starts it in the given scope.
 */
object MediaPathHelper {
    @JvmStatic
    fun launchSave(scope: CoroutineScope, job: MediaSaveContinuation): Job = scope.launch { job(this) }
}
