/*
 * run sends message 0 to the viewer's progress handler only while its scheduled flag is clear, and
 * it sets the flag first. Repeated runs therefore add no second message until something clears the
 * flag.
 */
package androidx.appcompat.widget;

import app.evronor.listeners.VideoViewProgressHandler;

/**
 * Kind 12: the next tick of the viewer's progress handler, unless one is already scheduled.
 */
public final class VideoViewProgressTick implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public VideoViewProgressTick(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12:
                // owner must be a VideoViewProgressHandler for kind 12.
                VideoViewProgressHandler handler = (VideoViewProgressHandler) this.owner;
                if (!handler.scheduled) {
                    handler.scheduled = true;
                    handler.sendEmptyMessage(0);
                }
                return;
            default:
                return;
        }
    }
}
