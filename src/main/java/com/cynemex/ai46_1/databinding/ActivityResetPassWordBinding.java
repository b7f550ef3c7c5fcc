/*
 * Finds the password reset form's views in an inflated root: three text inputs and an ad
 * container.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityResetPassWordBinding extends ViewDataBinding {
    /**
     * No check that the two password inputs match happens here; the screen must compare them.
     */
    public final EditText etOrderNumber, etPassword, etConfirmPassword;
    public final ViewGroup adContainer;

    public ActivityResetPassWordBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        etOrderNumber = root.findViewById(R.id.etOrderNumber);
        etPassword = root.findViewById(R.id.etPassword);
        etConfirmPassword = root.findViewById(R.id.etConfirmPassword);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
