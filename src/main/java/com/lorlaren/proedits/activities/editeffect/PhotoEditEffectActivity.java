/*
 * Hosts a photo adjustment screen: it loads an image named in the launching intent and previews
 * one GPU filter at a time over it. Each effect keeps its own slider value from 0 to 100, and
 * range maps that value onto the filter's own scale. Every render starts from originalBitmap and
 * writes the preview into tempBitmap and the image view. Done commits the preview as the new base,
 * Cancel reverts it, and the toolbar's Apply writes the shown image to a private file and returns
 * its name as the result. Startup must load the bitmap and create the filters before
 * setFilterEffect renders the value passed in.
 */
package com.lorlaren.proedits.activities.editeffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.utilities.Constant;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class PhotoEditEffectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivMainEditImage, imgBrightness, imageContrast, imgsharpen, imgHighlights, imgShadow,
            imgSaturation, imgExposure
            , imgSepia, imgWarmth, imgTint, imgVignetta;
    TextView tvBrightness, tvContrast, tvSharpen, tvHighlights, tvShadow, tvSaturation, tvExposure, tvSepia,
            tvWarmth, tvTint, tvVincetta, tvMeme, tvSubMenuTitle, tveditprogress, tvDone;
    LinearLayout llBrightness, llContrast, llSharpen, llHighlihgts, llShadow, llSaturation, llExposure,
            llSepia, llWarmth, llTint, llVincetta, llMeme;
    private LinearLayout llEditMenu, llMemeText;
    ImageView ivCancelEffect, ivDoneEffect;
    private FrameLayout mainFrameLayout;
    private IndicatorSeekBar sbEditSeekBar;
    private String TAG = "PEEA";
    private EditText etMemeText;
    private RelativeLayout relSubmenu;
    LinearLayout linimgrotate;
    /**
     * Both are set to the screen width, so the working area is treated as a square whose side is
     * the display width in pixels.
     */
    public int superWidth, superHeight;
    private GPUImageBrightnessFilter gpuImageBrightnessFilter;
    private GPUImageContrastFilter gpuImageContrastFilter;
    private GPUImageSaturationFilter gpuImageSaturationFilter;
    private GPUImageExposureFilter gpuImageExposureFilter;
    private GPUImageWhiteBalanceFilter gpuImageWhiteBalanceFilter;
    private GPUImageSharpenFilter gpuImageSharpenFilter;
    private GPUImageHighlightShadowFilter gpuImageHighlightShadowFilter;
    private String imgPathString;
    /**
     * originalBitmap is the committed base that every render starts from. tempBitmap is the latest
     * preview, and effectDone promotes it to the base.
     */
    private Bitmap originalBitmap, croppedBitmap, tempBitmap;
    /**
     * Effect codes that SELECTED_EFFECT holds. Codes 1 to 11 follow the menu order built in
     * seteditEffectMenu, so menu position plus one gives the code.
     */
    public final int BRIGHTNESS = 1, CONSTRAST = 2, SHARPEN = 3, HIGHLIGHT = 4, SHADOW = 5,
            SATURATION = 6, EXPOSURE = 7, SEPIA = 8, WARMTH = 9, TINT = 10, VINCETTA = 11, MEME = 12;
    /**
     * Current slider values per effect, each treated as a percentage by range. They are restored
     * to the slider when an effect is reopened, so it resumes where it was left.
     */
    public int brighValue = 50, contrastValue = 50, sharpenValue = 50, highlihgtValue = 100,
            shadowValue = 100, saturationValue = 50, exposureValue = 50, sepiaValue = 0, warmthValue = 50,
            tintValue = 50, vincettaValue = 50;
    /**
     * Starting values that effectCancel copies back into the matching current value for the
     * selected effect.
     */
    public int dbrighValue = 50, dcontrastValue = 50, dsharpenValue = 50, dhighlihgtValue = 100,
            dshadowValue = 100, dsaturationValue = 50, dexposureValue = 50, dsepiaValue = 0, dwarmthValue = 50,
            dtintValue = 50, dvincettaValue = 50;
    /**
     * Code of the effect the slider currently drives; 0 matches no case, so slider releases then
     * change nothing.
     */
    public int SELECTED_EFFECT = 0;
    private EditEffectMenuAdapter editEffectMenuAdapter;
    private RecyclerView listPhotoEditor;
    private EditEffectModel editEffectModel;
    /**
     * adJustPos is the menu position and adjustDensity the last slider value. Both arrive in the
     * intent and both go back in the result intent.
     */
    private int adJustPos = 0, adjustDensity = 50;
    private float angle;
    private List<EditEffectModel> editEffectModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in the init methods below.
        setContentView(R.layout.activity_editphoto);
        screenHeightWidth();
        // Reads the image name and starting values before the views and the bitmap need them.
        getIntentValues();
        initTitleBar();
        // Views are bound before getBitmapFromStringPath, which writes into ivMainEditImage.
        initViews();
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int screen_width = outMetrics.widthPixels;
        Constant.screen_width = screen_width;
        superWidth = screen_width;
        superHeight = screen_width;
        // Loads the image and creates the filters. It must run before setFilterEffect, which
        // renders from originalBitmap with those filters.
        getBitmapFromStringPath();
        // If no bitmap was loaded, the filters stay null, and the Apply method's catch block
        // absorbs the resulting exception.
        setFilterEffect();
    }

    private void getBitmapFromStringPath() {
        // A null or empty path skips loading entirely, so no image is shown and setFilters is
        // never called.
        if (imgPathString != null && !imgPathString.isEmpty()) {
            Drawable d = Drawable.createFromPath(imgPathString);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                ivMainEditImage.setImageBitmap(bitmap);
                // Base and preview start as the same bitmap, so Cancel before any edit simply
                // shows the loaded image again.
                originalBitmap = tempBitmap = bitmap;
                // This is the only place the filter objects are created, so they exist only once
                // an image has loaded.
                setFilters();
            }
        }
    }

    private void screenHeightWidth() {
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int screen_width = outMetrics.widthPixels;
        Constant.screen_width = screen_width;
        // Both dimensions take the width, giving a square target for the edit area.
        superWidth = screen_width;
        superHeight = screen_width;
    }

    private void getIntentValues() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getFileStreamPath resolves the bare name inside the app's private files directory.
            // That is the same directory saveImageAndBack writes to through openFileOutput.
            imgPathString = getFileStreamPath(extras.getString(Constant.PICNAME)).toString();
            adJustPos = extras.getInt(Constant.POSITION, 0);
            // When extras exist but a key is missing, the value falls back to 0 here. Without any
            // extras, the field initialisers of 0 and 50 remain.
            adjustDensity = extras.getInt(Constant.DENSITY, 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivCancelEffect:
                // Reverts the preview and the selected effect's value without touching earlier
                // commits.
                effectCancel();
                break;

            case R.id.ivDoneEffect:
                // Commits the current preview so the next effect renders on top of it.
                effectDone();
                break;

            case R.id.imageBackButton:
                // Leaves with a result code of 0 and no image name.
                backWithoutSave();
                break;

            case R.id.tvDone:
                // The progress view is shown and the button hidden before saving, so a second tap
                // cannot start another save while this one runs.
                findViewById(R.id.progress_bar_view).setVisibility(View.VISIBLE);
                findViewById(R.id.tvDone).setVisibility(View.GONE);
                saveImageAndBack();
                break;
        }
    }

    public void RotateImage(View view) {

        // Each call adds a quarter turn. For example, 270 becomes 360, which the check below wraps
        // to 0, so the value stays within 0 to 270.
        float rotation = ivMainEditImage.getRotation() + 90;

        if (rotation == 360.0f) {
            rotation = 0.0f;
        }

        // Only the view's rotation changes; the bitmap that saveImageAndBack reads from the
        // drawable is not rotated.
        ivMainEditImage.setRotation(rotation);
    }

    /**
     * Creates the filter instances once. They keep their settings between renders; an Apply call
     * whose filter is shared with another effect also puts that effect's parameter back to neutral.
     */
    private void setFilters() {
        // One instance per filter type. Highlights and shadows share one filter, and warmth and
        // tint share the white balance filter.
        gpuImageBrightnessFilter = new GPUImageBrightnessFilter();
        gpuImageContrastFilter = new GPUImageContrastFilter();
        gpuImageSharpenFilter = new GPUImageSharpenFilter();
        gpuImageHighlightShadowFilter = new GPUImageHighlightShadowFilter();
        gpuImageSaturationFilter = new GPUImageSaturationFilter();
        gpuImageExposureFilter = new GPUImageExposureFilter();
        gpuImageWhiteBalanceFilter = new GPUImageWhiteBalanceFilter();
    }

    private void initTitleBar() {
        tvDone = findViewById(R.id.tvDone);
        tvDone.setOnClickListener(this);
        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText("Adjust");

        // The toolbar's done button is relabelled with the apply string; its click runs the save
        // path in onClick.
        tvDone.setText(getApplicationContext().getResources().getString(R.string.apply));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Navigation goes through onBackPressed, which here only defers to the superclass and sets
        // no result of its own.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        mainFrameLayout = findViewById(R.id.flMainEditLayout);
        mainFrameLayout.setDrawingCacheEnabled(true);
        mainFrameLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        llEditMenu = findViewById(R.id.lleditMenu);
        relSubmenu = findViewById(R.id.relEditSubmenu);
        tvSubMenuTitle = findViewById(R.id.tveditSubmenuTitle);
        tveditprogress = findViewById(R.id.tveditprogress);
        ivDoneEffect = findViewById(R.id.ivDoneEffect);
        ivCancelEffect = findViewById(R.id.ivCancelEffect);
        tvSubMenuTitle.setTypeface(PhotoApplication.mont);
        ivDoneEffect.setOnClickListener(this);
        ivCancelEffect.setOnClickListener(this);

        ivMainEditImage = findViewById(R.id.ivMainEditImage);
        ivMainEditImage.setDrawingCacheEnabled(true);
        ivMainEditImage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        sbEditSeekBar = findViewById(R.id.sbmenuEdit);
        // The slider listener is attached before the menu is built, and the menu build then
        // selects brightness.
        setProgressOperation();
        seteditEffectMenu();
    }

    private void setProgressOperation() {
        sbEditSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Rendering happens only when the finger lifts, not while seeking, so each drag
                // costs one GPU render.
                int pro = seekBar.getProgress();
                // Kept in adjustDensity as well because saveImageAndBack returns it as the DENSITY
                // extra.
                adjustDensity = pro;
                switch (SELECTED_EFFECT) {

                    case BRIGHTNESS:
                        brighValue = adjustDensity;
                        ApplyBrightness(adjustDensity);
                        break;

                    case CONSTRAST:
                        contrastValue = adjustDensity;
                        ApplyContrast(adjustDensity);
                        break;

                    case SHARPEN:
                        sharpenValue = adjustDensity;
                        ApplySharpness(adjustDensity);
                        break;

                    case HIGHLIGHT:
                        highlihgtValue = adjustDensity;
                        ApplyHighlight(adjustDensity);
                        break;

                    case SHADOW:
                        shadowValue = adjustDensity;
                        ApplyShadow(adjustDensity);
                        break;

                    case SATURATION:
                        saturationValue = adjustDensity;
                        ApplySaturation(adjustDensity);
                        break;

                    case EXPOSURE:
                        exposureValue = adjustDensity;
                        ApplyExposure(adjustDensity);
                        break;

                    case SEPIA:
                        sepiaValue = adjustDensity;
                        break;

                    case WARMTH:
                        warmthValue = adjustDensity;
                        ApplyWarmth(adjustDensity);
                        break;

                    case TINT:
                        tintValue = adjustDensity;
                        ApplyTint(adjustDensity);
                        break;

                    case VINCETTA:
                        vincettaValue = adjustDensity;
                        break;


                    default:
                        break;
                }
            }
        });
    }

    private void effectDone() {
        // Promotes the preview to the base; later renders of any effect start from this image.
        originalBitmap = tempBitmap;
        // The slider position is read again so the stored value matches what the user sees, even
        // though onStopTrackingTouch already stored it.
        int pro = sbEditSeekBar.getProgress();
        switch (SELECTED_EFFECT) {

            case BRIGHTNESS:
                brighValue = pro;
                break;

            case CONSTRAST:
                contrastValue = pro;
                break;

            case SHARPEN:
                sharpenValue = pro;
                break;

            case HIGHLIGHT:
                highlihgtValue = pro;
                break;

            case SHADOW:
                shadowValue = pro;
                break;

            case SATURATION:
                saturationValue = pro;
                break;

            case EXPOSURE:
                exposureValue = pro;
                break;

            case SEPIA:
                sepiaValue = pro;
                break;

            case WARMTH:
                warmthValue = pro;
                break;

            case TINT:
                tintValue = pro;
                break;

            case VINCETTA:
                vincettaValue = pro;
                break;

            default:
                break;
        }
    }

    private void ApplyBrightness(int cValue) {
        try {
            // A new GPUImage is built for each render from originalBitmap, so repeated releases
            // replace the preview rather than stacking on it.
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(originalBitmap);
            // Slider 50 maps to 0.0, 0 to -0.8 and 100 to 0.8.
            gpuImageBrightnessFilter.setBrightness(range(cValue, -0.8f, 0.8f));
            gpuImage.setFilter(gpuImageBrightnessFilter);
            // Any exception here is caught below; tempBitmap and the view then keep their previous
            // preview.
            tempBitmap = gpuImage.getBitmapWithFilterApplied();
            ivMainEditImage.setImageBitmap(tempBitmap);
            brighValue = cValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ApplyContrast(int cValue) {
        try {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(originalBitmap);
            // Slider 0 gives 0.3, 50 gives (3.7 * 50) / 100 + 0.3 = 2.15, and 100 gives 4.0.
            gpuImageContrastFilter.setContrast(range(cValue, 0.3f, 4.0f));
            gpuImage.setFilter(gpuImageContrastFilter);
            tempBitmap = gpuImage.getBitmapWithFilterApplied();
            ivMainEditImage.setImageBitmap(tempBitmap);
            contrastValue = cValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ApplySharpness(int cValue) {
        try {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(originalBitmap);
            // Slider 50 maps to 0.0 sharpness; the ends give -4.0 and 4.0.
            gpuImageSharpenFilter.setSharpness(range(cValue, -4.0f, 4.0f));
            gpuImage.setFilter(gpuImageSharpenFilter);
            tempBitmap = gpuImage.getBitmapWithFilterApplied();
            ivMainEditImage.setImageBitmap(tempBitmap);
            sharpenValue = cValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights and shadows share gpuImageHighlightShadowFilter, so each render first puts the
     * other value back to neutral, since any committed value is already in originalBitmap.
     */
    private void ApplyHighlight(int cValue) {
        try {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(originalBitmap);
            gpuImageHighlightShadowFilter.setShadows(0.0f);
            // Slider 100, the starting value, gives 1.0, and 0 gives 0.0.
            gpuImageHighlightShadowFilter.setHighlights(range(cValue, 0.0f, 1.0f));
            gpuImage.setFilter(gpuImageHighlightShadowFilter);
            tempBitmap = gpuImage.getBitmapWithFilterApplied();
            ivMainEditImage.setImageBitmap(tempBitmap);
            highlihgtValue = cValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ApplyShadow(int cValue) {
        try {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(originalBitmap);
            // Highlights are set to 1.0 before rendering shadows, because the shared filter would
            // otherwise still hold the last highlight value.
            gpuImageHighlightShadowFilter.setHighlights(1.0f);
            // Slider 100, the starting value, gives 1.0 shadows; 50 gives 0.5.
            gpuImageHighlightShadowFilter.setShadows(range(cValue, 0.0f, 1.0f));
            gpuImage.setFilter(gpuImageHighlightShadowFilter);
            tempBitmap = gpuImage.getBitmapWithFilterApplied();
            ivMainEditImage.setImageBitmap(tempBitmap);
            shadowValue = cValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ApplySaturation(int cValue) {
        try {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(originalBitmap);
            // Slider 50 gives 1.0, the middle of the 0 to 2 range.
            gpuImageSaturationFilter.setSaturation(range(cValue, 0.0f, 2.0f));
            gpuImage.setFilter(gpuImageSaturationFilter);
            tempBitmap = gpuImage.getBitmapWithFilterApplied();
            ivMainEditImage.setImageBitmap(tempBitmap);
            saturationValue = cValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ApplyExposure(int cValue) {
        try {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(originalBitmap);
            // Slider 50 maps to 0.0 exposure, and 100 maps to 5.0.
            gpuImageExposureFilter.setExposure(range(cValue, -5f, 5f));
            gpuImage.setFilter(gpuImageExposureFilter);
            tempBitmap = gpuImage.getBitmapWithFilterApplied();
            ivMainEditImage.setImageBitmap(tempBitmap);
            exposureValue = cValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Warmth and tint share gpuImageWhiteBalanceFilter, so this render first puts the tint back to
     * neutral. ApplyTint likewise puts the temperature back to neutral.
     */
    private void ApplyWarmth(int cValue) {
        try {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(originalBitmap);
            gpuImageWhiteBalanceFilter.setTint(0.0f);
            // Slider 50 gives (6000 * 50) / 100 + 2000 = 5000, the same temperature ApplyTint uses
            // as neutral.
            gpuImageWhiteBalanceFilter.setTemperature(range(cValue, 2000.0f, 8000.0f));
            gpuImage.setFilter(gpuImageWhiteBalanceFilter);
            tempBitmap = gpuImage.getBitmapWithFilterApplied();
            ivMainEditImage.setImageBitmap(tempBitmap);
            warmthValue = cValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ApplyTint(int cValue) {
        try {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(originalBitmap);
            // 5000 is what the warmth slider's starting value of 50 maps to, so rendering tint
            // leaves temperature at that point.
            gpuImageWhiteBalanceFilter.setTemperature(5000.0f);
            // Slider 50 maps to tint 0.0; 0 gives -100 and 100 gives 100.
            gpuImageWhiteBalanceFilter.setTint(range(cValue, -100.0f, 100.0f));
            gpuImage.setFilter(gpuImageWhiteBalanceFilter);
            tempBitmap = gpuImage.getBitmapWithFilterApplied();
            ivMainEditImage.setImageBitmap(tempBitmap);
            tintValue = cValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openContrast() {
        // Each open method selects the effect the slider drives, titles the submenu and moves the
        // slider to that effect's stored value.
        SELECTED_EFFECT = CONSTRAST;
        tvSubMenuTitle.setText("Contrast");
        sbEditSeekBar.setProgress(contrastValue);
    }

    private void openBrightness() {
        SELECTED_EFFECT = BRIGHTNESS;
        tvSubMenuTitle.setText("Brightness");
        sbEditSeekBar.setProgress(brighValue);
    }

    private void openSharpness() {
        SELECTED_EFFECT = SHARPEN;
        tvSubMenuTitle.setText("Sharpen");
        sbEditSeekBar.setProgress(sharpenValue);
    }

    private void openHighlights() {
        SELECTED_EFFECT = HIGHLIGHT;
        tvSubMenuTitle.setText("Highlights");
        sbEditSeekBar.setProgress(highlihgtValue);
    }

    private void openShadows() {
        SELECTED_EFFECT = SHADOW;
        tvSubMenuTitle.setText(getString(R.string.shadow));
        sbEditSeekBar.setProgress(shadowValue);
    }

    private void openSaturation() {
        SELECTED_EFFECT = SATURATION;
        tvSubMenuTitle.setText(getString(R.string.saturation));
        sbEditSeekBar.setProgress(saturationValue);
    }

    private void openExposure() {
        SELECTED_EFFECT = EXPOSURE;
        tvSubMenuTitle.setText(getString(R.string.exposure));
        sbEditSeekBar.setProgress(exposureValue);
    }

    private void openSepia() {
        SELECTED_EFFECT = SEPIA;
        tvSubMenuTitle.setText(getString(R.string.sepia));
        sbEditSeekBar.setProgress(sepiaValue);
    }

    private void openWamth() {
        SELECTED_EFFECT = WARMTH;
        tvSubMenuTitle.setText(getString(R.string.warmth));
        sbEditSeekBar.setProgress(warmthValue);
    }

    private void openTint() {
        SELECTED_EFFECT = TINT;
        tvSubMenuTitle.setText(getString(R.string.tint));
        sbEditSeekBar.setProgress(tintValue);
    }

    private void openVincetta() {
        SELECTED_EFFECT = VINCETTA;
        tvSubMenuTitle.setText(getString(R.string.vignetta));
        sbEditSeekBar.setProgress(vincettaValue);
    }

    private void openMeme() {
        // This one sets no slider position, and MEME has no branch in the slider listener.
        SELECTED_EFFECT = MEME;
        tvSubMenuTitle.setText(getString(R.string.meme));
    }

    private void effectCancel() {
        // The view goes back to the committed base, and the preview is discarded by pointing
        // tempBitmap at that same base.
        ivMainEditImage.setImageBitmap(originalBitmap);
        tempBitmap = originalBitmap;
        // Only the selected effect's value returns to its starting value; other effects keep
        // theirs.
        switch (SELECTED_EFFECT) {

            case BRIGHTNESS:
                brighValue = dbrighValue;
                break;

            case CONSTRAST:
                contrastValue = dcontrastValue;
                break;

            case SHARPEN:
                sharpenValue = dsharpenValue;
                break;

            case HIGHLIGHT:
                highlihgtValue = dhighlihgtValue;
                break;

            case SHADOW:
                shadowValue = dshadowValue;
                break;

            case SATURATION:
                saturationValue = dsaturationValue;
                break;

            case EXPOSURE:
                exposureValue = dexposureValue;
                break;

            case SEPIA:
                sepiaValue = dsepiaValue;
                break;

            case WARMTH:
                warmthValue = dwarmthValue;
                break;

            case TINT:
                tintValue = dtintValue;
                break;

            case VINCETTA:
                vincettaValue = dvincettaValue;
                break;

            default:
                break;
        }
    }

    private void backWithoutSave() {
        // 0 is the value of RESULT_CANCELED.
        setResult(0, new Intent());
        finish();
    }

    private void saveImageAndBack() {
        // Saves whatever the view shows, which is tempBitmap. A preview that has not been
        // committed with Done is therefore included.
        BitmapDrawable drawable = (BitmapDrawable) ivMainEditImage.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bytes are JPEG encoded at Constant.QULAITY regardless of the file name's suffix.
        bitmap.compress(Bitmap.CompressFormat.JPEG, Constant.QULAITY, stream);
        // Compressing the image using stream with quality mode
        byte[] byteArray = stream.toByteArray(); // converting image into byteArray
        File path = new File(Constant.TEMP_DIRECTORY);
        path.mkdirs();
        Random rand = new Random();
        // nextInt can be negative, so names may contain a minus sign. A repeated number reuses an
        // existing name.
        String fname = Constant.PRO_EDITS + rand.nextInt() + Constant.PNG;
        try {
            // MODE_PRIVATE creates or truncates the file in the app's private files directory,
            // where getIntentValues also looks for names.
            FileOutputStream fileOutputStreamNonActive =
                    openFileOutput(fname, MODE_PRIVATE);
            try {
                fileOutputStreamNonActive.write(byteArray);
            } finally {
                fileOutputStreamNonActive.close();
            }
            // The caller receives the new file name plus the menu position and the last slider
            // value, which it can pass back on the next launch.
            Intent intent = new Intent();
            intent.putExtra(Constant.PICNAME, fname);
            intent.putExtra(Constant.POSITION, adJustPos);
            intent.putExtra(Constant.DENSITY, adjustDensity);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the progress view is hidden and the button restored so the user can try
            // again.
            findViewById(R.id.progress_bar_view).setVisibility(View.GONE);
            tvDone.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Could not save image", Toast.LENGTH_SHORT).show();
        }
    }

    protected float range(int percentage, float start, float end) {
        // Linear map from 0–100 to start–end. For example, 25 with -0.8 and 0.8 gives (1.6 * 25) /
        // 100 - 0.8 = -0.4. Values outside 0–100 extrapolate past the ends.
        float newVal = (((end - start) * percentage) / 100) + start;
        Log.e("EditRange", newVal + "");
        return newVal;
    }

    private void seteditEffectMenu() {

        // Entry order fixes each position, and setFilterEffect relies on position plus one being
        // the effect code. The tag strings must match the comparisons in editEffectClickInterface.
        editEffectModel = new EditEffectModel(R.drawable.editbrightness, "Brightness", "Brightness");
        editEffectModelList.add(editEffectModel);

        editEffectModel = new EditEffectModel(R.drawable.editcontrast, "Contrast", "Contrast");
        editEffectModelList.add(editEffectModel);

        editEffectModel = new EditEffectModel(R.drawable.editsharpen, "Sharpen", "Sharpen");
        editEffectModelList.add(editEffectModel);

        editEffectModel = new EditEffectModel(R.drawable.edithighlights, "Highlights", "Highlights");
        editEffectModelList.add(editEffectModel);

        editEffectModel = new EditEffectModel(R.drawable.editshadow, "Shadow", "Shadow");
        editEffectModelList.add(editEffectModel);

        editEffectModel = new EditEffectModel(R.drawable.editsaturation, "Saturation", "Saturation");
        editEffectModelList.add(editEffectModel);

        editEffectModel = new EditEffectModel(R.drawable.editexposure, "Exposure", "Exposure");
        editEffectModelList.add(editEffectModel);

        editEffectModel = new EditEffectModel(R.drawable.editsepia, "Sepia", "Sepia");
        editEffectModelList.add(editEffectModel);

        // The tag "Warmath" is compared verbatim in onEditEffectItemClick, so both must change
        // together.
        editEffectModel = new EditEffectModel(R.drawable.editwarmth, "Warmath", "Warmath");
        editEffectModelList.add(editEffectModel);

        editEffectModel = new EditEffectModel(R.drawable.edittint, "Tint", "Tint");
        editEffectModelList.add(editEffectModel);

        editEffectModel = new EditEffectModel(R.drawable.editvignetta, "Vignetta", "Vignetta");
        editEffectModelList.add(editEffectModel);


        listPhotoEditor = findViewById(R.id.listEdit);
        // The adapter reports taps through editEffectClickInterface, which is initialised as a
        // field before onCreate runs.
        editEffectMenuAdapter = new EditEffectMenuAdapter(this,
                editEffectModelList, editEffectClickInterface);

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        listPhotoEditor.setLayoutManager(horizontalLayoutManagaer);
        listPhotoEditor.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) listPhotoEditor.getItemAnimator()).setSupportsChangeAnimations(true);
        listPhotoEditor.setAdapter(editEffectMenuAdapter);
        if (editEffectMenuAdapter != null) {
            // The slider is bound to brightness here, while the adapter highlights the incoming
            // position.
            SELECTED_EFFECT = BRIGHTNESS;
            editEffectMenuAdapter.setSelection(adJustPos);
        }


    }

    /**
     * Applies the value passed in by the caller once at startup. adJustPos is a menu position, 0
     * for brightness through 10 for vignette, so one more than it is the effect code.
     */
    private void setFilterEffect() {
        // For example, position 4 with density 30 selects SHADOW and renders shadows at 0.3. A
        // position of 11 or more matches no case.
        switch (adJustPos + 1) {

            case BRIGHTNESS:
                brighValue = adjustDensity;
                // Renders from the just-loaded originalBitmap; the preview is not committed until
                // Done.
                ApplyBrightness(brighValue);
                break;

            case CONSTRAST:
                contrastValue = adjustDensity;
                ApplyContrast(contrastValue);
                break;

            case SHARPEN:
                sharpenValue = adjustDensity;
                ApplySharpness(sharpenValue);
                break;

            case HIGHLIGHT:
                highlihgtValue = adjustDensity;
                ApplyHighlight(highlihgtValue);
                break;

            case SHADOW:
                shadowValue = adjustDensity;
                ApplyShadow(shadowValue);
                break;

            case SATURATION:
                saturationValue = adjustDensity;
                ApplySaturation(saturationValue);
                break;

            case EXPOSURE:
                exposureValue = adjustDensity;
                ApplyExposure(exposureValue);
                break;

            case SEPIA:
                sepiaValue = adjustDensity;
                break;

            case WARMTH:
                warmthValue = adjustDensity;
                ApplyWarmth(warmthValue);
                break;

            case TINT:
                tintValue = adjustDensity;
                ApplyTint(tintValue);
                break;

            case VINCETTA:
                vincettaValue = adjustDensity;
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches on the tapped entry's tag rather than its position; a tag matching no branch
     * changes only adJustPos.
     */
    EditEffectClickInterface editEffectClickInterface = new EditEffectClickInterface() {
        @Override
        public void onEditEffectItemClick(int position) {
            // Recorded so the saved result reports the last effect opened.
            adJustPos = position;
            if (editEffectModelList.get(position).getTag().equals("Brightness")) {
                openBrightness();
            } else if (editEffectModelList.get(position).getTag().equals("Contrast")) {
                openContrast();
            } else if (editEffectModelList.get(position).getTag().equals("Sharpen")) {
                openSharpness();
            } else if (editEffectModelList.get(position).getTag().equals("Highlights")) {
                openHighlights();
            } else if (editEffectModelList.get(position).getTag().equals("Shadow")) {
                openShadows();
            } else if (editEffectModelList.get(position).getTag().equals("Saturation")) {
                openSaturation();
            } else if (editEffectModelList.get(position).getTag().equals("Exposure")) {
                openExposure();
            } else if (editEffectModelList.get(position).getTag().equals("Sepia")) {
                openSepia();
            } else if (editEffectModelList.get(position).getTag().equals("Warmath")) {
                openWamth();
            } else if (editEffectModelList.get(position).getTag().equals("Tint")) {
                openTint();
            } else if (editEffectModelList.get(position).getTag().equals("Vignetta")) {
                openVincetta();
            }
        }
    };
}
