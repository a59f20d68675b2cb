/*
 * Shows a bottom-sheet dialog that previews one catalog item: a sticker, filter, background, font
 * or overlay. It shows a title, the item's name, a full-size image and an action label. Item data
 * arrives through sticky EventBus events once the fragment registers in onResume. Each handler
 * consumes the sticky event, checks that its isFrom code matches the handler's type, stores the
 * position, item and downloaded flag, and then fills the views. Those views already exist, because
 * onCreateDialog runs earlier in the dialog lifecycle. Tapping the action reports the stored
 * position to the registered callback, and collapsing, hiding or closing the sheet dismisses it.
 */
package com.lorlaren.proedits.sheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.background.BackgroundPojo;
import com.lorlaren.proedits.blanding.BlandPoJo;
import com.lorlaren.proedits.eventbus.BottomSheetBackground;
import com.lorlaren.proedits.eventbus.BottomSheetFilter;
import com.lorlaren.proedits.eventbus.BottomSheetFont;
import com.lorlaren.proedits.eventbus.BottomSheetOverlay;
import com.lorlaren.proedits.eventbus.BottomSheetSticker;
import com.lorlaren.proedits.filter.FilterPojo;
import com.lorlaren.proedits.font.FontPojo;
import com.lorlaren.proedits.model.StrikerCategory;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.Utils;

import de.greenrobot.event.EventBus;

import java.util.Objects;

