/*
 * A thin pass-through over AccessibilityNodeInfo so callers can work with wrapper types; the
 * platform node stays exposed in the public info field.
 */
package nodeinfo;

import android.view.accessibility.AccessibilityNodeInfo;

import collection.CollectionItemInfoHolder;

/**
 * Wraps a platform node; each method hands on to it.
 */
public final class NodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }

    public void addAction(int action) {
        info.addAction(action);
    }

    public void setCollectionItemInfo(CollectionItemInfoHolder holder) {
        // A null holder clears the node's collection item info.
        info.setCollectionItemInfo(holder == null ? null : holder.info);
    }
}
