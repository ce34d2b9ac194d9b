/*
 * Wraps the activity holder in a result wrapper and runs a save task for one uri on the default
 * dispatcher, returning that task's save result to the caller.
 */
package app.media

import android.content.Context
import android.net.Uri
import app.ads.HomeActivityHolder
import app.result.SaveResult
import app.save.SaveTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import output.TargetSize

class UriLoadContinuation(
    private val index: Int,
    private val context: Context,
    private val uri: Uri,
    private val path: String,
    private val subPath: String?,
    private val callback: TargetSize,
    private val scope: HomeActivityHolder,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): SaveResult {
        // A new wrapper is built on each call, so each save task gets its own.
        val wrapper = ResultWrapper(scope)
        return withContext(Dispatchers.Default) {
            SaveTask(index, context, uri, wrapper, callback, path, subPath).invoke(this)
        }
    }
}
