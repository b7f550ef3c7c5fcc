/*
 * Finds the share screen's views in an inflated root: the QR image, the share control and an ad
 * container.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityShareAppBinding extends ViewDataBinding {
    /**
     * No image is set here, so the screen must supply the bitmap or drawable.
     */
    public final ImageView ivQrCode;
    public final View btnShare;
    public final ViewGroup adContainer;

    public ActivityShareAppBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivQrCode = root.findViewById(R.id.ivQrCode);
        btnShare = root.findViewById(R.id.btnShare);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
