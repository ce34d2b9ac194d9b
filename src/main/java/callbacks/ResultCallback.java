/*
 * VideoViewRangeListener implements it and seeks only when the last argument is true.
 */
package callbacks;

/**
 * Listener of the slice bar: the range in milliseconds, and whether the user dragged the left
 * handle.
 */
public interface ResultCallback {
    void onRangeChanged(int leftProgress, int rightProgress, boolean leftMovedByUser);
}
