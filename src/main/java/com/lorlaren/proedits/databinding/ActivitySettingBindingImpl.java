/*
 * Completes the settings binding. A static table assigns slots 1 to 25 to the layout's views with
 * ids, and the constructor has mapBindings walk the root into a 26-entry array. It then passes the
 * entries to the parent in that class's parameter order, which differs from slot order. A
 * dirty-flag word records pending work. With no includes, observed fields or variables,
 * executeBindings only clears the flags.
 */
package com.lorlaren.proedits.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlaren.proedits.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit starts set, so the binding is pending from construction; invalidateAll then sets
     * the flags to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // These numbers are the array indices read in the constructor. For example, slot 25 holds
        // the ad view, which is the first parent argument, and slot 1 holds the app bar, which is
        // the second.
        sViewsWithIds.put(R.id.appLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.textview_actionbar_title, 3);
        sViewsWithIds.put(R.id.relativelayoutAutoSave, 4);
        sViewsWithIds.put(R.id.img_auto_save, 5);
        sViewsWithIds.put(R.id.switch_button, 6);
        sViewsWithIds.put(R.id.relativelayoutExport, 7);
        sViewsWithIds.put(R.id.img_export, 8);
        sViewsWithIds.put(R.id.relativelayoutRateUs, 9);
        sViewsWithIds.put(R.id.img_rateus, 10);
        sViewsWithIds.put(R.id.img_back, 11);
        sViewsWithIds.put(R.id.relativelayouthelp, 12);
        sViewsWithIds.put(R.id.img_help, 13);
        sViewsWithIds.put(R.id.relativelayoutSendFeedBack, 14);
        sViewsWithIds.put(R.id.img_feedback, 15);
        sViewsWithIds.put(R.id.relativelayoutShare, 16);
        sViewsWithIds.put(R.id.img_Share, 17);
        sViewsWithIds.put(R.id.relativelayoutPolicy, 18);
        sViewsWithIds.put(R.id.img_privacypolicy, 19);
        sViewsWithIds.put(R.id.relativelayoutOpenSource, 20);
        sViewsWithIds.put(R.id.imag_opensource, 21);
        sViewsWithIds.put(R.id.img_version, 22);
        sViewsWithIds.put(R.id.versioninfo, 23);
        sViewsWithIds.put(R.id.flGAdd, 24);
        sViewsWithIds.put(R.id.adView, 25);
    }

    public ActivitySettingBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 26 is the array size: slot 0 for the root plus the 25 mapped views.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 26, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Zero local fields, so nothing is watched. Each cast must match the view type found in
        // its slot, otherwise construction throws ClassCastException.
        super(dataBindingComponent, view, 0, (AdView) objArr[25], (AppBarLayout) objArr[1], (FrameLayout) objArr[24], (AppCompatImageView) objArr[21], (AppCompatImageView) objArr[5], (ImageView) objArr[11], (AppCompatImageView) objArr[8], (AppCompatImageView) objArr[15], (AppCompatImageView) objArr[13], (AppCompatImageView) objArr[19], (AppCompatImageView) objArr[10], (AppCompatImageView) objArr[17], (AppCompatImageView) objArr[22], (RelativeLayout) objArr[4], (RelativeLayout) objArr[7], (RelativeLayout) objArr[20], (RelativeLayout) objArr[18], (RelativeLayout) objArr[9], (RelativeLayout) objArr[14], (RelativeLayout) objArr[16], (RelativeLayout) objArr[12], (SwitchCompat) objArr[6], (AppCompatTextView) objArr[3], (Toolbar) objArr[2], (AppCompatTextView) objArr[23]);
        // Slot 0 is the root RelativeLayout, which is kept privately and not exposed as a field.
        this.mboundView0 = (RelativeLayout) objArr[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings, which here does nothing but reset the flag to 0.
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

    /**
     * No field is observed, so no change is ever taken as requiring a rebind.
     */
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public boolean setVariable(int i, Object obj) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
