/*
 * The match is case-sensitive, and null and "Video" both give false.
 */
package app.text;

/**
 * Tells the "mediaType" extra apart: "Image" or "Video".
 */
public final class MediaTypeUtil {

    public static boolean isImage(String mediaType) {
        return "Image".equals(mediaType);
    }
}
