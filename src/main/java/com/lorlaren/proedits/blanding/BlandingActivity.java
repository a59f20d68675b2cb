/*
 * Loads a picture, lets the user pick an overlay from a panel run by BlandOverLayHelper, blends it
 * onto the picture with one of twelve modes, and returns the flattened result to the caller.
 * onCreate registers a local broadcast receiver, wires the toolbar, reads the picture path and
 * saved overlay positions from the launching intent, then loads the picture with Glide and builds
 * the overlay panel. Each overlay tap calls setBland, which asks BlandUtill for a blended bitmap
 * and shows it in a second ImageView whose alpha follows the opacity seek bar. Applying snapshots
 * the edit frame, trims its transparent border, writes a JPEG to private storage and returns its
 * name with the overlay positions; the receiver is unregistered in onDestroy.
 */
package com.lorlaren.proedits.blanding;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.activities.store.StoreActivity;
import com.lorlaren.proedits.myselfy.GPUImageFilterToolsForLutPager;
import com.lorlaren.proedits.utilities.Constant;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class BlandingActivity extends BaseActivity {

    private RelativeLayout overlayMainLayout;
    private ImageView ivBlandImage, img_overlay;
    private String overlayPath;
    private Bitmap originalBitmap;
    private String imgPathString;

    /**
     * Index into arrayMode of the blend mode used on the next tap; reset to 0 if it passes the
     * last index, and advanced modulo the array length when the same item is tapped twice.
     */
    int overlayclickposition = 0;
    /**
     * Position of the last overlay item blended successfully; -1 means none yet, so the first tap
     * always applies the current mode instead of advancing it.
     */
    int adapterposition = -1;
    /**
     * Names shown in the toast after each blend; their order must match the case numbers in
     * setBland, e.g. index 1 "Color Burn" is case 1, which calls setColorBurn.
     */
    private String[] arrayMode = {"Multiply", "Color Burn", "Lighten", "Darken", "Screen", "Overlay", "Soft Light", "Hard Light", "Difference", "ColorDodge", "Luminosity", "Hue"};
    /**
     * Both are set to the screen width in initUi, so the overlay helper is given a square area.
     */
    private int superWidth, superHeight;
    private GPUImageFilter mFilter;
    private GPUImageFilterToolsForLutPager.FilterAdjuster mFilterAdjuster;
    private BlandOverLayHelper blandOverLayHelper;
    private FrameLayout flMainEditLayout;
    private TextView textview_blandtype, tvDone;

    private GPUImageColorBurnBlendFilter gpuImageColorBurnBlendFilter;
    private LinearLayout overlaylin;
    /**
     * Overlay category and item positions, read from the intent and sent back in the result so the
     * caller can pass them in again next time.
     */
    private int overlayMainPos;
    private int overlaySubPos;
    private TextView txtsetoverlayProgress;
    private IndicatorSeekBar overlayOpecitySeek;

    /**
     * Receives the cropped snapshot from combineImages during saving before it is compressed.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blanding);
        localBroadCast();
        initTitleBar();
        // Must run before initUi, because initUi loads the picture from the imgPathString set
        // here.
        getIntentValues();
        initUi();
    }

    private void localBroadCast() {
        // Listens only for Constant.UPDATE_OVERLAY broadcasts sent inside this app's process; the
        // matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(Constant.UPDATE_OVERLAY));
    }

    private void getIntentValues() {
        // With no extras, imgPathString stays null and getBitmapFromStringPath loads nothing; both
        // positions then keep their default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // getFileStreamPath resolves the name inside the app's private files directory; if
                // it throws, for example because the extra holds a full path with separators, the
                // catch block uses the extra as the path unchanged.
                imgPathString = getFileStreamPath(bundle.getString(Constant.PICNAME)).toString();
                overlayMainPos = bundle.getInt("overlayMain", 0);
                overlaySubPos = bundle.getInt("overlaySub", 0);
            } catch (Exception e) {
                imgPathString = bundle.getString(Constant.PICNAME);
                overlayMainPos = bundle.getInt("overlayMain", 0);
                overlaySubPos = bundle.getInt("overlaySub", 0);
            }
        }
    }

    private void initTitleBar() {
        tvDone = findViewById(R.id.tvDone);
        TextView tvTitle = findViewById(R.id.tvHeading);
        tvTitle.setText("Overlay");
        tvDone.setText(getApplicationContext().getResources().getString(R.string.apply));

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the progress view and hides Apply so a second save cannot start while the
                // delayed snapshot is pending; both are restored only when writing the file fails.
                findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
                findViewById(R.id.tvDone).setVisibility(View.GONE);
                imageSave();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initUi() {
        overlayMainLayout = findViewById(R.id.blandmainLayout);
        ivBlandImage = findViewById(R.id.ivBlandImage);
        img_overlay = findViewById(R.id.ivBlandOpecityImage);
        textview_blandtype = findViewById(R.id.textview_blandtype);
        flMainEditLayout = findViewById(R.id.flMainEditLayout);
        overlaylin = findViewById(R.id.overlaylin);

        // The drawing cache must be on so imageSave can read the composed frame, base picture and
        // overlay together, as one bitmap.
        flMainEditLayout.setDrawingCacheEnabled(true);
        flMainEditLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        textview_blandtype.setVisibility(View.GONE);

        // Uses the screen width for both sides, giving the helper a square working area.
        superHeight = superWidth = Constant.screen_width;

        getBitmapFromStringPath();

        setOverLay();
    }


    /**
     * When the success message arrives, setOverLay rebuilds the helper and re-wires every listener
     * on it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            if (message.equals("Update Overlay Success")) {
                setOverLay();
            }
        }
    };

    /**
     * Glide loads asynchronously; until onResourceReady runs, originalBitmap is null and a tap in
     * that window passes null to setBland as the base bitmap.
     */
    private void getBitmapFromStringPath() {
        if (imgPathString != null && !imgPathString.isEmpty()) {
            Glide.with(this).asBitmap().load(imgPathString).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        ivBlandImage.setImageBitmap(resource);
                        originalBitmap = resource;
                    }
                }
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
    }

    /**
     * Creates a new helper on every call, so a call from the receiver replaces the previous helper
     * together with its listeners.
     */
    private void setOverLay() {
        overlayOpecitySeek = overlayMainLayout.findViewById(R.id.sbOverLayOpacity);

        blandOverLayHelper = new BlandOverLayHelper(this, overlayMainLayout);
        blandOverLayHelper.setSuperWidth(superWidth);
        blandOverLayHelper.setSuperHeight(superHeight);

        blandOverLayHelper.setOverlayBottomInterface(new BlandOverLayHelper.OverlayBottomInterface() {
            @Override
            public void onBottomItemClickListener(int position) {
                // Remembers the chosen category before opening the store screen with STORE set to
                // 5.
                overlayMainPos = position;
                Intent intent = new Intent(BlandingActivity.this, StoreActivity.class);
                intent.putExtra("STORE", 5);
                startActivity(intent);
            }
        });

        blandOverLayHelper.setOverlayInterface(new BlandOverLayHelper.OverlayInterface() {
            @Override
            public void onEffectItemClickListener(int position, String path) {
                // Stored for every tap, including position 0, so the returned result reflects the
                // last selection.
                overlaySubPos = position;

                // Position 0 shows the plain original picture in the overlay view; any higher
                // position blends the overlay file at path onto originalBitmap.
                if (position > 0) {
                    try {
                        // Guards the index into arrayMode before it is used for the blend and the
                        // toast.
                        if (overlayclickposition > arrayMode.length - 1) {
                            overlayclickposition = 0;
                        }

                        overlayPath = path;

                        // Tapping the same item again cycles to the next blend mode
                        if (adapterposition != position) {
                            setBland(overlayclickposition, overlayPath, originalBitmap);
                        } else {
                            overlayclickposition = (overlayclickposition + 1) % arrayMode.length;
                            setBland(overlayclickposition, overlayPath, originalBitmap);
                        }

                        // Names the mode just applied; the toast is cancelled after 300 ms so
                        // quick successive taps don't queue one toast after another.
                        final Toast toast = Toast.makeText(BlandingActivity.this, arrayMode[overlayclickposition], Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toast.cancel();
                            }
                        }, 300);

                        // Updated only after setBland returns, so if an error is caught, a later
                        // tap on this item re-applies the current mode instead of advancing it.
                        adapterposition = position;

                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (originalBitmap != null) {
                        img_overlay.setImageBitmap(originalBitmap);
                    }
                }
            }
        });
        overlayOpecitySeek.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                try {
                    if (seekParams.progress >= 0) {
                        // Progress is divided by 100, e.g. 40 gives alpha 0.4f; only the overlay
                        // view's transparency changes, and the blend itself is not recomputed.
                        float mIntensity = ((float) seekParams.progress / 100);
                        Log.e("mIntensity", "" + mIntensity);
                        img_overlay.setAlpha(mIntensity);
                        img_overlay.invalidate();

                        if (mFilterAdjuster != null)
                            mFilterAdjuster.adjust(seekParams.progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
    }

    /**
     * Dispatches on the mode index: each case passes the overlay path, the current seek progress
     * and the base bitmap to BlandUtill, shows the returned bitmap with alpha progress/100, or
     * shows an error message when null comes back. An index outside 0 to 11 matches no case and
     * leaves the view unchanged.
     */
    private void setBland(int position, String path, Bitmap bitmap) {
        switch (position) {

            case 0:
                Bitmap multiplyBitmap = BlandUtill.setMultiplyBlend(BlandingActivity.this, path, overlayOpecitySeek.getProgress(), bitmap);
                if (multiplyBitmap != null) {
                    img_overlay.setImageBitmap(multiplyBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

            case 1:
                Bitmap colorburnBitmap = BlandUtill.setColorBurn(BlandingActivity.this, path, overlayOpecitySeek.getProgress(), bitmap);
                if (colorburnBitmap != null) {
                    img_overlay.setImageBitmap(colorburnBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                Log.e("colorburn", "with opecity");
                break;

            case 2:
                Bitmap lightenBitmap = BlandUtill.setLightenBlend(BlandingActivity.this, path, overlayOpecitySeek.getProgress(), bitmap);
                if (lightenBitmap != null) {
                    img_overlay.setImageBitmap(lightenBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

            case 3:
                Bitmap darkenBitmap = BlandUtill.setDarkenBlend(BlandingActivity.this, path, overlayOpecitySeek.getProgress(), bitmap);
                if (darkenBitmap != null) {
                    img_overlay.setImageBitmap(darkenBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

            case 4:
                Bitmap screenBitmap = BlandUtill.setScreenBlend(BlandingActivity.this, path, overlayOpecitySeek.getProgress(), bitmap);
                if (screenBitmap != null) {
                    img_overlay.setImageBitmap(screenBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

            case 5:
                Bitmap overlayBitmap = BlandUtill.setOverlayBlend(BlandingActivity.this, path, overlayOpecitySeek.getProgress(), bitmap);
                if (overlayBitmap != null) {
                    img_overlay.setImageBitmap(overlayBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

            case 6:
                // Soft Light is computed with a fixed strength of 100; the seek bar still controls
                // it through the view alpha set below.
                Bitmap softLightBitmap = BlandUtill.setSoftLightBlend(BlandingActivity.this, path,  100, bitmap);
                if (softLightBitmap != null) {
                    img_overlay.setImageBitmap(softLightBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

            case 7:
                Bitmap hardLightBitmap = BlandUtill.setHardLightBlend(BlandingActivity.this, path,  overlayOpecitySeek.getProgress(), bitmap);
                if (hardLightBitmap != null) {
                    img_overlay.setImageBitmap(hardLightBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

            case 8:
               Bitmap differenceBitmap = BlandUtill.setDifferenceBlend(BlandingActivity.this, path, overlayOpecitySeek.getProgress(), bitmap);
                if (differenceBitmap != null) {
                    img_overlay.setImageBitmap(differenceBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

            case 9:
                Bitmap colordudgeBitmap = BlandUtill.setColorDude(BlandingActivity.this, path, overlayOpecitySeek.getProgress(), bitmap);
                if (colordudgeBitmap != null) {
                    img_overlay.setImageBitmap(colordudgeBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

            case 10:
                Bitmap luminosityBitmap =BlandUtill.setLuminocity(BlandingActivity.this, path, overlayOpecitySeek.getProgress(), bitmap);
                if (luminosityBitmap != null) {
                    img_overlay.setImageBitmap(luminosityBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

            case 11:
                Bitmap hueBitmap =BlandUtill.setHue(BlandingActivity.this, path, overlayOpecitySeek.getProgress(), bitmap);
                if (hueBitmap != null) {
                    img_overlay.setImageBitmap(hueBitmap);
                    img_overlay.setAlpha((float) overlayOpecitySeek.getProgress() / 100);
                    img_overlay.invalidate();
                } else {
                    setMessage("Something wrong in processing!");
                }
                break;

        }

    }


    /**
     * Its View parameter matches the signature Android uses for onClick handlers named in XML
     * layouts; it behaves exactly like pressing Back.
     */
    public void closeBlandLayout(View view) {
        onBackPressed();
    }

    private void imageSave() {
        // Invalidating and then waiting 15 ms gives the overlay view a chance to redraw before the
        // frame's drawing cache is read.
        img_overlay.invalidate();
        img_overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap b = flMainEditLayout.getDrawingCache();
                // combineImages returns null when the snapshot has no pixel with non-zero alpha;
                // in that case nothing is written.
                bitmap = combineImages(bitmap, b);
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Compressed as JPEG at Constant.QULAITY, and the bytes are held in memory
                    // before being written in one call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constant.QULAITY, stream);
                    byte[] byteArray = stream.toByteArray();
                    new File(Constant.TEMP_DIRECTORY).mkdirs();
                    Random rand = new Random();
                    // The name is Constant.PRO_EDITS, then a random int that may be negative, then
                    // Constant.PNG.
                    String fileName = Constant.PRO_EDITS + rand.nextInt() + Constant.PNG;
                    try {
                        // Written to the app's private files directory, so the caller gets only
                        // the name and can resolve it with getFileStreamPath, as getIntentValues
                        // does.
                        FileOutputStream fo = openFileOutput(fileName, Context.MODE_PRIVATE);
                        try {
                            fo.write(byteArray);
                        } finally {
                            fo.close();
                        }

                        // The result carries the file name and both overlay positions, under the
                        // same keys getIntentValues reads.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra(Constant.PICNAME, fileName);
                        returnIntent.putExtra("overlayMain", overlayMainPos);
                        returnIntent.putExtra("overlaySub", overlaySubPos);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } catch (Exception e) {
                        // On a write failure the progress view is hidden and Apply shown again, so
                        // the user can retry.
                        e.printStackTrace();
                        findViewById(R.id.progressSave).setVisibility(View.GONE);
                        tvDone.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 15);
    }

    // Crops the given bitmap to the bounding box of its non-transparent pixels
    public Bitmap combineImages(Bitmap c, Bitmap s) {

        // Bounds start inverted (bottom -1, left = width, right -1, top = height), so the first
        // opaque pixel sets all four; if no pixel is opaque they stay inverted and the check below
        // returns null.
        int mB = -1;
        int mL = s.getWidth();
        int mR = -1;
        int mT = s.getHeight();

        for (int i = 0; i < s.getHeight(); i++) {
            for (int j = 0; j < s.getWidth(); j++) {
                // Alpha is the top byte of the ARGB int; any non-zero alpha counts, e.g.
                // 0x80FF0000 gives 0x80 = 128.
                int value = (s.getPixel(j, i) >> 24) & 0xFF;
                if (value > 0) {
                    if (j < mL) {
                        mL = j;
                    }
                    if (j > mR) {
                        mR = j;
                    }
                    if (i < mT) {
                        mT = i;
                    }
                    if (i > mB) {
                        mB = i;
                    }
                }
            }
        }

        // Both bounds are inclusive, so opaque columns 10 to 19 give a width of 19 - 10 + 1 = 10.
        if (mR >= mL && mB >= mT) {
            s = Bitmap.createBitmap(s, mL, mT, mR - mL + 1, mB - mT + 1);
            return s;
        } else {
            return null;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate, so the receiver no longer holds this activity
        // after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
}
