/*
 * Holds a listenable future and a coroutine worker, and exposes a suspending invoke that receives
 * a coroutine scope.
 */
package app.worker

import androidx.work.CoroutineWorker
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope

class WorkerSuspendLambda(
    private val owner: ListenableFuture<*>,
    private val worker: CoroutineWorker,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        throw IllegalStateException("Not implemented")
    }
}
