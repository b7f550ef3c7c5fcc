/*
 * Ties the main fragment layout to FragmentMainBinding: ten view ids, three groups of container,
 * label and icon plus a ViewPager2, are mapped to array slots. mapBindings fills an eleven-entry
 * array from the inflated tree, and the constructor casts each entry and hands it to the parent. A
 * synchronized dirty-flag long tracks pending rebinds. invalidateAll sets the flag and asks for a
 * rebind, and executeBindings just clears it, because no variables are bound.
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
import androidx.viewpager2.widget.ViewPager2;

import com.xw.wsppt.R;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run in layout order, each group giving container, text and image; for example
        // lin2, tv2 and img2 take 4, 5 and 6, and index 0 stays reserved for the root.
        sViewsWithIds.put(R.id.lin1, 1);
        sViewsWithIds.put(R.id.tv1, 2);
        sViewsWithIds.put(R.id.img1, 3);
        sViewsWithIds.put(R.id.lin2, 4);
        sViewsWithIds.put(R.id.tv2, 5);
        sViewsWithIds.put(R.id.img2, 6);
        sViewsWithIds.put(R.id.lin3, 7);
        sViewsWithIds.put(R.id.tv3, 8);
        sViewsWithIds.put(R.id.img3, 9);
        sViewsWithIds.put(R.id.viewPager2, 10);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Initial -1 keeps hasPendingBindings true until the first executeBindings.
     */
    public long mDirtyFlags = -1;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven entries: the root at index 0 and ten id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes its views grouped by type, so the array is read out of order: images
        // from slots 3, 6 and 9, containers from 1, 4 and 7, texts from 2, 5 and 8, and the
        // ViewPager2 from 10. Changing the layout ids means updating both the table and these
        // indices together.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (ViewPager2) bindings[10]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag that mapBindings read, so setRootTag can attach this binding to the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit stands for everything, as there are no variables.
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
        // Returns true for every variable id without keeping the value.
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
            // No view is updated; executing just marks the binding clean until invalidateAll sets
            // the flag again.
            mDirtyFlags = 0;
        }
    }
}
