/*
 * Finds the privacy screen's single ad container in an inflated root; it is null if that id is
 * missing.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityPrivacyBinding extends ViewDataBinding {
    public final ViewGroup adLinearLayout;

    public ActivityPrivacyBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }
}
