/*
 * Finds one text view, two clickable layouts and an ad container in an inflated root.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityFormulaBinding extends ViewDataBinding {
    public final TextView baText;
    /**
     * Plain View fields; click listeners attach directly, and any null means the id is missing
     * from the layout.
     */
    public final View clickLayout, clickLayout2;
    public final ViewGroup adLinearLayout;

    public ActivityFormulaBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        baText = root.findViewById(R.id.baText);
        clickLayout = root.findViewById(R.id.clickLayout);
        clickLayout2 = root.findViewById(R.id.clickLayout2);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }
}
