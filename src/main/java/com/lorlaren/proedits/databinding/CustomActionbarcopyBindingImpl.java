/*
 * Binds the custom action bar layout to its views. The constructor runs the shared view-mapping
 * step once, hands the five found views to the superclass, then marks everything dirty so that a
 * rebind is scheduled. A single long of dirty flags, guarded by the instance lock, is the only
 * state that invalidateAll, hasPendingBindings and executeBindings share. Since the class keeps no
 * variables or observed fields, a rebind just clears those flags.
 */
package com.lorlaren.proedits.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public class CustomActionbarcopyBindingImpl extends CustomActionbarcopyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        // Slot 0 is the root, and each entry here maps a view id to one of slots 1 to 4, which
        // must stay below the size of 5 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362534, 1);
        sViewsWithIds.put(2131362526, 2);
        sViewsWithIds.put(2131362079, 3);
        sViewsWithIds.put(2131362328, 4);
    }

    public CustomActionbarcopyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CustomActionbarcopyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot table: slot 0 is the root AppBarLayout, slot 1 the Toolbar,
        // slots 2 and 3 text views and slot 4 the progress bar; a slot whose id is not found in
        // the tree stays null.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[0]
            , (AppCompatTextView) bindings[3]
            , (ProgressBar) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        // The root's plain tag is cleared once mapping is done, and setRootTag then ties this
        // binding to the root view.
        this.appLayout.setTag(null);

        setRootTag(root);
        // The field initializer has already set every flag by this point, so this narrows them to
        // 1 and schedules a rebind, leaving hasPendingBindings true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones, each constructor path narrows it to 1 through invalidateAll, and
     * executeBindings resets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffl;
}
