/*
 * Finds the pay button in an inflated root; the field is null if that id is missing.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityPayBinding extends ViewDataBinding {
    public final Button btnPay;

    public ActivityPayBinding(DataBindingComponent c, View root) {
        super(c, root, 0);
        btnPay = root.findViewById(R.id.btnPay);
    }
}
