/*
 * Binds the video-pick screen: the constructor finds the list, the confirm button, the progress
 * bar and the content and empty containers by id in the root, and only the RecyclerView keeps its
 * concrete type.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.wsppt.R;

public class VwActivityVideoPickBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final View btnConfirm, progressBar, layoutContent, layoutEmpty;

    public VwActivityVideoPickBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
        btnConfirm = root.findViewById(R.id.btnConfirm);
        progressBar = root.findViewById(R.id.progressBar);
        layoutContent = root.findViewById(R.id.layoutContent);
        layoutEmpty = root.findViewById(R.id.layoutEmpty);
    }
}
