/*
 * Plain holder for one pager page's position, fragment, selection state, offset and width factor.
 */
package app.pager;

import androidx.fragment.app.Fragment;

public final class ItemInfo {

    public int position;
    public boolean selected;
    public Fragment fragment;
    public float offset;
    public float widthFactor;

}
