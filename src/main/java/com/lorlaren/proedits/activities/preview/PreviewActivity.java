/*
 * Loads one image file into the activity_image layout's ivPreview and closes on the toolbar's
 * navigation click.
 */
package com.lorlaren.proedits.activities.preview;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.databinding.ActivityImageBinding;
import com.lorlaren.proedits.utilities.Constant;

/**
 * Shows the picture whose file path comes in Constant.NAME, zoomable by touch.
 */
public class PreviewActivity extends BaseActivity {

    private ActivityImageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data-binding call both sets the content view and returns the ActivityImageBinding
        // through which the toolbar and image are reached.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String filePath = getIntent().getStringExtra(Constant.NAME);
        // Glide decodes the file off the main thread and, being bound to this activity, drops the
        // request when the activity is destroyed.
        Glide.with(this).load(filePath).into(binding.ivPreview);
    }
}
