/*
 * Finds the launch screen's container in an inflated root; the view for that screen goes inside
 * it.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivitySplLaunchBinding extends ViewDataBinding {
    public final ViewGroup splashContainer;

    public ActivitySplLaunchBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        splashContainer = root.findViewById(R.id.splashContainer);
    }
}
