package app.ads;

import loop.EventLoop;

/**
 * No index runs any work. The default branch only reads EventLoop.INSTANCE.
 */
public final class IndexedRunnable implements Runnable {

    public final int index;

    public IndexedRunnable(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        int i = this.index;
        switch (i) {
            case 0:
                return;
            default:
                EventLoop eventLoop = EventLoop.INSTANCE;
                return;
        }
    }
}
