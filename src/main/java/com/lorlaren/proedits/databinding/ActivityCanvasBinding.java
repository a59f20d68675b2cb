/*
 * Declares a typed view holder for the activity_canvas layout. Its public final fields expose the
 * layout's views, and its static factories either inflate the layout or attach to a root that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Every path ends in
 * inflateInternal or ViewDataBinding.bind with R.layout.activity_canvas, and the result is cast to
 * this type.
 */
package com.lorlaren.proedits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class ActivityCanvasBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constrain;
    /**
     * Holds the binding of the included toolbar layout rather than a plain view, and it is the
     * only field here marked nullable.
     */
    @Nullable
    public final CustomActionbarcopyBinding edittoolbar;
    @NonNull
    public final FrameLayout flSave;
    @NonNull
    public final AppCompatImageView ivPreview;
    @NonNull
    public final RecyclerView listCanvas;
    @NonNull
    public final LinearLayout lleditseek;
    @NonNull
    public final FrameLayout mainLayout;
    @NonNull
    public final IndicatorSeekBar scaleseekBarCanvas;

    protected ActivityCanvasBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constrain, CustomActionbarcopyBinding edittoolbar, FrameLayout flSave, AppCompatImageView ivPreview, RecyclerView listCanvas, LinearLayout lleditseek, FrameLayout mainLayout, IndicatorSeekBar scaleseekBarCanvas) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constrain = constrain;
        this.edittoolbar = edittoolbar;
        // Registers the included binding as a child of this one, so that its rebind requests go
        // through this binding. The field must be assigned before this call.
        setContainedBinding(this.edittoolbar);
        this.flSave = flSave;
        this.ivPreview = ivPreview;
        this.listCanvas = listCanvas;
        this.lleditseek = lleditseek;
        this.mainLayout = mainLayout;
        this.scaleseekBarCanvas = scaleseekBarCanvas;
    }

    @NonNull
    public static ActivityCanvasBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCanvasBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z is passed through as the attach flag. When it is false, viewGroup only supplies layout
        // parameters and the root is not added to it.
        return (ActivityCanvasBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_canvas, viewGroup, z, obj);
    }

    @NonNull
    public static ActivityCanvasBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCanvasBinding inflate(LayoutInflater layoutInflater, @Nullable Object obj) {
        // No parent is given and nothing is attached, so the caller must add the returned root to
        // a container itself.
        return (ActivityCanvasBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_canvas, null, false, obj);
    }

    public static ActivityCanvasBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCanvasBinding bind(@NonNull View view, @Nullable Object obj) {
        // The view should be the root inflated from activity_canvas, because the library picks the
        // concrete binding by this layout id.
        return (ActivityCanvasBinding) ViewDataBinding.bind(obj, view, R.layout.activity_canvas);
    }
}
