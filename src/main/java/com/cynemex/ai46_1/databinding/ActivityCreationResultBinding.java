/*
 * Binds the result screen's views from an inflated root: the sent text, time and result text, a
 * scrollable result area, loading and mask layers, the share, save and copy actions, and an ad
 * container.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityCreationResultBinding extends ViewDataBinding {
    public final TextView tvSendData, tvTime, tvResult;
    /**
     * Plain View fields, so click listeners and visibility changes need no cast.
     */
    public final View layoutActions, layoutLoading, viewMask, btnShare, btnSave, btnCopy;
    public final ScrollView scrollResult;
    public final ImageView imgLoading;
    public final ViewGroup adContainer;

    public ActivityCreationResultBinding(DataBindingComponent component, View root) {
        // With 0 observed fields, no view refreshes on its own; the screen writes to these fields
        // directly.
        super(component, root, 0);
        tvSendData = root.findViewById(R.id.tvSendData);
        tvTime = root.findViewById(R.id.tvTime);
        tvResult = root.findViewById(R.id.tvResult);
        layoutActions = root.findViewById(R.id.layoutActions);
        layoutLoading = root.findViewById(R.id.layoutLoading);
        viewMask = root.findViewById(R.id.viewMask);
        btnShare = root.findViewById(R.id.btnShare);
        btnSave = root.findViewById(R.id.btnSave);
        btnCopy = root.findViewById(R.id.btnCopy);
        scrollResult = root.findViewById(R.id.scrollResult);
        imgLoading = root.findViewById(R.id.imgLoading);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
