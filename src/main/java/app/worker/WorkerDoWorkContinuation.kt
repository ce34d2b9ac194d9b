/*
 * Runs the worker's doWork and settles the future with either its result or the exception it
 * threw.
 */
package app.worker

import androidx.concurrent.futures.ResolvableFuture
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import kotlinx.coroutines.CoroutineScope

class WorkerDoWorkContinuation(
    private val worker: CoroutineWorker,
) {
    val future: ResolvableFuture<ListenableWorker.Result> = ResolvableFuture.create()

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val workResult = worker.doWork()
            future.set(workResult)
        } catch (ex: Throwable) {
            future.setException(ex)
        }
    }
}
