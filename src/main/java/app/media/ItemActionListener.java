/*
 * FileAdapter calls only onOpen, with the tapped row's path.
 */
package app.media;

public interface ItemActionListener {
    void onShare(String path, int position);

    void onDelete(String path, int position);

    void onOpen(String path);
}