/**
 * Handles clicks itself, but only the action label is routed to onClick; the close icon has its
 * own listener.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView tvName;
    private TextView tvTitle;

    private View view;
    private StrikerCategory strikerCategory;
    private FilterPojo filter;
    private BackgroundPojo backgroundPojo;
    private FontPojo fontPojo;
    private BlandPoJo blandPoJo;
    private TextView tvAction;
    /**
     * Set through setRegister and may stay null, in which case a tap on the action only dismisses
     * the sheet.
     */
    private onItemCallBack onCallBack;
    /**
     * Position copied from the most recent accepted event and passed back unchanged to the
     * callback.
     */
    private int pos;
    /**
     * Compared case-insensitively with "Downloaded": a match hides the action label and suppresses
     * the callback. It is replaced on every accepted event.
     */
    private String downlaoded = "";
    /**
     * Bound to the view with id ivSticker; the image setters only hide it, and its non-null state
     * gates whether any preview image is loaded.
     */
    private WebView webView;
    private RequestOptions requestOptions;
    private ProgressBar progressBar;
    private ImageView ivDrag,ivURL;
    /**
     * Assigned in onCreateDialog, which must run before onStart because onStart uses it.
     */
    private BottomSheetBehavior mBehavior;
    private ImageView ivClose;

    public BottomSheetFragment() {
        requestOptions = new RequestOptions().placeholder(R.drawable.instazzthumb_3x);
    }

    /**
     * Must be called before the user taps the action, otherwise the tap is not reported.
     */
    public void setRegister(onItemCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Expanding on every start matters because the state callback dismisses the dialog as soon
        // as the sheet reaches STATE_COLLAPSED.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        view = View.inflate(getContext(), R.layout.frag_bottomsheet, null);
        tvAction = view.findViewById(R.id.tvAction);
        tvName = view.findViewById(R.id.tvName);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        webView = view.findViewById(R.id.ivSticker);
        progressBar = view.findViewById(R.id.progressBar1);
        ivDrag = view.findViewById(R.id.ivDrag);
        ivURL = view.findViewById(R.id.ivUrl);

        // Must come before the getParent calls below: the dialog wraps the inflated view in its
        // bottom-sheet container, and before this call the view has no parent.
        dialog.setContentView(view);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // Works because the container's layout params carry a BottomSheetBehavior;
        // BottomSheetBehavior.from throws for a view without one.
        mBehavior = BottomSheetBehavior.from(((View) view.getParent()));

        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only collapsed and hidden end the dialog, so dragging the sheet down closes it
                // instead of leaving it at peek height; the other states are just logged.
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.d("data", "STATE_DRAGGING");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.d("data", "STATE_SETTLING");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        Log.d("data", "STATE_EXPANDED");
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.d("data", "STATE_COLLAPSED");
                        dismiss();
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.d("data", "STATE_HIDDEN");
                        dismiss();
                        break;
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


        tvAction.setOnClickListener(this);
        // Closing here skips the callback entirely, unlike the action label.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    public int getScreenWidth() {
        // Reads system-wide display metrics, which ignore the app's own resource configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private void fillViewSticker() {
        if (tvTitle != null) {
            setTitle("Sticker");
        }
        if (strikerCategory != null && tvName != null) {
            setName(strikerCategory.getDisplayName());
        }
        // replaceFirst treats Constant.JPEG as a regex and removes its first match anywhere in the
        // URL, not only at the end. For a URL "x" + JPEG, the static image becomes "x_Full" +
        // JPEG.
        if (strikerCategory != null && !strikerCategory.getImageURL().isEmpty() && webView != null) {
            // A GIF flag of "0" takes the static path; any other value loads an animated GIF
            // instead.
            if (strikerCategory.getIsGIF().equalsIgnoreCase("0")) {
                setImage(strikerCategory.getImageURL().replaceFirst(Constant.JPEG, "") + "_Full" + Constant.JPEG);
            }else {
                webView.setVisibility(View.GONE);
                ivURL.setVisibility(View.VISIBLE);
                // For a URL "x" + JPEG, this builds "x_Full_GIF.gif", which Glide decodes with
                // asGif so it animates in the image view.
                String imageurl = strikerCategory.getImageURL().replaceFirst(Constant.JPEG, "") + "_Full_GIF" + ".gif";
                Glide.with(getActivity()).asGif().load(imageurl).apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x)).into(ivURL);
            }
        }
        // Label rule: value "0" shows free and "5" shows pro. Any other value shows free when no
        // in-app purchase is recorded and unlock when one is. For example, value "3" with
        // isInAppPurchesed false shows free. requireNonNull throws if the fragment is detached
        // when this runs.
        if (strikerCategory != null && tvAction != null) {
            if (strikerCategory.getValue().equals("0")) {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.free_caps));
            } else if (strikerCategory.getValue().equals("5")) {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.pro));
            } else if (!ConstantUtil.isInAppPurchesed) {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.free_caps));
            } else {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.unlock));
            }
        }
    }

    /**
     * Always hides the WebView and shows the image view, so the preview is drawn by Glide with the
     * shared placeholder while loading.
     */
    private void setImage(String thumbnail) {
        Utils.Log("IMAGE", thumbnail);
        webView.setVisibility(View.GONE);
        ivURL.setVisibility(View.VISIBLE);
        // Glide.with(getActivity()) ties the load to the host activity's lifecycle, so this needs
        // an attached fragment.
        Glide.with(getActivity()).load(thumbnail).apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x)).into(ivURL);
    }

    private void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void setName(String name) {
        tvName.setText(name);
    }

    /**
     * Same name, image and label rules as the sticker view, but the image is always the static
     * full-size form.
     */
    private void fillViewBackGround() {
        setTitle( "Background");
        if (backgroundPojo != null && tvName != null) {
            setName( backgroundPojo.getDisplayName());
        }
        if (backgroundPojo != null && !backgroundPojo.getImageURL().isEmpty() && webView != null) {
            setImage( backgroundPojo.getImageURL().replaceFirst(Constant.JPEG, "") + "_Full" + Constant.JPEG);
        }
        if (backgroundPojo != null && tvAction != null) {
            if (backgroundPojo.getValue().equals("0")) {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.free_caps));
            } else if (backgroundPojo.getValue().equals("5")) {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.pro));
            } else if (!ConstantUtil.isInAppPurchesed) {
                setActionText(Objects.requireNonNull
                        (getActivity()).getResources().getString(R.string.free_caps));
            } else {
                setActionText(Objects.requireNonNull
                        (getActivity()).getResources().getString(R.string.unlock));
            }
        }
    }

    /**
     * A downloaded item shows no action at all; otherwise the label is made visible again, since
     * an earlier event may have hidden it.
     */
    private void setActionText(String string) {
        if (downlaoded.equalsIgnoreCase("Downloaded")) {
            tvAction.setVisibility(View.GONE);
        } else {
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText(string);
        }
    }

    /**
     * Fills the sheet for a font item with the same URL derivation and label rule as the
     * background view.
     */
    private void fillViewFont() {
        setTitle( "Font");
        if (fontPojo != null && tvName != null) {
            setName( fontPojo.getDisplayName());
        }
        if (fontPojo != null && !fontPojo.getImageURL().isEmpty() && webView != null) {
            setImage( fontPojo.getImageURL().replaceFirst(Constant.JPEG, "") + "_Full" + Constant.JPEG);
        }
        if (fontPojo != null && tvAction != null) {
            if (fontPojo.getValue().equals("0")) {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.free_caps));
            } else if (fontPojo.getValue().equals("5")) {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.pro));
            } else if (!ConstantUtil.isInAppPurchesed) {
                setActionText(Objects.requireNonNull
                        (getActivity()).getResources().getString(R.string.free_caps));
            } else {
                setActionText(Objects.requireNonNull
                        (getActivity()).getResources().getString(R.string.unlock));
            }
        }
    }

    /**
     * Fills the sheet for an overlay item; the overlay data is held as a BlandPoJo.
     */
    private void fillViewOverlay() {
        setTitle("Overlay");
        if (blandPoJo != null && tvName != null) {
            setName(blandPoJo.getDisplayName());
        }
        if (blandPoJo != null && !blandPoJo.getImageURL().isEmpty() && webView != null) {
            setImage( blandPoJo.getImageURL().replaceFirst(Constant.JPEG, "") + "_Full" + Constant.JPEG);
        }
        if (blandPoJo != null && tvAction != null) {
            if (blandPoJo.getValue().equals("0")) {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.free_caps));
            } else if (blandPoJo.getValue().equals("5")) {
                setActionText(Objects.requireNonNull
                        (getActivity()).getResources().getString(R.string.pro));
            } else if (!ConstantUtil.isInAppPurchesed) {
                setActionText(Objects.requireNonNull
                        (getActivity()).getResources().getString(R.string.free_caps));
            } else {
                setActionText(Objects.requireNonNull
                        (getActivity()).getResources().getString(R.string.unlock));
            }
        }
    }

    /**
     * Fills the sheet for a filter item with the same URL derivation and label rule as the other
     * static types.
     */
    private void fillViewFilter() {
        setTitle( "Filter");
        if (filter != null && tvName != null) {
            setName( filter.getDisplayName());
        }
        if (filter != null && !filter.getImageURL().isEmpty() && webView != null) {
            setImage( filter.getImageURL().replaceFirst(Constant.JPEG, "") + "_Full" + Constant.JPEG);
        }
        if (filter != null && tvAction != null) {
            if (filter.getValue().equals("0")) {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.free_caps));
            } else if (filter.getValue().equals("5")) {
                setActionText(Objects.requireNonNull(getActivity()).getResources().getString(R.string.pro));
            } else if (!ConstantUtil.isInAppPurchesed) {
                setActionText(Objects.requireNonNull
                        (getActivity()).getResources().getString(R.string.free_caps));
            } else {
                setActionText(Objects.requireNonNull
                        (getActivity()).getResources().getString(R.string.unlock));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the action label is handled; the check keeps other views registered with this
        // listener from triggering the callback.
        if (id == R.id.tvAction) {
            if (!downlaoded.equalsIgnoreCase("Downloaded")) {
                if (onCallBack != null) {
                    onCallBack.callBack(pos);
                }
            }
            // Dismisses whether or not the callback ran, so a tap on a downloaded item just closes
            // the sheet.
            dismiss();
        }
    }

    public void onEventMainThread(BottomSheetSticker event) {
        // Removed before the type check, so a sticky event is consumed even when its isFrom code
        // does not match. It will not be redelivered on the next registerSticky.
        EventBus.getDefault().removeStickyEvent(event);
        // Sticker events are accepted only with isFrom 0; the filter, background, font and overlay
        // handlers expect 1, 2, 3 and 4.
        if (event != null && event.getIsFrom() == 0) {
            pos = event.getPos();
            strikerCategory = event.getStrikerCategory();
            downlaoded = event.getDownloaded();
            fillViewSticker();
        }
    }

    public void onEventMainThread(BottomSheetFilter event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null && event.getIsFrom() == 1) {
            pos = event.getPos();
            // getStrikerCategory on the filter event returns a FilterPojo, which is stored as the
            // filter shown.
            filter = event.getStrikerCategory();
            downlaoded = event.getDownloaded();
            fillViewFilter();
        }
    }

    public void onEventMainThread(BottomSheetBackground event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null && event.getIsFrom() == 2) {
            pos = event.getPos();
            // The background event's getter returns the BackgroundPojo shown by
            // fillViewBackGround.
            backgroundPojo = event.getStrikerCategory();
            downlaoded = event.getDownloaded();
            fillViewBackGround();
        }
    }

    public void onEventMainThread(BottomSheetFont event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null && event.getIsFrom() == 3) {
            pos = event.getPos();
            // The font event's getter returns the FontPojo shown by fillViewFont.
            fontPojo = event.getStrikerCategory();
            downlaoded = event.getDownloaded();
            fillViewFont();
        }
    }

    public void onEventMainThread(BottomSheetOverlay event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null && event.getIsFrom() == 4) {
            pos = event.getPos();
            // The overlay event's getter returns the BlandPoJo shown by fillViewOverlay.
            blandPoJo = event.getStrikerCategory();
            downlaoded = event.getDownloaded();
            fillViewOverlay();
        }
    }

    public void onPause() {
        super.onPause();
        // Paired with registerSticky in onResume, so events are not delivered to the fragment
        // while it is paused.
        EventBus.getDefault().unregister(BottomSheetFragment.this);
    }

    public void onResume() {
        super.onResume();
        // registerSticky delivers the latest sticky event of each handled type right away, so an
        // event posted before the sheet opens still fills it.
        EventBus.getDefault().registerSticky(BottomSheetFragment.this);
    }

    /**
     * Receives the position stored from the last accepted event.
     */
    public interface onItemCallBack {
        void callBack(int pos);
    }

    @Override
    public int getTheme() {
        // DialogFragment applies this theme when it creates the dialog in onCreateDialog.
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * Shows the progress bar while a page loads in a WebView and hides it when loading finishes.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility( View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility( View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
