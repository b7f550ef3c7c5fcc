/*
 * Abstract binding for a two-tab screen: a subclass passes in every inflated view, and the
 * constructor keeps the first two tabs' text, indicator and container views plus the ViewPager2
 * under tab-named fields.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/** The Impl's img1/img2 bars serve as the tab indicators; lin3, tv3 and img3 stay unused. */
public abstract class FragmentMainBinding extends ViewDataBinding {
    public final TextView tvTab1, tvTab2;
    public final View viewIndicator1, viewIndicator2;
    public final LinearLayout layoutTab1, layoutTab2;
    public final ViewPager2 viewPager;

    public FragmentMainBinding(Object component, View root, int localFieldCount,
            ImageView img1, ImageView img2, ImageView img3, LinearLayout lin1, LinearLayout lin2, LinearLayout lin3,
            TextView tv1, TextView tv2, TextView tv3, ViewPager2 viewPager2) {
        // The subclass decides how many observable fields the base class tracks.
        super(component, root, localFieldCount);
        tvTab1 = tv1;
        tvTab2 = tv2;
        // The ImageViews are stored as plain View, so callers of viewIndicator1 and viewIndicator2
        // get only generic View calls such as visibility changes.
        viewIndicator1 = img1;
        viewIndicator2 = img2;
        layoutTab1 = lin1;
        layoutTab2 = lin2;
        viewPager = viewPager2;
    }
}
