/*
 * The platform's call lands in the final overload, which wraps the node and hands it to the
 * wrapper overload. Subclasses override that overload and call super to keep the default setup.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import nodeinfo.NodeInfoWrapper;

/**
 * Platform accessibility delegate whose node setup goes through a NodeInfoWrapper. delegate is a
 * separate plain delegate that gives the host's default node setup.
 */
public class AccessibilityDelegateBase extends View.AccessibilityDelegate {
    public final View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        onInitializeAccessibilityNodeInfo(host, new NodeInfoWrapper(info));
    }

    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper nodeInfo) {
        // The plain delegate gets the unwrapped platform node.
        delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
    }
}
