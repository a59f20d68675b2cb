/*
 * Declares a typed holder for the activity_setting layout. Its final fields expose the toolbar and
 * its title, a switch, text views, an ad view with a frame, and a group of RelativeLayout rows
 * with AppCompatImageView icons. Static factories either inflate the layout or bind a root that is
 * already inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent() on,
 * and every path ends in inflateInternal or ViewDataBinding.bind with R.layout.activity_setting,
 * cast to this type. Nothing is observed or bound to data here; the class only gathers view
 * references.
 */
package com.lorlaren.proedits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlaren.proedits.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
    /**
     * Google Mobile Ads view. This class only holds the reference and loads nothing into it.
     */
    @NonNull
    public final AdView adView;
    @NonNull
    public final AppBarLayout appLayout;
    @NonNull
    public final FrameLayout flGAdd;
    @NonNull
    public final AppCompatImageView imagOpensource;
    @NonNull
    public final AppCompatImageView imgAutoSave;
    /**
     * The one icon typed as a plain ImageView instead of AppCompatImageView, so AppCompat-specific
     * methods are not available on it through this field.
     */
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final AppCompatImageView imgExport;
    @NonNull
    public final AppCompatImageView imgFeedback;
    @NonNull
    public final AppCompatImageView imgHelp;
    @NonNull
    public final AppCompatImageView imgPrivacypolicy;
    @NonNull
    public final AppCompatImageView imgRateus;
    @NonNull
    public final AppCompatImageView imgShare;
    @NonNull
    public final AppCompatImageView imgVersion;
    @NonNull
    public final RelativeLayout relativelayoutAutoSave;
    @NonNull
    public final RelativeLayout relativelayoutExport;
    @NonNull
    public final RelativeLayout relativelayoutOpenSource;
    @NonNull
    public final RelativeLayout relativelayoutPolicy;
    @NonNull
    public final RelativeLayout relativelayoutRateUs;
    @NonNull
    public final RelativeLayout relativelayoutSendFeedBack;
    @NonNull
    public final RelativeLayout relativelayoutShare;
    @NonNull
    public final RelativeLayout relativelayouthelp;
    /**
     * This binding never sets the switch's checked state.
     */
    @NonNull
    public final SwitchCompat switchButton;
    @NonNull
    public final AppCompatTextView textviewActionbarTitle;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView versioninfo;

    /**
     * Takes twenty-five view parameters in case-sensitive name order, which is why
     * relativelayouthelp follows relativelayoutShare. Many parameters share a type, so a swapped
     * argument would still compile but would bind the wrong view.
     */
    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView, AppBarLayout appLayout, FrameLayout flGAdd, AppCompatImageView imagOpensource, AppCompatImageView imgAutoSave, ImageView imgBack, AppCompatImageView imgExport, AppCompatImageView imgFeedback, AppCompatImageView imgHelp, AppCompatImageView imgPrivacypolicy, AppCompatImageView imgRateus, AppCompatImageView imgShare, AppCompatImageView imgVersion, RelativeLayout relativelayoutAutoSave, RelativeLayout relativelayoutExport, RelativeLayout relativelayoutOpenSource, RelativeLayout relativelayoutPolicy, RelativeLayout relativelayoutRateUs, RelativeLayout relativelayoutSendFeedBack, RelativeLayout relativelayoutShare, RelativeLayout relativelayouthelp, SwitchCompat switchButton, AppCompatTextView textviewActionbarTitle, Toolbar toolbar, AppCompatTextView versioninfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appLayout = appLayout;
        this.flGAdd = flGAdd;
        this.imagOpensource = imagOpensource;
        this.imgAutoSave = imgAutoSave;
        this.imgBack = imgBack;
        this.imgExport = imgExport;
        this.imgFeedback = imgFeedback;
        this.imgHelp = imgHelp;
        this.imgPrivacypolicy = imgPrivacypolicy;
        this.imgRateus = imgRateus;
        this.imgShare = imgShare;
        this.imgVersion = imgVersion;
        this.relativelayoutAutoSave = relativelayoutAutoSave;
        this.relativelayoutExport = relativelayoutExport;
        this.relativelayoutOpenSource = relativelayoutOpenSource;
        this.relativelayoutPolicy = relativelayoutPolicy;
        this.relativelayoutRateUs = relativelayoutRateUs;
        this.relativelayoutSendFeedBack = relativelayoutSendFeedBack;
        this.relativelayoutShare = relativelayoutShare;
        this.relativelayouthelp = relativelayouthelp;
        this.switchButton = switchButton;
        this.textviewActionbarTitle = textviewActionbarTitle;
        this.toolbar = toolbar;
        this.versioninfo = versioninfo;
    }

    @NonNull
    public static ActivitySettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z decides whether the root is attached to viewGroup. The cast holds because the library
        // builds the binding class registered for this layout id.
        return (ActivitySettingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_setting, viewGroup, z, obj);
    }

    @NonNull
    public static ActivitySettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySettingBinding inflate(LayoutInflater layoutInflater, @Nullable Object obj) {
        // With no parent, the root's own layout parameters apply only once the caller adds it to a
        // container.
        return (ActivitySettingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_setting, null, false, obj);
    }

    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object obj) {
        // The view must be a root inflated from activity_setting so that its tag matches the
        // layout id.
        return (ActivitySettingBinding) ViewDataBinding.bind(obj, view, R.layout.activity_setting);
    }
}
