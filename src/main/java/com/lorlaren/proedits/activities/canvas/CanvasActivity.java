/*
 * Shows a picture in a preview, lets the user change its aspect ratio and zoom it, then saves the
 * result as a new image. onCreate reads the picture name from the launching intent into path and
 * loads that file into ivPreview. It then fills a horizontal list of ratio presets and connects a
 * seek bar that scales the preview. Picking a preset changes the preview's constraint ratio. Apply
 * draws ivPreview into a temp file and hands its absolute path back to the caller under
 * Constant.PICNAME with RESULT_OK.
 */
package com.lorlaren.proedits.activities.canvas;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.collage.Callback;
import com.lorlaren.proedits.collage.FileUtils;
import com.lorlaren.proedits.databinding.ActivityCanvasBinding;
import com.lorlaren.proedits.utilities.Constant;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CanvasActivity extends BaseActivity {
    private ActivityCanvasBinding mBinding;
    /**
     * Full path of the input file in app-private storage. It stays empty when no intent arrived,
     * and then no image is loaded.
     */
    private String path = "";
    /**
     * Ratio presets in display order. Index 0 is the "None" entry, which the click handler treats
     * on its own.
     */
    private List<CanvasModel> canvasModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_canvas);

        // getIntentValues must run before setImageView, because setImageView reads path to load
        // the preview.
        getIntentValues();
        setImageView();
        initCanvas();
        setIndicator();
    }

    private void setIndicator() {
        mBinding.scaleseekBarCanvas.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Maps progress to a zoom factor of 1 or more: progress 0 gives 1.0 and progress
                // 50 gives 1 + 50/100 = 1.5. The float cast stops the division from truncating to
                // 0.
                float number = 1 + ((float)seekParams.progress / 100);
                // X and Y get the same factor, so zooming keeps the image's proportions.
                mBinding.ivPreview.setScaleX(number);
                mBinding.ivPreview.setScaleY(number);
            }

            @Override public void onStartTrackingTouch(IndicatorSeekBar seekBar) { }

            @Override public void onStopTrackingTouch(IndicatorSeekBar seekBar) { }
        });
    }

    private void initCanvas() {
        // Each preset is an icon, a label and a ratio string. The order of the adds is the order
        // shown and the index the click handler receives.
        CanvasModel canvasModel = new CanvasModel(R.drawable.canvas_ratio_10_16,"None", "None");
        canvasModelList.add(canvasModel);
         canvasModel = new CanvasModel(R.drawable.canvas_ratio_1_1,"1:1", "1:1");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_9_16,"Story", "9:16");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_1_1,"4:5", "4:5");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_2_3,"4:3", "4:3");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.ic_twitter,"2:1", "2:1");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_2_1,"2:3", "2:3");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_2_3,"Cover", "4:3");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_16_9,"16:9", "16:9");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_5_4,"5:4", "5:4");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_3_4,"3:4", "3:4");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_1_2,"1:2", "1:2");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_3_2,"3:2", "3:2");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_5_7,"5:7", "5:7");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_7_5,"7:5", "7:5");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_3_5,"3:5", "3:5");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_5_3,"5:3", "5:3");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_10_16,"10:16", "10:16");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_16_10,"16:10", "16:10");
        canvasModelList.add(canvasModel);

        canvasModel = new CanvasModel(R.drawable.canvas_ratio_9_21,"9:21", "9:21");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_21_9,"21:9", "21:9");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_9_16,"9:16", "9:16");
        canvasModelList.add(canvasModel);


        final CanvasMenuAdapter mAdapter = new CanvasMenuAdapter(this, canvasModelList, new CanvasClickInterface() {
            @Override
            public void onCanvasItemClick(int position) {
                // Copies the layout's current constraints, changes only the preview's dimension
                // ratio and applies them back, so every other constraint stays as it is.
                ConstraintSet set = new ConstraintSet();
                set.clone(mBinding.constrain);
                if (position != 0){
                    // getTitle() goes straight into setDimensionRatio, so each non-first preset
                    // must carry a W:H string such as "16:9".
                    set.setDimensionRatio(mBinding.ivPreview.getId(), canvasModelList.get(position).getTitle());
                    set.applyTo(mBinding.constrain);
                }else{
                    // "None" falls back to the default 3:4 preview ratio
                    set.setDimensionRatio(mBinding.ivPreview.getId(), "3:4");
                    set.applyTo(mBinding.constrain);
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.listCanvas.setLayoutManager(mLayoutManager);
        mBinding.listCanvas.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) Objects.requireNonNull(mBinding.listCanvas.getItemAnimator())).setSupportsChangeAnimations(true);
        mBinding.listCanvas.setAdapter(mAdapter);
    }

    private void setImageView() {
        mBinding.edittoolbar.textviewActionbarTitle.setText(getResources().getString(R.string.canvas));
        mBinding.edittoolbar.toolbarEditor.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loads nothing while path is empty or null. The placeholder shows while Glide reads the
        // file.
        if (path != null && !path.isEmpty()) {
            Log.d("data",path);
            Glide.with(this)
                    .load(path)
                    .apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x))
                    .into(mBinding.ivPreview);
        }

        // The toolbar's share button is reused as the Apply button.
        mBinding.edittoolbar.imageButtonShare.setText(getApplicationContext().getResources().getString(R.string.apply));
        mBinding.edittoolbar.imageButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the button for a progress bar while saving. onFailed swaps them back, and
                // onSuccess finishes the activity instead.
                mBinding.edittoolbar.imageButtonShare.setVisibility(View.GONE);
                mBinding.edittoolbar.progressBarDialog.setVisibility(View.VISIBLE);
                generateImage();
            }
        });
    }

    private void getIntentValues() {
        Intent intent = getIntent();
        if (intent != null) {
            // Turns the passed file name into a file in the app's private files directory through
            // getFileStreamPath.
            path = getFileStreamPath(intent.getStringExtra(Constant.PICNAME)).toString();
        }
    }

    private void generateImage() {
        // Writes ivPreview as it is drawn into a fresh file in the temp directory at
        // Constant.QULAITY. The callback decides what happens next.
        final File file = FileUtils.getNewFile(this, Constant.TEMP_DIRECTORY);
        FileUtils.savePuzzleImageView((ImageView) findViewById(R.id.ivPreview), file, Constant.QULAITY, new Callback() {
            @Override
            public void onSuccess() {
                final String outputFile = file.getAbsolutePath();
                if (!outputFile.isEmpty()) {
                    Intent intent = new Intent();
                    // The result reuses the PICNAME key, but it carries a full absolute path, not
                    // the bare name that arrived as input.
                    intent.putExtra(Constant.PICNAME, outputFile);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            @Override
            public void onFailed() {
                // Puts Apply back so the user can try again after the error toast.
                mBinding.edittoolbar.imageButtonShare.setVisibility(View.VISIBLE);
                mBinding.edittoolbar.progressBarDialog.setVisibility(View.GONE);
                toast(CanvasActivity.this, getResources().getString(R.string.prompt_save_failed));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls finish() after the default back handling. No result is set here, so the caller
        // gets RESULT_CANCELED and no picture path.
        super.onBackPressed();
        finish();
    }
}
