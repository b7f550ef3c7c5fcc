/*
 * Finds two text views, two clickable layouts and an ad container in an inflated root.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityPassWordHelpBinding extends ViewDataBinding {
    /**
     * TextViews, so their text can be set or read directly.
     */
    public final TextView tvWx, tvZfb;
    /**
     * Plain View fields used as click targets.
     */
    public final View lin1Wx, lin1ZFB;
    public final ViewGroup adLinearLayout;

    public ActivityPassWordHelpBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvWx = root.findViewById(R.id.tvWx);
        tvZfb = root.findViewById(R.id.tvZfb);
        lin1Wx = root.findViewById(R.id.lin1Wx);
        lin1ZFB = root.findViewById(R.id.lin1ZFB);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }
}
