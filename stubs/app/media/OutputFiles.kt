// Stand-in for the video-compressor library's output-file step (the library, LightCompressor, is not served).
package app.media

import android.content.Context
import android.os.Environment
import output.OutputDirectory
import java.io.File

object OutputFiles {
    /**
     * With streamable null: the file in the app's cache folder. Otherwise: the file under the public directory
     * (made if missing), or null when that directory cannot be made. The file itself is not created.
     */
    fun createFile(context: Context, fileName: String, outputDirectory: OutputDirectory, streamable: Boolean?): File? {
        if (streamable == null) return File(context.cacheDir, fileName)
        val directory = Environment.getExternalStoragePublicDirectory(outputDirectory.directory)
        if (!directory.isDirectory && !directory.mkdirs()) return null
        return File(directory, fileName)
    }
}
