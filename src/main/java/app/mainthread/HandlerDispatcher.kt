/*
 * Each block goes onto the handler's queue, so it runs on that handler's looper thread after the
 * work already posted there.
 */
package app.mainthread

import android.os.Handler
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches coroutine blocks by posting them to the handler.
 */
class HandlerDispatcher(val handler: Handler) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
