/*
 * Ties the history record layout to FragmentHistoryRecordBinding: a static table assigns five view
 * ids to array slots, and mapBindings fills a six-entry array from the inflated tree, which the
 * constructor casts and passes to the parent. A synchronized dirty-flag long tracks whether a
 * rebind is pending. invalidateAll raises the flag and requests a rebind, and executeBindings
 * simply lowers it, because no variables are bound.
 */
package com.cynemex.ai46_1.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.wsppt.R;

public class FragmentHistoryRecordBindingImpl extends FragmentHistoryRecordBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are indices into the bindings array, starting at 1 because index 0 holds the
        // root.
        sViewsWithIds.put(R.id.imgClickFinish, 1);
        sViewsWithIds.put(R.id.mTitle, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.notDateLin, 4);
        sViewsWithIds.put(R.id.tvSet, 5);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * -1 makes hasPendingBindings true from construction until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public FragmentHistoryRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is the root at index 0 plus the five id slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentHistoryRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is not the slot order: notDateLin comes from slot 4 before the
        // RecyclerView from slot 3, matching the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag that mapBindings used, before setRootTag records this binding on
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout declares no variables to track separately.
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
        // Any variable id is reported as set, and the value is discarded.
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
            // With no expressions to evaluate, executing only resets the flag, so
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
