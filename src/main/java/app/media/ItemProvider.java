/*
 * FileAdapter calls this from a row's options button with that row's path and position.
 */
package app.media;

public interface ItemProvider {
    void showOptions(String path, int position);
}
