// Stand-in for the video-compressor library's compression step (the library, LightCompressor, is not served).
// The re-encode is done by the system ffmpeg through the ffmpeg stand-in.
package app.save

import android.content.Context
import android.net.Uri
import app.media.ResultWrapper
import app.result.SaveResult
import ffmpeg.FfmpegExecutor
import kotlinx.coroutines.CoroutineScope
import media.MediaPathResolver
import output.TargetSize
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SaveTask(
    private val index: Int,
    private val context: Context,
    private val uri: Uri,
    private val wrapper: ResultWrapper,
    private val size: TargetSize,
    private val path: String,
    private val subPath: String?,
) {
    /**
     * Scales the picked video to fit the target size, keeping its aspect ratio with even sizes, into path. A
     * failed run deletes the partial output.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): SaveResult {
        val input = MediaPathResolver.getPath(context, uri)
        val scale = "scale=${size.width.toInt()}:${size.height.toInt()}" +
            ":force_original_aspect_ratio=decrease:force_divisible_by=2"
        val command = arrayOf("-y", "-i", input, "-vf", scale, "-c:a", "copy", "-movflags", "faststart", path)
        val returnCode = suspendCoroutine { continuation ->
            FfmpegExecutor.execute(command) { continuation.resume(it) }
        }
        if (returnCode != 0) File(path).delete()
        return SaveResult(returnCode == 0, path)
    }
}
