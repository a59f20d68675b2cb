/*
 * Completes the image binding. A static table gives each view with an id a slot, the constructor
 * has mapBindings fill a five-entry array and passes those entries to the parent, and one dirty
 * bit records whether a rebind is pending. With no includes and no observed fields, executing
 * bindings only clears that bit.
 */
package com.lorlaren.proedits.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.jsibbold.zoomage.ZoomageView;
import com.lorlaren.proedits.R;

public class ActivityImageBindingImpl extends ActivityImageBinding {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, and the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.appLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.ivPreview, 4);
    }

    public ActivityImageBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Five slots: 0 for the root LinearLayout and 1 to 4 for the views listed above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ActivityImageBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Zero local fields means nothing is observed, which is why onFieldChange returns false.
        super(dataBindingComponent, view, 0, (AppBarLayout) objArr[1], (ZoomageView) objArr[4], (RelativeLayout) objArr[3], (Toolbar) objArr[2]);
        this.mboundView0 = (LinearLayout) objArr[0];
        // Removes the mapping tag from the root before setRootTag links this binding to the view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public boolean setVariable(int i, Object obj) {
        return true;
    }

    protected void executeBindings() {
        // Nothing is bound to data, so running the bindings only marks the binding as up to date.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
