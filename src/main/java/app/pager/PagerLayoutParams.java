/*
 * Layout parameters for pager children, carrying pinning, gravity, measure and position fields
 * plus a width factor alongside the standard width and height.
 */
package app.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public boolean pinned;
    public int gravity;
    public boolean needsMeasure;
    public int position;

    public float widthFactor = 0.0f;

    public PagerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.layout_gravity});
        // Reads layout_gravity from XML and defaults to 48, which is Gravity.TOP, when it is
        // unset.
        this.gravity = obtainStyledAttributes.getInteger(0, 48);
        obtainStyledAttributes.recycle();
    }

    public PagerLayoutParams() {
        // -1 is MATCH_PARENT for both width and height.
        super(-1, -1);
    }
}
