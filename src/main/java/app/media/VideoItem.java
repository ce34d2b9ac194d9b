/*
 * Same fields as ImageItem; only the type differs.
 */
package app.media;

public class VideoItem extends ImageItem {

    public VideoItem(String name, String path, String thumbnail) {
        super(name, path, thumbnail);
    }
}
