/*
 * Supplies accessibility behaviour for five kinds of host, chosen by kind, with target as the host
 * object: a ViewPager, a MaterialButtonToggleGroup, a CheckableImageButton, a
 * NavigationMenuItemView or a DismissableView. Each override casts target by kind, so target must
 * be the type its kind names. The pager kind reports scrollability and page indices, and turns
 * scroll-forward and scroll-backward actions into page changes. The dismissable kind exposes and
 * handles a dismiss action. The rest add checked or checkable state to what the base reports.
 */
package app.pager;

import accessibility.AccessibilityDelegateBase;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import collection.CollectionItemInfoHolder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import dismissable.DismissableBase;
import dismissable.DismissableView;

import nodeinfo.NodeInfoWrapper;

public final class PagerAccessibilityDelegate extends AccessibilityDelegateBase {

    // Selects the host type: 0 pager, 1 toggle group, 2 checkable button, 3 menu item, 4 dismissable view
    public final int kind;
    public final Object target;

    public PagerAccessibilityDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:


                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(ViewPager.class.getName());
                PagerAdapter adapter = ((ViewPager) obj).getAdapter();
                boolean scrollable = true;
                // A pager counts as scrollable only with an adapter holding more than one page. A
                // null adapter, or one with 0 or 1 pages, reports false.
                if (adapter == null || adapter.getCount() <= 1) {
                    scrollable = false;
                }
                event.setScrollable(scrollable);
                // 4096 is TYPE_VIEW_SCROLLED. For that event the page count is filled in, with the
                // current item as both the from and the to index.
                if (event.getEventType() == 4096) {
                    ViewPager viewPager = (ViewPager) obj;
                    PagerAdapter pagerAdapterBase = viewPager.getAdapter();
                    if (pagerAdapterBase != null) {
                        event.setItemCount(pagerAdapterBase.getCount());
                        event.setFromIndex(viewPager.getCurrentItem());
                        event.setToIndex(viewPager.getCurrentItem());
                    }
                    return;
                }
                return;
            case 1:
            case 3:
            // Kinds 1, 3 and 4 add nothing to the event beyond the base behaviour.
            default:
                super.onInitializeAccessibilityEvent(host, event);
                return;
            case 2:
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(((CheckableImageButton) obj).isChecked());
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        int i = this.kind;
        int index = -1;
        Object obj = this.target;
        // Each branch first lets the inherited delegate fill the raw node, then adds its own
        // details.
        View.AccessibilityDelegate delegate = this.delegate;
        switch (i) {
            case 0:
                delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                nodeInfo.setClassName(ViewPager.class.getName());
                PagerAdapter adapter = ((ViewPager) obj).getAdapter();
                boolean scrollable = true;
                if (adapter == null || adapter.getCount() <= 1) {
                    scrollable = false;
                }
                accessibilityNodeInfo.setScrollable(scrollable);

                ViewPager viewPager = (ViewPager) obj;
                // 4096 and 8192 are ACTION_SCROLL_FORWARD and ACTION_SCROLL_BACKWARD. Each is
                // offered only when the pager can move that way, so the first page offers only
                // forward.
                if (viewPager.canScrollHorizontally(1)) {
                    nodeInfo.addAction(4096);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    nodeInfo.addAction(8192);
                    return;
                }
                return;
            case 1:
                delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) obj;
                // Position of the host among the visible buttons of the group
                if (host instanceof MaterialButton) {
                    int visibleIndex = 0;
                    // Counting stops at the host, and only earlier MaterialButton children that
                    // are not GONE raise the count. For children [visible button, gone button,
                    // host], the index is 1.
                    for (int child = 0; child < group.getChildCount(); child++) {
                        if (group.getChildAt(child) == host) {
                            index = visibleIndex;
                            break;
                        }
                        if (group.getChildAt(child) instanceof MaterialButton && group.getChildAt(child).getVisibility() != View.GONE) {
                            visibleIndex++;
                        }
                    }
                }
                // If the host is not found, index stays -1. The host is cast to MaterialButton
                // here to read its checked state.
                nodeInfo.setCollectionItemInfo(CollectionItemInfoHolder.obtain(0, 1, index, 1, ((MaterialButton) host).isChecked()));
                return;
            case 2:
                delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                accessibilityNodeInfo.setCheckable(((CheckableImageButton) obj).isCheckable());
                accessibilityNodeInfo.setChecked(((CheckableImageButton) obj).isChecked());
                return;
            case 3:
                delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                // The item is checkable only when the view has item data and that item is
                // checkable; null item data gives false.
                accessibilityNodeInfo.setCheckable(((NavigationMenuItemView) obj).getItemData() != null && ((NavigationMenuItemView) obj).getItemData().isCheckable());
                return;
            default:
                delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                // 1048576 is ACTION_DISMISS, and it is paired with marking the node dismissable.
                nodeInfo.addAction(1048576);

                accessibilityNodeInfo.setDismissable(true);
                return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle bundle) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The base handler gets the first chance at the action. The pager moves by one
                // page only if the base did not consume it.
                if (!super.performAccessibilityAction(host, action, bundle)) {
                    if (action == 4096) {
                        ViewPager viewPager = (ViewPager) obj;
                        if (viewPager.canScrollHorizontally(1)) {
                            // On page 2, scroll forward goes to page 3 when possible. If the pager
                            // cannot move forward, a 4096 action falls through to the check below
                            // and returns false.
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            return true;
                        }
                    }
                    if (action != 8192) {
                        return false;
                    }
                    ViewPager viewPager = (ViewPager) obj;
                    if (viewPager.canScrollHorizontally(-1)) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                        return true;
                    }
                    return false;
                }
                return true;
            case 4:

                // Only the dismiss action is handled here, and it is reported as consumed. Every
                // other action goes to the base delegate.
                if (action != 1048576) {
                    return super.performAccessibilityAction(host, action, bundle);
                }
                ((DismissableBase) (DismissableView) obj).dismiss(3);
                return true;
            default:
                return super.performAccessibilityAction(host, action, bundle);
        }
    }
}
