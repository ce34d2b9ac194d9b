/*
 * SplashAdDoneCallback, RetryAction and RatingPreferences implement it here.
 */
package app.openad;

/**
 * Told when a full-screen ad is over, or when none could be shown, so the caller can go on.
 */
public interface OnShowCallback {
    void onShowFinished();
}
