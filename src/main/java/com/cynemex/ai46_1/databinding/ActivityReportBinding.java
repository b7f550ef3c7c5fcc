/*
 * Finds the report form's views in an inflated root: the content and contact inputs, a counter and
 * an ad container.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityReportBinding extends ViewDataBinding {
    public final EditText etContent, etContact;
    /**
     * Not linked to etContent here, so the screen must keep the count up to date itself.
     */
    public final TextView tvCount;
    public final ViewGroup adContainer;

    public ActivityReportBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        etContent = root.findViewById(R.id.etContent);
        etContact = root.findViewById(R.id.etContact);
        tvCount = root.findViewById(R.id.tvCount);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
