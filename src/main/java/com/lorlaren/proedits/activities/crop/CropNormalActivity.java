/*
 * Lets the user crop one image to a chosen aspect ratio and hands the result back to the caller.
 * The image path arrives in the launching intent and is loaded by Glide into a CropImageView,
 * while a horizontal list offers ratio presets whose tags are mapped to crop modes. cropPosition
 * and cropName hold the current preset; they are seeded from the intent, updated by list taps and
 * returned with the result. Confirming crops the view's selection, JPEG-compresses it into a
 * randomly named app-private file, returns that file name with the preset and finishes.
 */
package com.lorlaren.proedits.activities.crop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface;
import com.lorlaren.proedits.activities.canvas.CanvasMenuAdapter;
import com.lorlaren.proedits.activities.canvas.CanvasModel;
import com.lorlaren.proedits.custom.CropImageView;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Screen that takes an image path plus a starting preset and, on confirm, returns the saved crop's
 * file name, preset position and preset tag as its result; it listens for clicks on the confirm
 * view only.
 */
public class CropNormalActivity extends BaseActivity implements View.OnClickListener {

    private CropImageView cropImageView;
    private TextView btnCrop, btnSave;
    private Bitmap bmp;
    private String fileName;
    private Drawable drawable;
    private ImageView imgCropDoneView, imgClose;
    private RecyclerView listCanvas;
    private CanvasMenuAdapter canvasMenuAdapter;
    private CanvasModel canvasModel;
    private RadioGroup rgCropMode;
    /**
     * Index into canvasModelList of the chosen preset; 0 matches the first entry built in
     * initCanvas ("1:1").
     */
    private int cropPosition = 0;
    /**
     * Preset tag sent back in the result; it becomes null if the intent has extras but no
     * CROPNAME, because Bundle.getString returns null for a missing key.
     */
    private String cropName = "1:1";
    /**
     * Image location handed to Glide; null or empty means no image is ever loaded.
     */
    private String imgPathString = "";

    /**
     * Preset list shared with the adapter; a tapped position is looked up here, so its order
     * defines what each position means.
     */
    private List<CanvasModel> canvasModelList = new ArrayList<>();

