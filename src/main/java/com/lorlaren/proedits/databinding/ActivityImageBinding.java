/*
 * Declares a typed holder for the activity_image layout that exposes four of its views, including
 * a ZoomageView preview, as final fields. The static inflate and bind overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on. Every path reaches inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_image, and the result is cast to this type.
 */
package com.lorlaren.proedits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jsibbold.zoomage.ZoomageView;
import com.lorlaren.proedits.R;

public abstract class ActivityImageBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appLayout;
    @NonNull
    public final ZoomageView ivPreview;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Receives the views that the subclass mapped, in field order, which is not the slot order.
     * For example, ivPreview comes from slot 4 but is the second view argument.
     */
    protected ActivityImageBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appLayout, ZoomageView ivPreview, RelativeLayout mainLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appLayout = appLayout;
        this.ivPreview = ivPreview;
        this.mainLayout = mainLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z is the attach flag. When it is true, the inflated root is added to viewGroup.
        return (ActivityImageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_image, viewGroup, z, obj);
    }

    @NonNull
    public static ActivityImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityImageBinding inflate(LayoutInflater layoutInflater, @Nullable Object obj) {
        // With no parent, the root's own layout parameters take effect only once the caller adds
        // the root to a container.
        return (ActivityImageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_image, null, false, obj);
    }

    public static ActivityImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityImageBinding bind(@NonNull View view, @Nullable Object obj) {
        // The view is expected to be the root of an activity_image inflation, since the layout id
        // selects the concrete binding.
        return (ActivityImageBinding) ViewDataBinding.bind(obj, view, R.layout.activity_image);
    }
}
