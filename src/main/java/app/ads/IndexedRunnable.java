/*
 * Stores an index given at construction; run switches on it, and both the case for 0 and the
 * default branch return immediately.
 */
package app.ads;

/**
 * No index runs any work.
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
                return;
        }
    }
}