    /**
     * Tap handler for the preset list: it stores the position and tag, then maps the tag to a crop
     * mode. For example, tapping tag "16:9" selects RATIO_16_9. "Story" and "9:16" both give
     * RATIO_9_16, and "Cover" and "4:3" both give RATIO_4_3. A tag with no branch leaves the
     * previous mode in place, while the stored name still changes.
     */
    CanvasClickInterface canvasClickInterface = new CanvasClickInterface() {
        @Override
        public void onCanvasItemClick(int position) {

            cropPosition = position;
            cropName = canvasMenuAdapter.getItem(position).getTag();
            Utils.Log("ps", "cropName---click " + cropName);


            if (canvasModelList.get(position).getTag().equals("1:1"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
            else if (canvasModelList.get(position).getTag().equals("Story"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            else if (canvasModelList.get(position).getTag().equals("4:5"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_5);
            else if (canvasModelList.get(position).getTag().equals("4:3"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            else if (canvasModelList.get(position).getTag().equals("2:1"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_2_1);
            else if (canvasModelList.get(position).getTag().equals("2:3"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_2_3);
            else if (canvasModelList.get(position).getTag().equals("Cover"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            else if (canvasModelList.get(position).getTag().equals("16:9"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            else if (canvasModelList.get(position).getTag().equals("5:4"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_5_4);
            else if (canvasModelList.get(position).getTag().equals("3:4"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            else if (canvasModelList.get(position).getTag().equals("1:2"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_2);
            else if (canvasModelList.get(position).getTag().equals("3:2"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_2);
            else if (canvasModelList.get(position).getTag().equals("9:16"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            else if (canvasModelList.get(position).getTag().equals("5:7"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_5_7);
            else if (canvasModelList.get(position).getTag().equals("7:5"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_7_5);
            else if (canvasModelList.get(position).getTag().equals("3:5"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_5);
            else if (canvasModelList.get(position).getTag().equals("5:3"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_5_3);
            else if (canvasModelList.get(position).getTag().equals("10:16"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_10_16);
            else if (canvasModelList.get(position).getTag().equals("16:10"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_10);
            else if (canvasModelList.get(position).getTag().equals("9:21"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_21);
            else if (canvasModelList.get(position).getTag().equals("21:9"))
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_21_9);

            // Redraws so the crop frame shows the new ratio at once.
            cropImageView.invalidate();
        }
    };


    /**
     * The layout must be set before Init, because Init looks up views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Init();
    }

    /**
     * Looks up views, then reads the intent before the list is built, so the logs in initCanvas
     * show the incoming preset. The image load starts last, after the list exists.
     */
    private void Init() {
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        btnCrop = (TextView) findViewById(R.id.btnCrop);

        imgCropDoneView = (ImageView) findViewById(R.id.imgCropDoneView);
        imgClose = (ImageView) findViewById(R.id.imgClose);

        imgCropDoneView.setOnClickListener(this);
        getIntentValues();
        initCanvas();
        getBitmapFromStringPath();
    }

    /**
     * Has the View-parameter shape of a click callback and simply defers to back handling; no
     * result is set here, unlike the confirm path.
     */
    public void closeClick(View view){
        onBackPressed();
    }

    /**
     * With no extras the field defaults are kept. With extras, a missing key yields null for the
     * strings and 0 for the position.
     */
    private void getIntentValues() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cropName = bundle.getString(Constant.CROPNAME);
            cropPosition = bundle.getInt(Constant.POS);
            imgPathString = bundle.getString(Constant.PICNAME);
        }
    }

    /**
     * Glide decodes off the main thread and calls onResourceReady on it, so the view is touched
     * safely there. The mode is reset to 1:1 on arrival, whatever preset came in the intent or was
     * tapped before loading finished, although cropName keeps its value.
     */
    private void getBitmapFromStringPath() {

        if (imgPathString != null && !imgPathString.isEmpty()) {

            Glide.with(this).asBitmap().load(imgPathString).into(new SimpleTarget<Bitmap>() {

                // No-op; nothing is held here that needs releasing when Glide clears the request.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    // Extra guard; the parameter is annotated non-null.
                    if (resource != null) {
                        cropImageView.setImageBitmap(resource);
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                        cropImageView.invalidate();
                    }

                }
            });
        }


    }

    /**
     * Resolves PICNAME as a file name inside the app's private files directory and decodes it with
     * Drawable.createFromPath, which returns null if the file cannot be decoded. It expects extras
     * to be present, and it also overwrites the fileName field.
     */
    private Drawable getDrawable() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        fileName = bundle.getString(Constant.PICNAME);
        File path = getFileStreamPath(fileName);
        return Drawable.createFromPath(path.toString());
    }


    /**
     * Confirm flow: crop, then compress, then write, then return. A null crop only shows a toast,
     * and a write failure shows a different toast; in both cases the screen stays open so the user
     * can retry.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgCropDoneView) {
            Bitmap bitmap = null;
            try {
                // Any failure during cropping is reported to the user and leaves bitmap null, so
                // the screen stays open.
                bitmap = cropImageView.getCroppedBitmap();
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                Toast.makeText(this, "Could not crop image", Toast.LENGTH_SHORT).show();
            }
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The compression quality comes from Constant.QULAITY; the whole JPEG is buffered
                // in memory before any file is opened.
                bitmap.compress(Bitmap.CompressFormat.JPEG, Constant.QULAITY, stream);
                byte[] imgByteArray = stream.toByteArray();
                new File(Constant.TEMP_DIRECTORY).mkdirs();
                Random random = new Random();
                
                // The empty string forces string concatenation. nextInt may be negative, giving a
                // name such as APPNAME + "-123" + PNG, and an existing private file with the same
                // name is replaced by openFileOutput.
                String fileName = Constant.APPNAME + "" + random.nextInt() + Constant.PNG;

                try {
                    // Save the cropped image to private storage and return its name to the caller
                    FileOutputStream fileOutputStream = openFileOutput(fileName, MODE_PRIVATE);
                    // The inner finally closes the stream even if write throws; that exception
                    // still reaches the outer catch, so no result is sent.
                    try {
                        fileOutputStream.write(imgByteArray);
                    } finally {
                        fileOutputStream.close();
                    }

                    // The caller receives only the file name, which it must open through the app's
                    // private file storage, together with the preset position and tag so it can
                    // restore the selection.
                    Intent data = new Intent();
                    data.putExtra(Constant.PICNAME, fileName);
                    data.putExtra(Constant.POS, cropPosition);
                    data.putExtra(Constant.CROPNAME, cropName);
                    setResult(RESULT_OK, data);
                    // finish is reached only after a successful write, so RESULT_OK always comes
                    // with a readable file.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not save image", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }


    /**
     * Builds 21 presets in display order, reusing the canvasModel field as a scratch variable; the
     * "Cover" entry is given "4:3" as its third argument. The adapter is created with this same
     * list instance and the click interface, so its positions line up with the lookups in the tap
     * handler.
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

        // A horizontal, non-reversed layout makes the presets a scrollable strip.
        listCanvas = (RecyclerView) findViewById(R.id.listcropcanvas);
        canvasMenuAdapter = new CanvasMenuAdapter(this, canvasModelList, canvasClickInterface);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        listCanvas.setLayoutManager(linearLayoutManager);

        listCanvas.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) listCanvas.getItemAnimator()).setSupportsChangeAnimations(true);

        listCanvas.setAdapter(canvasMenuAdapter);
        Utils.Log("ps", "cropName " + cropName);
        Utils.Log("ps", "pos " + cropPosition);

    }

    /**
     * Runs the same tag-to-mode mapping as the tap handler inside an AsyncTask, with a modal,
     * non-cancelable progress dialog around it. The context parameter is not read.
     */
    private void cropView(Context context) {

        new AsyncTask<Void, Void, String>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                // The dialog is created in onPreExecute, which runs on the main thread before
                // doInBackground.
                pd = new ProgressDialog(CropNormalActivity.this);
                pd.setMessage("Croping...");
                pd.setCancelable(false);
                pd.show();
            }

            @Override
            protected String doInBackground(Void... voids) {

                // A null or empty cropName falls back to 1:1. A non-empty tag with no branch
                // leaves the mode unchanged.
                if (cropName != null && !cropName.isEmpty()) {
                    if (cropName.equals("1:1"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                    else if (cropName.equals("Story"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    else if (cropName.equals("4:5"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_5);
                    else if (cropName.equals("4:3"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    else if (cropName.equals("2:1"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_2_1);
                    else if (cropName.equals("2:3"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_2_3);
                    else if (cropName.equals("Cover"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    else if (cropName.equals("16:9"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    else if (cropName.equals("5:4"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_5_4);
                    else if (cropName.equals("3:4"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    else if (cropName.equals("1:2"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_2);
                    else if (cropName.equals("3:2"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_2);
                    else if (cropName.equals("9:16"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    else if (cropName.equals("5:7"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_5_7);
                    else if (cropName.equals("7:5"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_7_5);
                    else if (cropName.equals("3:5"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_5);
                    else if (cropName.equals("5:3"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_5_3);
                    else if (cropName.equals("10:16"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_10_16);
                    else if (cropName.equals("16:10"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_10);
                    else if (cropName.equals("9:21"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_21);
                    else if (cropName.equals("21:9"))
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_21_9);
                }else{
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                }
                // The returned string carries no data; onPostExecute ignores it.
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                // The view is invalidated only when the dialog is still showing at the end;
                // otherwise no redraw is requested here.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                    cropImageView.invalidate();
                    cropImageView.invalidate();
                }
            }
        }.execute();

    }
}
