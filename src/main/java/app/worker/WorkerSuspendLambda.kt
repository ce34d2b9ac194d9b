package app.worker

import androidx.work.CoroutineWorker
import androidx.work.JobListenableFuture
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the owning future and the worker; every invoke throws IllegalStateException.
 */
class WorkerSuspendLambda(
    private val owner: JobListenableFuture<*>,
    private val worker: CoroutineWorker,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        throw IllegalStateException("Not implemented")
    }
}
