/*
 * Exposes the two views of the item_row_pro layout, a rounded image and a constraint layout, as
 * final fields that a subclass constructor sets once. The inflate overloads create a fresh tree
 * from that resource, and the bind overloads wrap a tree that was already inflated. Overloads that
 * lack a component forward with DataBindingUtil's default component.
 */
package com.lorlaren.proedits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorlaren.proedits.R;

public abstract class ItemRowProBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivImageSample;

  @NonNull
  public final ConstraintLayout parentContsraintGrid;

  /**
   * Stores the views exactly as passed, so the subclass is responsible for taking them from the
   * right slots.
   */
  protected ItemRowProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivImageSample, ConstraintLayout parentContsraintGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImageSample = ivImageSample;
    this.parentContsraintGrid = parentContsraintGrid;
  }

  @NonNull
  public static ItemRowProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRowProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root right away; passing false gives a detached
    // row that still takes its layout parameters from root.
    return ViewDataBinding.<ItemRowProBinding>inflateInternal(inflater, R.layout.item_row_pro, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRowProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRowProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null here, so the row's root gets no layout parameters from a container.
    return ViewDataBinding.<ItemRowProBinding>inflateInternal(inflater, R.layout.item_row_pro, null, false, component);
  }

  public static ItemRowProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRowProBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from item_row_pro and casts it to this type.
    return (ItemRowProBinding)bind(component, view, R.layout.item_row_pro);
  }
}
