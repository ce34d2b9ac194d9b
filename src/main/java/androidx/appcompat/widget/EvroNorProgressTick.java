/*
 * The handler's scheduled flag guards the send. The first run sets it and sends message 0, and
 * runs while it stays set do nothing, so no second message goes out until something clears the
 * flag.
 */
package androidx.appcompat.widget;

import app.evronor.listeners.EvroNorProgressHandler;

/**
 * Kind 1: the next tick of the blur screen's progress handler, unless one is already scheduled.
 */
public final class EvroNorProgressTick implements Runnable {
    public final int kind;
    public final Object owner;

    public EvroNorProgressTick(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                // owner must be an EvroNorProgressHandler here.
                EvroNorProgressHandler handler = (EvroNorProgressHandler) this.owner;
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
