/*
 * Fills the bottom-sheet binding by locating ten views under the root in one pass and handing nine
 * of them to the superclass fields. The static table pairs each view id with a slot in the array
 * that mapBindings returns, and the constructor reads those slots. The other methods track pending
 * work through one dirty-flag long held under the instance lock. With no variables or observed
 * fields, executeBindings only clears the flags.
 */
package com.lorlaren.proedits.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlaren.proedits.R;

public class FragBottomsheetBindingImpl extends FragBottomsheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        // Slots 1 to 9 come from this table and slot 0 is the root, which is why mapBindings is
        // given a size of 10; adding a view means a new slot and a larger size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDrag, 1);
        sViewsWithIds.put(2131362124, 2);
        sViewsWithIds.put(R.id.rLBottomSheet, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.ivSticker, 6);
        sViewsWithIds.put(R.id.ivUrl, 7);
        sViewsWithIds.put(R.id.progressBar1, 8);
        sViewsWithIds.put(R.id.tvAction, 9);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragBottomsheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragBottomsheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: ivBottomClose comes
        // first from slot 2, ivDrag from slot 1, and tvTitle last from slot 4.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (ImageView) bindings[1]
            , (WebView) bindings[6]
            , (ImageView) bindings[7]
            , (ProgressBar) bindings[8]
            , (LinearLayout) bindings[3]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            );
        // The root RelativeLayout in slot 0 is kept only here, and its plain tag is cleared after
        // mapping; setRootTag then ties this binding to the root view.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // The field initializers have already set every flag by this point, so this narrows them
        // to 1 and schedules a rebind through requestRebind.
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
     * Any nonzero value means work is pending. For example, after construction it holds 1, so
     * hasPendingBindings returns true until executeBindings writes 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffl;
}
