/*
 * Finds the app name and version text views in an inflated layout root and keeps them as final
 * fields.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityAboutMeBinding extends ViewDataBinding {
    public final TextView tvAppName;
    public final TextView tvVersion;

    public ActivityAboutMeBinding(DataBindingComponent c, View root) {
        super(c, root, 0);
        // findViewById returns null when the id is missing under this root.
        tvAppName = root.findViewById(R.id.tvAppName);
        tvVersion = root.findViewById(R.id.tvVersion);
    }
}
