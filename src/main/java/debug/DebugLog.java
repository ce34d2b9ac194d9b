/*
 * Returns a new video file name under the public Documents folder; the millisecond timestamp keeps
 * names distinct between calls.
 */
package debug;

import android.os.Environment;

import java.io.File;

/**
 * A new timestamped .mp4 in Documents/EvroNor/Temp/Video, the folder BlurTask uses for its video
 * outputs. The folder is made; the file is not.
 */
public final class DebugLog {

    public static File createOutputFile() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/EvroNor/Temp/Video/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Two calls within the same millisecond return the same file.
        return new File(folder, "VID_" + System.currentTimeMillis() + ".mp4");
    }
}
