/*
 * Resolves a picked media Uri to a local path in up to three steps: the Uri's own path for file
 * Uris, then the provider's DATA column, then a byte copy into the app cache. Each failure drops
 * to the next step, so the method never returns null. The last fallback is the Uri text itself,
 * which is not a file path.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a file path that MediaMetadataRetriever, VideoView and ffmpeg can open.
 */
public final class MediaPathResolver {

    /**
     * A file Uri gives its path. A content Uri gives the media store's DATA file when that can be
     * read, else a copy of its stream in the cache dir. If the copy fails, the Uri string is
     * returned.
     */
    public static String getPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A null scheme is treated as a plain path, so /sdcard/a.mp4 comes back unchanged.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath() != null ? uri.getPath() : uri.toString();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA, OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String data = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                // The DATA path is used only when the app can read it; otherwise the display name
                // is kept to name the copy.
                if (data != null && new File(data).canRead()) {
                    return data;
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
            }
        } catch (Exception e) {
            // The provider may not know the DATA column; the copy below still works.
        }
        if (name == null) {
            // Without a display name, the copy gets a timestamped name with no extension.
            name = "media_" + System.currentTimeMillis();
        }
        File copy = new File(context.getCacheDir(), name);
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int count;
            // The loop stops at end of stream (-1) and also on a 0-byte read.
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return uri.toString();
        }
    }
}
