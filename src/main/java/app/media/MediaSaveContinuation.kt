/*
 * Loads a display name for the selected uri and creates the output file. When caching is on, it
 * also creates a second file and keeps it in the shared reference. It then copies the content on
 * the default dispatcher. On success it dismisses the loading dialog and shows the output.
 */
package app.media

import android.content.Context
import android.net.Uri
import app.ads.HomeActivityHolder
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import output.OutputDirectory
import output.TargetSize

class MediaSaveContinuation(
    private val context: Context,
    private val pathResolver: OutputDirectory,
    private val cacheEnabled: Boolean,
    private val cacheHolder: Ref.ObjectRef<File?>,
    private val uris: List<Uri>,
    private val index: Int,
    private val scope: HomeActivityHolder,
    private val callback: TargetSize,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val fileName = coroutineScope.async { UriNameLoader(context, uris, index).invoke(this) }.await()
        val path = OutputFiles.createFile(context, fileName, pathResolver, cacheEnabled)
        if (cacheEnabled) {
            // The file is stored in the shared reference so the caller can read it, and it is set
            // before the null check below.
            cacheHolder.element = OutputFiles.createFile(context, fileName, pathResolver, null)
        }
        if (path == null) return

        com.bumptech.glide.PreviewPaint.saveStarted = true
        val uri = uris[index]
        val cachePath = path.path
        val cacheDir = cacheHolder.element
        // This is null whenever the reference holds no file.
        val cacheSubdir = cacheDir?.path
        val result = withContext(Dispatchers.Default) {
            UriLoadContinuation(index, context, uri, cachePath, cacheSubdir, callback, scope).invoke(this)
        }
        if (result.success) {
            val activity = scope.activity
            val dialog = activity.loadingDialog!!
            dialog.dismiss()
            activity.showResult(result.output.toString())
        }
    }
}
