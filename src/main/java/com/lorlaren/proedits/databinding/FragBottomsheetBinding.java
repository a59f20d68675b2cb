/*
 * Declares the view holder for the bottom-sheet layout, with nine non-null views from that layout
 * exposed as final fields that a subclass constructor fills once. The static inflate overloads
 * build a new view tree from the frag_bottomsheet resource and return its binding. The bind
 * overloads wrap a view that was inflated elsewhere. Each overload without a component argument
 * forwards to a sibling, passing DataBindingUtil's default component.
 */
package com.lorlaren.proedits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlaren.proedits.R;

public abstract class FragBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBottomClose;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final WebView ivSticker;

  @NonNull
  public final ImageView ivUrl;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final LinearLayout rLBottomSheet;

  @NonNull
  public final AppCompatTextView tvAction;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only subclasses call this. The local field count goes straight to ViewDataBinding, and each
   * view argument is stored as given, so the caller decides which found view lands in which field.
   */
  protected FragBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBottomClose, ImageView ivDrag,
      WebView ivSticker, ImageView ivUrl, ProgressBar progressBar1,
      LinearLayout rLBottomSheet, AppCompatTextView tvAction,
      AppCompatTextView tvName,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBottomClose = ivBottomClose;
    this.ivDrag = ivDrag;
    this.ivSticker = ivSticker;
    this.ivUrl = ivUrl;
    this.progressBar1 = progressBar1;
    this.rLBottomSheet = rLBottomSheet;
    this.tvAction = tvAction;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when it is true the new tree is added to root,
    // and when it is false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragBottomsheetBinding>inflateInternal(inflater, R.layout.frag_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed here, so the returned tree is detached and its root takes
    // no layout parameters from a parent.
    return ViewDataBinding.<FragBottomsheetBinding>inflateInternal(inflater, R.layout.frag_bottomsheet, null, false, component);
  }

  public static FragBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from frag_bottomsheet and casts it to this
    // type.
    return (FragBottomsheetBinding)bind(component, view, R.layout.frag_bottomsheet);
  }
}
