/*
 * run casts owner only for kind 16 and reaches the button through the listener's activity field.
 * Other kinds return without touching owner.
 */
package androidx.activity;

import app.evronor.listeners.VideoViewClickListener;

/**
 * Kind 16: the viewer's Share button is enabled again after its short pause.
 */
public final class ShareEnableRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public ShareEnableRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // owner must be a VideoViewClickListener here, or the cast throws.
            case 16:
                ((VideoViewClickListener) this.owner).activity.shareButton.setEnabled(true);
                return;
            default:
                return;
        }
    }
}
