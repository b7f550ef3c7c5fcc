/*
 * Base data binding for the main PPT screen, keeping final references to a clickable ImageView and
 * a RecyclerView.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentMainPptBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgClick;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The algImg ImageView and the tvalg TextView are accepted, but only imgClick and recyclerView
     * are stored.
     */
    public FragmentMainPptBinding(Object _bindingComponent, View _root, int _localFieldCount,
     ImageView algImg, ImageView imgClick, RecyclerView recyclerView, TextView tvalg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgClick = imgClick;
        this.recyclerView = recyclerView;
    }
}
