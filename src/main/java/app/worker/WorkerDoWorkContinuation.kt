package app.worker

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

class WorkerDoWorkContinuation(
    private val worker: CoroutineWorker,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Any Throwable from doWork, cancellation included, fails the future instead of escaping
        // this call.
        try {
            val workResult = worker.doWork()
            worker.future.set(workResult)
        } catch (ex: Throwable) {
            worker.future.setException(ex)
        }
    }
}
