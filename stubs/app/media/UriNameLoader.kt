// Stand-in for the video-compressor library's output-name step (the library, LightCompressor, is not served).
package app.media

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import kotlinx.coroutines.CoroutineScope

class UriNameLoader(
    private val context: Context,
    private val uris: List<Uri>,
    private val index: Int,
) {
    /**
     * Gives "<display name without extension>_<millis>.mp4" for uris[index] ("VID" when the name is unknown), so
     * a resize never overwrites its source or an earlier result.
     */
    operator fun invoke(coroutineScope: CoroutineScope): String {
        var displayName: String? = null
        context.contentResolver.query(uris[index], arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) displayName = it.getString(0)
        }
        val baseName = displayName?.substringBeforeLast('.')?.takeIf { it.isNotEmpty() } ?: "VID"
        return "${baseName}_${System.currentTimeMillis()}.mp4"
    }
}
