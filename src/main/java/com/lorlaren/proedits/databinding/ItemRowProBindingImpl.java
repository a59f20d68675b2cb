/*
 * Fills the item row binding from a single pass over its view tree. The static table assigns the
 * two inner view ids to slots 1 and 2, mapBindings returns a three-slot array with the root in
 * slot 0, and the constructor passes slots 2 and 1 to the superclass. After that, a dirty-flag
 * long, read and written under the instance lock, decides whether a rebind is pending. Since
 * nothing is bound from data, executeBindings just clears it.
 */
package com.lorlaren.proedits.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorlaren.proedits.R;

public class ItemRowProBindingImpl extends ItemRowProBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        // These two ids plus the root give the size of 3 used by mapBindings; a slot index at or
        // above that size would fall outside the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parentContsraintGrid, 1);
        sViewsWithIds.put(2131362139, 2);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ItemRowProBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRowProBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image from slot 2 goes first because the superclass lists ivImageSample before
        // parentContsraintGrid.
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            );
        // The root FrameLayout is kept privately, and its plain tag is cleared before setRootTag
        // links this binding to it.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // This narrows the all-ones initial flags to 1 and schedules a rebind, so
        // hasPendingBindings is true until executeBindings sets 0.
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
    private  long mDirtyFlags = 0xffffffffffffffffl;
}
