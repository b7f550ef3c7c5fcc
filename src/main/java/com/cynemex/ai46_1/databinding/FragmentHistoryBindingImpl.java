/*
 * Ties the history layout to FragmentHistoryBinding: a static table maps three view ids to array
 * slots, and mapBindings fills an array from the inflated tree, which the constructor hands to the
 * parent fields. A dirty-flag long, guarded by synchronized blocks, records whether a rebind is
 * pending. invalidateAll sets the flag and requests a rebind, while executeBindings only clears
 * it, because the layout binds no variables.
 */
package com.cynemex.ai46_1.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.wsppt.R;

public class FragmentHistoryBindingImpl extends FragmentHistoryBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an index into the bindings array; index 0 is kept for the root, so the ids
        // take 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.notDateLin, 2);
        sViewsWithIds.put(R.id.tvCZ, 3);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts at -1 so hasPendingBindings reports true before the first invalidateAll or
     * executeBindings.
     */
    public long mDirtyFlags = -1;

    public FragmentHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 4 covers the root at index 0 plus id slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow sViewsWithIds, so slot 2 becomes notDateLin, slot 1 the RecyclerView and
        // slot 3 tvCZ; zero local fields are declared.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has read it; setRootTag then attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks everything dirty, since no variables need their own bits.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variable id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is pushed into views, so executing only marks the binding clean until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
