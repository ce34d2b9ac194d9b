/*
 * onShowFinished is empty, so finishing the ad neither navigates nor touches owner, whatever kind
 * was passed in.
 */
package app.actions;

import app.openad.OnShowCallback;

/**
 * Callback for an app-open ad shown in the foreground; the user simply stays on the current screen.
 */
public final class RatingPreferences implements OnShowCallback {
    public final int kind;
    public final Object owner;

    public RatingPreferences(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onShowFinished() {
    }
}
