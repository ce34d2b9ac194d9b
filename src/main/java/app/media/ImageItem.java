/*
 * FileAdapter reads only path, for the row name, the thumbnail and the click handlers.
 */
package app.media;

public class ImageItem {
    public final String name;
    public final String path;
    public final String thumbnail;

    public ImageItem(String name, String path, String thumbnail) {
        this.name = name;
        this.path = path;
        this.thumbnail = thumbnail;
    }
}
