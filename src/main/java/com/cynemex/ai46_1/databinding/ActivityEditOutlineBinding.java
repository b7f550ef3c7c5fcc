/*
 * Finds the outline editor's views in an inflated root: a chapter container, a loading panel with
 * its text, the theme label and the generate control.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityEditOutlineBinding extends ViewDataBinding {
    /**
     * A LinearLayout, so chapter rows added with addView stack in the order they are added.
     */
    public final LinearLayout layoutChapters;
    public final View layoutLoading;
    public final TextView tvLoading;
    public final TextView tvTheme;
    public final View btnGenerate;

    public ActivityEditOutlineBinding(DataBindingComponent c, View root) {
        super(c, root, 0);
        layoutChapters = root.findViewById(R.id.layoutChapters);
        layoutLoading = root.findViewById(R.id.layoutLoading);
        tvLoading = root.findViewById(R.id.tvLoading);
        tvTheme = root.findViewById(R.id.tvTheme);
        btnGenerate = root.findViewById(R.id.btnGenerate);
    }
}
