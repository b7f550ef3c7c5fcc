/*
 * Finds the single text view in an inflated root; it is null if that id is missing.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityTextBinding extends ViewDataBinding {
    public final TextView textView;

    public ActivityTextBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        textView = root.findViewById(R.id.textView);
    }
}
