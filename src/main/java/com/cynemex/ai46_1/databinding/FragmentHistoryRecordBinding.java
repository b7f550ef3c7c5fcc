/*
 * Base data binding for the history record screen, keeping final references to a close ImageView,
 * an empty-state LinearLayout and a RecyclerView.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentHistoryRecordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgClickFinish;
    @NonNull
    public final LinearLayout notDateLin;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The mTitle and tvSet TextViews are accepted, but neither is kept in a field here; the other
     * three are stored after ViewDataBinding is initialised.
     */
    public FragmentHistoryRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
     ImageView imgClickFinish, TextView mTitle, LinearLayout notDateLin, RecyclerView recyclerView,
     TextView tvSet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgClickFinish = imgClickFinish;
        this.notDateLin = notDateLin;
        this.recyclerView = recyclerView;
    }
}
