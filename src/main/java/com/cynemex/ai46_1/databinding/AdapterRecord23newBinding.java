/*
 * View binding whose root is a single TextView; getRoot returns the public rootView field, which
 * nothing here assigns.
 */
package com.cynemex.ai46_1.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterRecord23newBinding implements ViewBinding {
    @NonNull
    public TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
