/*
 * Lets the user crop an image to a chosen aspect ratio and hands the result back to the screen
 * that started this one. The launching intent supplies a picture path, a menu position and a crop
 * name. The picture is decoded asynchronously into the crop view, and a horizontal list of ratio
 * presets switches the crop frame. cropPosition and cropName are shared between the intent reader,
 * the preset callback and the done handler, so the last preset tapped is what gets returned. On
 * done, the cropped bitmap is JPEG-compressed and written to a randomly named file in the app's
 * private storage. That file name, the position and the crop name come back as an OK result, and
 * the screen then finishes.
 */
package com.lorlaren.proedits.activities.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface;
import com.lorlaren.proedits.activities.canvas.CanvasMenuAdapter;
import com.lorlaren.proedits.activities.canvas.CanvasModel;
import com.lorlaren.proedits.custom.CropImageView;
import com.lorlaren.proedits.utilities.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own click listener, but only the done icon is registered with it, so onClick handles
 * only that one id.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {

    private CropImageView cropImageView;
    private TextView btnCrop, btnSave;
    private Drawable drawable;
    private Bitmap bmp;
    private String fileName;
    private ImageView imgClose, imgCropDoneView;
    private RadioGroup rgCropMode;
    /**
     * Starts at 0 and "1:1", which match the first preset built in initCanvas; the intent extras
     * and then each preset tap overwrite both, and the done handler sends both back.
     */
    private int cropPosition = 0;
    private String cropName = "1:1";
    /**
     * Defaults to empty, which makes getBitmapFromStringPath skip loading; Bundle.getString
     * returns null for a missing key, so this can also become null.
     */
    private String imgPathString = "";
    /**
     * Scratch reference reused for each entry in initCanvas; only the list keeps the entries.
     */
    private CanvasModel canvasModel;
    private RecyclerView listCanvas;
    /**
     * The order of this list defines the positions passed to the preset click callback and stored
     * in cropPosition.
     */
    private List<CanvasModel> canvasModelList = new ArrayList<>();

    private CanvasMenuAdapter canvasMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Init();
    }

    /**
     * Views are bound before the presets are built because the preset callback drives
     * cropImageView. getIntentValues must run before getBitmapFromStringPath, which reads
     * imgPathString.
     */
    private void Init() {
        cropImageView = findViewById(R.id.cropImageView);
        btnCrop = findViewById(R.id.btnCrop);

        imgCropDoneView = findViewById(R.id.imgCropDoneView);
        imgClose = findViewById(R.id.imgClose);

        imgCropDoneView.setOnClickListener(this);
        getIntentValues();
        initCanvas();
        getBitmapFromStringPath();
    }

    /**
     * Takes a View so it fits a click-handler signature, and closes the screen without setting a
     * result.
     */
    public void closeClick(View view) {
        onBackPressed();
    }

    private void getIntentValues() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields null for the two strings and 0 for the position, and the
            // defaults above are replaced either way.
            cropName = bundle.getString(Constant.CROPNAME);
            cropPosition = bundle.getInt(Constant.POS);
            imgPathString = bundle.getString(Constant.PICNAME);
        }
    }

    /**
     * Glide decodes off the main thread and delivers the bitmap to the target's callback later. So
     * the crop view stays empty until onResourceReady, and a crop tapped before then has no image
     * to work on.
     */
    private void getBitmapFromStringPath() {
        if (imgPathString != null && !imgPathString.isEmpty()) {
            Glide.with(this)
                    .asBitmap()
                    .load(imgPathString)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                cropImageView.setImageBitmap(resource);
                                // The crop frame is set to 1:1 once the image is in place, and
                                // invalidate forces the view to redraw with the new bitmap and
                                // frame.
                                cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                                cropImageView.invalidate();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * Treats the PICNAME extra as a bare file name in the app's private files directory, resolves
     * it with getFileStreamPath and decodes it. Drawable.createFromPath returns null when the file
     * cannot be decoded.
     */
    private Drawable getDrawable() {
        Bundle bundle = getIntent().getExtras();
        fileName = bundle.getString(Constant.PICNAME);
        File f = getFileStreamPath(fileName);
        Drawable d = Drawable.createFromPath(f.toString());
        return d;
    }

    @Override
    public void onClick(View view) {


        if (view.getId() == R.id.imgCropDoneView) {
            // Stays null if cropping throws, so the single null check below covers both a failed
            // crop and a null return.
            Bitmap resultBitmap = null;
            // Any failure while cropping is logged and reported, and the screen stays open.
            try {
                resultBitmap = cropImageView.getCroppedBitmap();
            } catch (Exception | OutOfMemoryError e) {
                Log.e("ps", "getCroppedBitmap failed", e);
            }
            if (resultBitmap == null) {
                Toast.makeText(this, "Could not crop image", Toast.LENGTH_SHORT).show();
            }

            if (resultBitmap != null) {


                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                // The whole image is compressed into memory first, so the file write below is one
                // call with the finished bytes.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, Constant.QULAITY, bs);
                byte[] byteArray = bs.toByteArray();

                // mkdirs creates any missing parent folders and returns false if the folder
                // already exists; its result is not checked.
                new File(Constant.TEMP_DIRECTORY).mkdirs();
                Random random = new Random();
                // nextInt can be negative, so the name may contain a minus sign. A repeated number
                // reuses the name, and MODE_PRIVATE then overwrites the earlier file.
                String fileName = Constant.PRO_EDITS + random.nextInt() + Constant.PNG;
                try {

                    // openFileOutput writes into the app's private files directory, so only the
                    // bare name is returned. The receiver has to resolve it the same way
                    // getDrawable does with getFileStreamPath.
                    FileOutputStream fileOutputStream = openFileOutput(fileName, MODE_PRIVATE);
                    try {
                        fileOutputStream.write(byteArray);
                    } finally {
                        fileOutputStream.close();
                    }
                    Intent intent = new Intent();
                    intent.putExtra(Constant.PICNAME, fileName);
                    intent.putExtra(Constant.POS, cropPosition);
                    intent.putExtra(Constant.CROPNAME, cropName);
                    // The result is set before finish so the caller receives RESULT_OK with these
                    // extras.
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    // If the write fails, only a stack trace is printed. No result is set and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the tapped preset's tag to a crop mode. For example, tapping position 1 gives tag
     * "Story", so cropName becomes "Story" and the frame becomes 9:16. "Story" and "9:16" share
     * RATIO_9_16, and "Cover" and "4:3" share RATIO_4_3. A tag matching no branch leaves the
     * current mode unchanged but still updates cropName and cropPosition.
     */
    CanvasClickInterface canvasClickInterface = new CanvasClickInterface() {
        @Override
        public void onCanvasItemClick(int position) {
            cropPosition = position;
            // Reads the tag through the adapter while the branches below read canvasModelList.
            // Both use the same position on the list instance handed to the adapter in initCanvas.
            cropName = canvasMenuAdapter.getItem(position).getTag();
            Log.d("ps", "cropName---click " + cropName);


            if (canvasModelList.get(position).getTag().equals("1:1")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
            } else if (canvasModelList.get(position).getTag().equals("Story")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            } else if (canvasModelList.get(position).getTag().equals("4:5")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_5);
            } else if (canvasModelList.get(position).getTag().equals("4:3")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            } else if (canvasModelList.get(position).getTag().equals("2:1")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_2_1);
            } else if (canvasModelList.get(position).getTag().equals("2:3")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_2_3);
            } else if (canvasModelList.get(position).getTag().equals("Cover")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            } else if (canvasModelList.get(position).getTag().equals("16:9")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            } else if (canvasModelList.get(position).getTag().equals("5:4")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_5_4);
            } else if (canvasModelList.get(position).getTag().equals("3:4")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            } else if (canvasModelList.get(position).getTag().equals("1:2")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_2);
            } else if (canvasModelList.get(position).getTag().equals("3:2")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_2);
            } else if (canvasModelList.get(position).getTag().equals("9:16")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            } else if (canvasModelList.get(position).getTag().equals("5:7")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_5_7);
            } else if (canvasModelList.get(position).getTag().equals("7:5")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_7_5);
            } else if (canvasModelList.get(position).getTag().equals("3:5")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_5);
            } else if (canvasModelList.get(position).getTag().equals("5:3")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_5_3);
            } else if (canvasModelList.get(position).getTag().equals("10:16")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_10_16);
            } else if (canvasModelList.get(position).getTag().equals("16:10")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_10);
            } else if (canvasModelList.get(position).getTag().equals("9:21")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_21);
            } else if (canvasModelList.get(position).getTag().equals("21:9")) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_21_9);
            }

            // Redraws so the new frame shows at once.
            cropImageView.invalidate();
        }
    };

    /**
     * Builds 21 presets in a fixed order, with position 0 being "1:1". Each call appends to the
     * list without clearing it, so calling this a second time would duplicate every preset and
     * shift nothing.
     */
    private void initCanvas() {

        canvasModel = new CanvasModel(R.drawable.canvas_ratio_1_1, "1:1", "1:1");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_9_16, "Story", "Story");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_1_1, "4:5", "4:5");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_2_3, "4:3", "4:3");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.ic_twitter, "2:1", "2:1");
        canvasModelList.add(canvasModel);

        canvasModel = new CanvasModel(R.drawable.canvas_ratio_2_1, "2:3", "2:3");
        canvasModelList.add(canvasModel);

        canvasModel = new CanvasModel(R.drawable.canvas_ratio_2_3, "Cover", "4:3");
        canvasModelList.add(canvasModel);

        canvasModel = new CanvasModel(R.drawable.canvas_ratio_16_9, "16:9", "16:9");
        canvasModelList.add(canvasModel);

        canvasModel = new CanvasModel(R.drawable.canvas_ratio_5_4, "5:4", "5:4");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_3_4, "3:4", "3:4");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_1_2, "1:2", "1:2");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_3_2, "3:2", "3:2");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_5_7, "5:7", "5:7");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_7_5, "7:5", "7:5");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_3_5, "3:5", "3:5");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_5_3, "5:3", "5:3");
        canvasModelList.add(canvasModel);


        canvasModel = new CanvasModel(R.drawable.canvas_ratio_10_16, "10:16", "10:16");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_16_10, "16:10", "16:10");
        canvasModelList.add(canvasModel);

        canvasModel = new CanvasModel(R.drawable.canvas_ratio_9_21, "9:21", "9:21");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_21_9, "21:9", "21:9");
        canvasModelList.add(canvasModel);
        canvasModel = new CanvasModel(R.drawable.canvas_ratio_9_16, "9:16", "9:16");
        canvasModelList.add(canvasModel);

        listCanvas = findViewById(R.id.listcropcanvas);
        // The adapter receives this same list and the click callback, which is how a tapped row's
        // position reaches onCanvasItemClick.
        canvasMenuAdapter = new CanvasMenuAdapter(this, canvasModelList, canvasClickInterface);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        listCanvas.setLayoutManager(horizontalLayoutManager);
        listCanvas.setItemAnimator(new DefaultItemAnimator());

        ((SimpleItemAnimator) listCanvas.getItemAnimator()).setSupportsChangeAnimations(true);
        listCanvas.setAdapter(canvasMenuAdapter);

        // Logs the values taken from the intent, since getIntentValues runs before this method.
        Log.d("ps", "cropName " + cropName);
        Log.d("ps", "pos " + cropPosition);

    }

}
