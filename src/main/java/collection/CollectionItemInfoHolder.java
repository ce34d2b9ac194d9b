/*
 * The constructor is private, so instances come only from obtain, which builds the platform item
 * info and wraps it.
 */
package collection;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Holds a platform collection item info.
 */
public final class CollectionItemInfoHolder {
    public final AccessibilityNodeInfo.CollectionItemInfo info;

    private CollectionItemInfoHolder(AccessibilityNodeInfo.CollectionItemInfo info) {
        this.info = info;
    }

    // The fifth argument is "selected"; the item is never a heading.
    public static CollectionItemInfoHolder obtain(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        // The platform's six-argument order puts heading before selected, hence false and then
        // selected.
        return new CollectionItemInfoHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}
