/*
 * Finds the home screen's views in an inflated root: a ViewPager2 and three tabs, each made of an
 * icon, a label and a clickable layout.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.xw.wsppt.R;

public class ActivityMainBinding extends ViewDataBinding {
    /**
     * The ivTab, tvTab and layoutTab fields form three parallel sets numbered 1 to 3.
     */
    public final ImageView ivTab1, ivTab2, ivTab3;
    public final TextView tvTab1, tvTab2, tvTab3;
    public final View layoutTab1, layoutTab2, layoutTab3;
    /**
     * No adapter is set here, so the pager shows no pages until the screen attaches one.
     */
    public final ViewPager2 viewPager;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivTab1 = root.findViewById(R.id.ivTab1);
        ivTab2 = root.findViewById(R.id.ivTab2);
        ivTab3 = root.findViewById(R.id.ivTab3);
        tvTab1 = root.findViewById(R.id.tvTab1);
        tvTab2 = root.findViewById(R.id.tvTab2);
        tvTab3 = root.findViewById(R.id.tvTab3);
        layoutTab1 = root.findViewById(R.id.layoutTab1);
        layoutTab2 = root.findViewById(R.id.layoutTab2);
        layoutTab3 = root.findViewById(R.id.layoutTab3);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
