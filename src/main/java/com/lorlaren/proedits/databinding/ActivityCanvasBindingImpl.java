/*
 * Completes the canvas binding. A static table gives each view with an id, and the included
 * toolbar, a slot in a nine-entry array that mapBindings fills from the view tree. The constructor
 * hands those entries to the parent fields. A dirty-flag word tracks pending work: value 2 marks a
 * full invalidation and value 1 a change reported by the toolbar. Invalidation, pending checks,
 * lifecycle owner and execution are each passed on to the included toolbar binding.
 */
package com.lorlaren.proedits.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.warkiz.widget.IndicatorSeekBar;

public class ActivityCanvasBindingImpl extends ActivityCanvasBinding {
    /**
     * Nine slots: 0 is the root, 1 is the included toolbar binding, and 2 to 8 are the views with
     * ids below.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit starts set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the flags to 2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The include sits inside slot 0 and its binding lands in slot 1. That is why objArr[1] is
        // cast to CustomActionbarcopyBinding in the constructor.
        sIncludes.setIncludes(0, new String[]{"custom_actionbarcopy"}, new int[]{1}, new int[]{R.layout.custom_actionbarcopy});
        sViewsWithIds.put(R.id.main_layout, 2);
        sViewsWithIds.put(R.id.flSave, 3);
        sViewsWithIds.put(R.id.constrain, 4);
        sViewsWithIds.put(R.id.ivPreview, 5);
        sViewsWithIds.put(R.id.lleditseek, 6);
        sViewsWithIds.put(R.id.scaleseekBarCanvas, 7);
        sViewsWithIds.put(R.id.list_canvas, 8);
    }

    public ActivityCanvasBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private ActivityCanvasBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // A local field count of 1 reserves local id 0 for observing the toolbar binding, which is
        // the only id onFieldChange accepts.
        super(dataBindingComponent, view, 1, (ConstraintLayout) objArr[4], (CustomActionbarcopyBinding) objArr[1], (FrameLayout) objArr[3], (AppCompatImageView) objArr[5], (RecyclerView) objArr[8], (LinearLayout) objArr[6], (FrameLayout) objArr[2], (IndicatorSeekBar) objArr[7]);
        this.mboundView0 = (LinearLayout) objArr[0];
        // Clears the root's mapping tag. setRootTag then stores this binding on the view so the
        // binding can be found from it.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Reads the toolbar field, so slot 1 must already have been filled when this runs from the
        // constructor.
        this.edittoolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.edittoolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.edittoolbar.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeEdittoolbar((CustomActionbarcopyBinding) obj, i2);
    }

    private boolean onChangeEdittoolbar(CustomActionbarcopyBinding customActionbarcopyBinding, int i) {
        // Field id 0 stands for all properties. For example, a toolbar change while a full
        // invalidation is pending makes the flags 2 | 1 = 3.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the child runs, so a change reported during the child's
            // execution sets its bit again.
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.edittoolbar);
    }

    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
