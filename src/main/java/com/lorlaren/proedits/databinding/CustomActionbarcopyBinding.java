/*
 * Declares a typed holder for the custom_actionbarcopy layout, exposing its app bar, toolbar, two
 * text views and a progress bar. It can be inflated or bound on its own through the static
 * factories. It is also the type of the included toolbar in the canvas binding, which registers it
 * as a contained binding and forwards invalidation, pending checks, lifecycle owner and execution
 * to it. Overloads without a component pass DataBindingUtil.getDefaultComponent() on to
 * inflateInternal or ViewDataBinding.bind.
 */
package com.lorlaren.proedits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lorlaren.proedits.R;

public abstract class CustomActionbarcopyBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appLayout;
    /**
     * The type is AppCompatTextView, whatever the field name suggests, so code using it must treat
     * it as a text view.
     */
    @NonNull
    public final AppCompatTextView imageButtonShare;
    @NonNull
    public final ProgressBar progressBarDialog;
    @NonNull
    public final AppCompatTextView textviewActionbarTitle;
    @NonNull
    public final Toolbar toolbarEditor;

    /**
     * Stores the views in the order the mapping code passes them. Two of them share the
     * AppCompatTextView type, so their order must not be swapped.
     */
    protected CustomActionbarcopyBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appLayout, AppCompatTextView imageButtonShare, ProgressBar progressBarDialog, AppCompatTextView textviewActionbarTitle, Toolbar toolbarEditor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appLayout = appLayout;
        this.imageButtonShare = imageButtonShare;
        this.progressBarDialog = progressBarDialog;
        this.textviewActionbarTitle = textviewActionbarTitle;
        this.toolbarEditor = toolbarEditor;
    }

    @NonNull
    public static CustomActionbarcopyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomActionbarcopyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z is the attach flag. Pass false when the caller adds the root to a container itself.
        return (CustomActionbarcopyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.custom_actionbarcopy, viewGroup, z, obj);
    }

    @NonNull
    public static CustomActionbarcopyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomActionbarcopyBinding inflate(LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates without a parent, so the root's layout parameters apply only after it is
        // attached.
        return (CustomActionbarcopyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.custom_actionbarcopy, null, false, obj);
    }

    public static CustomActionbarcopyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomActionbarcopyBinding bind(@NonNull View view, @Nullable Object obj) {
        // The view must be the root of a custom_actionbarcopy inflation so that the layout id
        // resolves to this binding.
        return (CustomActionbarcopyBinding) ViewDataBinding.bind(obj, view, R.layout.custom_actionbarcopy);
    }
}
