/*
 * The context is fixed at construction and exposed as a public field, and it is what the share
 * uses.
 */
package ads;

import android.content.Context;

/**
 * Target of the ads debug dialog: its context shares text; confirm, the ads debug-menu
 * confirmation, which nothing in the app reaches, does nothing.
 */
public class ShareTarget {
    public final Context context;

    public ShareTarget(Context context) {
        this.context = context;
    }

    public void confirm() {
    }
}
