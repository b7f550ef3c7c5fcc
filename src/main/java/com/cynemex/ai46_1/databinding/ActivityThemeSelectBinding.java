/*
 * Finds the theme selection screen's views in an inflated root: four lists, a banner container,
 * and two plain views.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.wsppt.R;

public class ActivityThemeSelectBinding extends ViewDataBinding {
    /**
     * None of the four lists gets an adapter or layout manager here, so each stays empty until the
     * screen sets both.
     */
    public final RecyclerView recyclerView, recyclerView1, recyclerView2, recyclerView3;
    public final ViewGroup bannerContainer;
    /**
     * Plain View fields, used only for visibility and clicks without a cast.
     */
    public final View relative, rrlFail;

    public ActivityThemeSelectBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView1 = root.findViewById(R.id.recyclerView1);
        recyclerView2 = root.findViewById(R.id.recyclerView2);
        recyclerView3 = root.findViewById(R.id.recyclerView3);
        bannerContainer = root.findViewById(R.id.bannerContainer);
        relative = root.findViewById(R.id.relative);
        rrlFail = root.findViewById(R.id.rrlFail);
    }
}
