/*
 * Ties the main PPT layout, whose root is a NestedScrollView, to FragmentMainPptBinding. Four view
 * ids are mapped to array slots, and mapBindings fills a five-entry array that the constructor
 * casts and passes to the parent. A synchronized dirty-flag long records whether a rebind is
 * pending. invalidateAll sets it and requests a rebind, and executeBindings clears it, because no
 * variables are bound.
 */
package com.cynemex.ai46_1.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.wsppt.R;

public class FragmentMainPptBindingImpl extends FragmentMainPptBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values index the bindings array from 1, leaving index 0 for the root.
        sViewsWithIds.put(R.id.algImg, 1);
        sViewsWithIds.put(R.id.tvalg, 2);
        sViewsWithIds.put(R.id.imgClick, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView rootScroll;

    /**
     * -1 means pending from construction, so hasPendingBindings is true until executeBindings
     * runs.
     */
    public long mDirtyFlags = -1;

    public FragmentMainPptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five entries: the root at index 0 and slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentMainPptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: algImg from slot 1, imgClick from 3, the
        // RecyclerView from 4 and tvalg from 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[2]
            );
        this.rootScroll = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the layout tag mapBindings consumed, before setRootTag stores this binding on the
        // root.
        this.rootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers everything, since the layout declares no variables.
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
        // Every variable id is answered with true, and the value is not stored.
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
            // Executing only resets the flag, leaving views untouched, until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
