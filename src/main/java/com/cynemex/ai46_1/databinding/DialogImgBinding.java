/*
 * View binding rooted at a RelativeLayout; getRoot hands back the public rootView field, which
 * must be assigned before use.
 */
package com.cynemex.ai46_1.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogImgBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
