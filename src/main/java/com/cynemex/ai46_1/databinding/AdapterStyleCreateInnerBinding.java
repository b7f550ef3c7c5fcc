/*
 * View binding rooted at a LinearLayout; getRoot hands back the public rootView field, which no
 * code here assigns.
 */
package com.cynemex.ai46_1.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterStyleCreateInnerBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
