/*
 * Holds the wrapped view and records which event dismissed it; the field stays -1 until dismiss
 * runs.
 */
package dismissable;

import android.view.View;
import android.view.ViewGroup;

/**
 * Dismissing removes the view from its parent and keeps the dismiss event (3 is a manual dismiss).
 */
public abstract class DismissableBase implements DismissableView {
    public final View view;
    public int dismissEvent = -1;

    protected DismissableBase(View view) {
        this.view = view;
    }

    public void dismiss(int event) {
        dismissEvent = event;
        // A view with no parent, or with a parent that is not a ViewGroup, only has the event
        // recorded.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
