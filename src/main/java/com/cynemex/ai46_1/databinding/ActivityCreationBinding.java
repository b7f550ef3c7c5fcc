/*
 * Holds the input field and the generate control found in an inflated layout root.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityCreationBinding extends ViewDataBinding {
    public final EditText etInput;
    /**
     * Typed as plain View, so any widget can back this id.
     */
    public final View btnGenerate;

    public ActivityCreationBinding(DataBindingComponent c, View root) {
        super(c, root, 0);
        etInput = root.findViewById(R.id.etInput);
        btnGenerate = root.findViewById(R.id.btnGenerate);
    }
}
