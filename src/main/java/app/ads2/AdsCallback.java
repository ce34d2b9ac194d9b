/*
 * Single no-argument callback, onDone, for signalling completion to whoever implements it.
 */
package app.ads2;

public interface AdsCallback {
    void onDone();
}
