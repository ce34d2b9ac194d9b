/*
 * Holds the tab layout and the view pager of the My Creation screen. Many constructor parameters
 * share a type, such as the Buttons and the RelativeLayouts, so the call site must pass them in
 * this exact order. A swap compiles without error.
 */
package app.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding for activity_my_creation. Only the tab views are read through it.
 */
public final class ActivityMyCreationBinding {
    public final TabLayout tabTablayout;
    public final ViewPager tabViewpager;

    public ActivityMyCreationBinding(RelativeLayout rootView, LinearLayout adl1, ImageView btnBack,
            Button btnRefresh, CheckBox cbStartMuted, LinearLayout centerWrapper,
            FrameLayout flAdplaceholder, RelativeLayout flAdplaceholder1,
            RelativeLayout flAdplaceholderAnim, Button pGallery, TabLayout tabTablayout,
            ViewPager tabViewpager, RelativeLayout top1, LinearLayout topBar,
            TextView tvVideoStatus, Button vGallery) {
        // No argument is checked for null here.
        this.tabTablayout = tabTablayout;
        this.tabViewpager = tabViewpager;
    }
}
