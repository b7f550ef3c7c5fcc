/*
 * Finds the feedback form's views in an inflated root: two text inputs, a counter and a title, the
 * commit and clear controls, and an ad container.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityFeedBackBinding extends ViewDataBinding {
    /**
     * Neither text view is tied to the inputs here, so the screen must keep countText in step with
     * remarkEditText itself.
     */
    public final TextView countText, titleText;
    /**
     * Plain View fields, so only clicks and visibility are used without a cast.
     */
    public final View commitLayout, clearText;
    public final EditText remarkEditText, nameEditText;
    public final ViewGroup adLinearLayout;

    public ActivityFeedBackBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        countText = root.findViewById(R.id.countText);
        titleText = root.findViewById(R.id.titleText);
        commitLayout = root.findViewById(R.id.commitLayout);
        clearText = root.findViewById(R.id.clearText);
        remarkEditText = root.findViewById(R.id.remarkEditText);
        nameEditText = root.findViewById(R.id.nameEditText);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }
}
