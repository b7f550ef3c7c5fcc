/*
 * Base data binding for the history screen: it holds final references to an empty-state
 * LinearLayout, a RecyclerView and a TextView, which are filled once through the constructor.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentHistoryBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout notDateLin;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvCZ;

    /**
     * Passes the binding component, root and local field count up to ViewDataBinding, then stores
     * the three views unchanged.
     */
    public FragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
     LinearLayout notDateLin, RecyclerView recyclerView, TextView tvCZ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notDateLin = notDateLin;
        this.recyclerView = recyclerView;
        this.tvCZ = tvCZ;
    }
}
