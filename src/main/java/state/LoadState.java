/*
 * A plain mutable holder with no logic; the int fields start at 0 and path starts null.
 */
package state;

/**
 * The video being shown and the playback state kept across a configuration change: the path, the
 * resume position and the slice bounds, all in milliseconds.
 */
public final class LoadState {
    public String path;
    public int position;
    public int start;
    public int end;
}
