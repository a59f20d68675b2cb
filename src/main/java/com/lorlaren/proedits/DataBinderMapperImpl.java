/*
 * Translates between layout resource ids and data-binding classes for six layouts. getLayoutId
 * turns a root view's tag into a layout id. getDataBinder turns a layout id and an inflated root
 * view into the matching binding object. The merged mapper in androidx.databinding holds one of
 * these and asks it. Both methods answer only for these six layouts and signal anything else with
 * null or 0.
 */
package com.lorlaren.proedits;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlaren.proedits.databinding.ActivityCanvasBindingImpl;
import com.lorlaren.proedits.databinding.ActivityImageBindingImpl;
import com.lorlaren.proedits.databinding.ActivitySettingBindingImpl;
import com.lorlaren.proedits.databinding.CustomActionbarcopyBindingImpl;
import com.lorlaren.proedits.databinding.FragBottomsheetBindingImpl;
import com.lorlaren.proedits.databinding.ItemRowProBindingImpl;

/**
 * Maps the app's six binding layouts to their binding classes. Each layout's root view carries the
 * tag "layout/<name>_0", which getLayoutId reads back.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch wraps the view already inflated from that layout, so view and layoutId must
        // belong to the same layout.
        if (layoutId == R.layout.activity_canvas) {
            return new ActivityCanvasBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_image) {
            return new ActivityImageBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_setting) {
            return new ActivitySettingBindingImpl(component, view);
        } else if (layoutId == R.layout.custom_actionbarcopy) {
            return new CustomActionbarcopyBindingImpl(component, view);
        } else if (layoutId == R.layout.frag_bottomsheet) {
            return new FragBottomsheetBindingImpl(component, view);
        } else if (layoutId == R.layout.item_row_pro) {
            return new ItemRowProBindingImpl(component, view);
        }
        // Null for any layout id not listed above.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag is the layout name with "layout/" before it and "_0" after it, so activity_image
        // is found under "layout/activity_image_0".
        switch (tag) {
            case "layout/activity_canvas_0":
                return R.layout.activity_canvas;
            case "layout/activity_image_0":
                return R.layout.activity_image;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/custom_actionbarcopy_0":
                return R.layout.custom_actionbarcopy;
            case "layout/frag_bottomsheet_0":
                return R.layout.frag_bottomsheet;
            case "layout/item_row_pro_0":
                return R.layout.item_row_pro;
            default:
                // 0 stands for no match, since no generated resource id is 0.
                return 0;
        }
    }
}
