/*
 * Loads an image named in the launching intent and shows it in two touch-zoomable views, side by
 * side or stacked, one holding the original and the other a flipped copy. The layout index pos
 * picks one of five arrangements, both when the screen opens and on each button click, and it is
 * returned with the result. The hflip flag records whether the last flip was horizontal, so the
 * touch listeners copy zoom between the halves with setZoom or setVerticalZoom. On apply, the
 * divider lines are hidden and the container's drawing cache is compressed to JPEG and written to
 * app-private storage under a random name. That name and pos are then handed back as the
 * activity's result before it finishes. onCreate must read the intent before building the UI,
 * because initUi depends on both imagename and pos.
 */
package com.lorlaren.proedits.activities.mirror;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.custom.TouchImageView;
import com.lorlaren.proedits.model.Dimension;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class MirrorActivity extends BaseActivity {

    /**
     * The two halves of the pair; which one holds the original and which the flipped copy depends
     * on pos.
     */
    private TouchImageView imageView;
    private TouchImageView mirrorImage;
    private TextView imageButton_share;
    private ImageView flipdown, flipup, flipleft, flipright, lineView, lineViewHorizontal;
    private LinearLayout lnMainDrawingView, lnMirrorImage, lnMainImage;
    private TextView imgBtnShare;
    private LinearLayout Lflipdown, Lflipup, Lflipleft, Lflipright, lFTop;
    /**
     * Layout index: 0 flip down, 1 flip up, 2 flip right, 3 flip left, 4 top. Any other value
     * keeps the default horizontal mirror set up by setImage.
     */
    private int pos;
    private Bitmap bitmap = null;
    /**
     * setImage puts the same original bitmap reference in these lists, three times in the
     * horizontal list and twice in the vertical one. Every flip call in this class reads index 1,
     * so each list needs at least two entries.
     */
    private ArrayList<Bitmap> imageHflipBitmap = new ArrayList<>();
    private ArrayList<Bitmap> imageVflipBitmap = new ArrayList<>();
    private String fileName;
    private String imagename;
    private int positon = 0;
    /**
     * HFlip sets hflip and VFlip clears it; the zoom listeners read it to choose how to mirror
     * zoom between the halves.
     */
    private boolean hflip = false, vflip = false;
    /**
     * Decoded once in setImage; it stays null if the file cannot be decoded, and the layouts then
     * set a null bitmap on one view.
     */
    private Bitmap orignalbitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        getIntentValues();
        customActionBar();
        initUi();
    }

    /**
     * The picture name is first resolved against the app's private files directory. If that
     * throws, for example for a name containing a path separator, the raw string is used as a path
     * instead. A missing m_pos gives 0, the flip-down layout.
     */
    private void getIntentValues() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imagename = getFileStreamPath(extras.getString(Constant.PICNAME)).toString();
                pos = extras.getInt("m_pos", 0);
            } catch (Exception e) {
                imagename = extras.getString(Constant.PICNAME);
                pos = extras.getInt("m_pos", 0);
            }
        }
    }

    private void initUi() {
        lnMainDrawingView = findViewById(R.id.lnMainDrawingView);
        imageView = findViewById(R.id.image1);
        mirrorImage = findViewById(R.id.mirrorimage);
        flipdown = findViewById(R.id.flipdown);
        flipup = findViewById(R.id.flipup);
        flipleft = findViewById(R.id.flipleft);
        flipright = findViewById(R.id.flipright);
        lineView = findViewById(R.id.lineView);
        lineViewHorizontal = findViewById(R.id.lineViewHorizontal);
        lnMirrorImage = findViewById(R.id.lnMirrorImage);
        lnMainImage = findViewById(R.id.lnMirrorImage);

        // sendImage reads this container's drawing cache as the output picture, so caching is
        // switched on up front.
        lnMainDrawingView.setDrawingCacheEnabled(true);
        lineView.setVisibility(View.VISIBLE);
        // Must run before the pos switch below, because it decodes orignalbitmap and fills the
        // flip lists that HFlip and VFlip read.
        setImage();

        Lflipdown = findViewById(R.id.Lflipdown);
        Lflipup = findViewById(R.id.Lflipup);
        Lflipleft = findViewById(R.id.Lflipleft);
        Lflipright = findViewById(R.id.Lflipright);
        lFTop = findViewById(R.id.LfTop);

        Lflipdown.setOnClickListener(mirrorClickListener);
        Lflipup.setOnClickListener(mirrorClickListener);
        Lflipleft.setOnClickListener(mirrorClickListener);
        Lflipright.setOnClickListener(mirrorClickListener);
        lFTop.setOnClickListener(mirrorClickListener);

        // Replays the same arrangement as the matching click case, so a returning caller sees its
        // earlier choice. For example, pos 3 lays the views out horizontally, puts the original in
        // mirrorImage and puts the horizontally flipped copy in imageView.
        if (pos == 0) {
            chnageBack(R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circlepurpal, R.drawable.circle);
            lineView.setVisibility(View.GONE);
            lineViewHorizontal.setVisibility(View.VISIBLE);
            lnMainDrawingView.setOrientation(LinearLayout.VERTICAL);
            imageView.setImageBitmap(orignalbitmap);
            imageView.resetZoom();
            imageView.invalidate();
            // VFlip clears hflip, so zoom syncing for this stacked layout uses setVerticalZoom.
            VFlip(mirrorImage, 1);
        } else if (pos == 1) {
            chnageBack(R.drawable.circle, R.drawable.circle, R.drawable.circlepurpal, R.drawable.circle, R.drawable.circle);
            lineView.setVisibility(View.GONE);
            lineViewHorizontal.setVisibility(View.VISIBLE);
            lnMainDrawingView.setOrientation(LinearLayout.VERTICAL);
            mirrorImage.setImageBitmap(orignalbitmap);
            mirrorImage.resetZoom();
            mirrorImage.invalidate();
            VFlip(imageView, 1);
        } else if (pos == 2) {
            chnageBack(R.drawable.circlepurpal, R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circle);
            lineViewHorizontal.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            lnMainDrawingView.setOrientation(LinearLayout.HORIZONTAL);
            imageView.setImageBitmap(orignalbitmap);
            imageView.resetZoom();
            imageView.invalidate();
            HFlip(mirrorImage, 1);
        } else if (pos == 3) {
            chnageBack(R.drawable.circle, R.drawable.circlepurpal, R.drawable.circle, R.drawable.circle, R.drawable.circle);
            lineView.setVisibility(View.VISIBLE);
            lineViewHorizontal.setVisibility(View.GONE);
            lnMainDrawingView.setOrientation(LinearLayout.HORIZONTAL);
            lnMainDrawingView.invalidate();
            mirrorImage.postInvalidate();
            mirrorImage.invalidate();
            mirrorImage.setImageBitmap(orignalbitmap);
            mirrorImage.resetZoom();
            mirrorImage.invalidate();
            HFlip(imageView, 1);
        } else if (pos == 4) {
            // Top layout: both halves end up horizontally flipped, because the original just
            // placed in mirrorImage is replaced by HFlip on the next line.
            chnageBack(R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circlepurpal);
            lineView.setVisibility(View.GONE);
            lineViewHorizontal.setVisibility(View.VISIBLE);
            lnMainDrawingView.setOrientation(LinearLayout.VERTICAL);
            mirrorImage.setImageBitmap(orignalbitmap);
            mirrorImage.resetZoom();
            mirrorImage.invalidate();
            HFlip(imageView, 1);
            HFlip(mirrorImage, 1);
        }

    }

    /**
     * Arguments go in order to the right, left, up, down and top buttons; the one given
     * circlepurpal appears selected.
     */
    private void chnageBack(int i, int i2, int i3, int i4, int i5) {
        Lflipright.setBackground(getResources().getDrawable(i));
        Lflipleft.setBackground(getResources().getDrawable(i2));
        Lflipup.setBackground(getResources().getDrawable(i3));
        Lflipdown.setBackground(getResources().getDrawable(i4));
        lFTop.setBackground(getResources().getDrawable(i5));
    }

    /**
     * Same argument order as chnageBack: right, left, up, down, top.
     */
    private void changeSelector(int i, int i2, int i3, int i4, int i5) {
        Lflipright.setBackground(getResources().getDrawable(i));
        Lflipleft.setBackground(getResources().getDrawable(i2));
        Lflipup.setBackground(getResources().getDrawable(i3));
        Lflipdown.setBackground(getResources().getDrawable(i4));
        lFTop.setBackground(getResources().getDrawable(i5));
    }

    private void customActionBar() {
        // The apply button shares mirrorClickListener and is handled there as action_done.
        imageButton_share = (TextView) findViewById(R.id.action_done);
        imageButton_share.setOnClickListener(mirrorClickListener);
        TextView title = findViewById(R.id.toolbar_title);
        title.setVisibility(View.VISIBLE);
        title.setText("Mirror");
        imageButton_share.setText(getApplicationContext().getResources().getString(R.string.apply));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets a default horizontal mirror, then decodes the file into orignalbitmap, seeds both flip
     * lists and shows the original beside a horizontally flipped copy. If the path is empty or
     * decoding returns no drawable, nothing is shown and no message is given.
     */
    private void setImage() {
        lineViewHorizontal.setVisibility(View.GONE);
        lnMainDrawingView.setOrientation(LinearLayout.HORIZONTAL);
        try {
            if (imagename != null && !imagename.isEmpty()) {
                Drawable d = Drawable.createFromPath(imagename);
                if (d != null) {
                    Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                    orignalbitmap = bitmap;
                    if (orignalbitmap != null) {
                        // The lists only hold references to the one bitmap; each flip makes its
                        // own new bitmap from index 1.
                        imageHflipBitmap.add(orignalbitmap);
                        imageHflipBitmap.add(orignalbitmap);
                        imageVflipBitmap.add(orignalbitmap);
                        imageVflipBitmap.add(orignalbitmap);
                        imageHflipBitmap.add(orignalbitmap);
                        imageView.setImageBitmap(orignalbitmap);
                        // HFlip sets hflip, so the first zoom gestures use setZoom.
                        HFlip(mirrorImage, 1);
                    } else {
                        setMessage("NO BITMAP FOUND:");
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // Keep the zoom of both halves in sync.
        imageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // After the top layout (two HFlip calls) hflip is true; after either vertical
                // layout it is false.
                if (MirrorActivity.this.hflip)
                    mirrorImage.setZoom(imageView);
                else
                    mirrorImage.setVerticalZoom(imageView);
            }
        });

        mirrorImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (MirrorActivity.this.hflip)
                    imageView.setZoom(mirrorImage);
                else
                    imageView.setVerticalZoom(mirrorImage);
            }
        });
    }

    /**
     * Fits the image to a bound taken from imageView's width using Utils.getScaledDimension. Any
     * exception during scaling returns the input unchanged.
     */
    private Bitmap resize(Bitmap image) {
        try {
            int maxWidth = imageView.getWidth();
            int maxHeight = imageView.getWidth();
            Dimension newDimension = Utils.getScaledDimension(new Dimension(image.getWidth(), image.getHeight()), new Dimension(maxWidth, maxHeight));
            image = Bitmap.createScaledBitmap(image, newDimension.getWidth(), newDimension.getHeight(), true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Rotates about the origin; createBitmap sizes the output to the rotated bounds, so rotating
     * 400x300 by 90 degrees gives 300x400, with filtering on.
     */
    private Bitmap rotateImage(Bitmap src, float degree) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Each layout case does four things: show the divider that matches the orientation, reset the
     * unflipped view to the original with its zoom cleared, flip a copy into the other view, and
     * record pos for the result.
     */
    View.OnClickListener mirrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Stacked vertically with the original in imageView and the vertically flipped
                // copy in mirrorImage.
                case R.id.Lflipdown:
                    chnageBack(R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circlepurpal, R.drawable.circle);

                    lineView.setVisibility(View.GONE);
                    lineViewHorizontal.setVisibility(View.VISIBLE);
                    lnMainDrawingView.setOrientation(LinearLayout.VERTICAL);
                    imageView.setImageBitmap(orignalbitmap);
                    imageView.resetZoom();
                    imageView.invalidate();

                    VFlip(mirrorImage, 1);
                    pos = 0;
                    break;
                case R.id.Lflipup:
                    chnageBack(R.drawable.circle, R.drawable.circle, R.drawable.circlepurpal, R.drawable.circle, R.drawable.circle);
                    lineView.setVisibility(View.GONE);
                    lineViewHorizontal.setVisibility(View.VISIBLE);
                    lnMainDrawingView.setOrientation(LinearLayout.VERTICAL);
                    mirrorImage.setImageBitmap(orignalbitmap);
                    mirrorImage.resetZoom();
                    mirrorImage.invalidate();
                    // As in flip left, the flipped copy goes into the first view.
                    VFlip(imageView, 1);
                    pos = 1;
                    break;
                // Left maps to pos 3 and right to pos 2, the same values the initUi switch uses.
                case R.id.Lflipleft:
                    chnageBack(R.drawable.circle, R.drawable.circlepurpal, R.drawable.circle, R.drawable.circle, R.drawable.circle);
                    lineView.setVisibility(View.VISIBLE);
                    lineViewHorizontal.setVisibility(View.GONE);
                    lnMainDrawingView.setOrientation(LinearLayout.HORIZONTAL);
                    lnMainDrawingView.invalidate();
                    mirrorImage.postInvalidate();
                    mirrorImage.invalidate();
                    mirrorImage.setImageBitmap(orignalbitmap);
                    mirrorImage.resetZoom();
                    mirrorImage.invalidate();
                    HFlip(imageView, 1);
                    pos = 3;
                    break;
                case R.id.Lflipright:
                    chnageBack(R.drawable.circlepurpal, R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circle);
                    lineViewHorizontal.setVisibility(View.GONE);
                    lineView.setVisibility(View.VISIBLE);
                    lnMainDrawingView.setOrientation(LinearLayout.HORIZONTAL);
                    imageView.setImageBitmap(orignalbitmap);
                    imageView.resetZoom();
                    imageView.invalidate();
                    HFlip(mirrorImage, 1);
                    pos = 2;
                    break;
                // Both halves get a horizontally flipped copy, stacked vertically.
                case R.id.LfTop:
                    chnageBack(R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circlepurpal);
                    lineView.setVisibility(View.GONE);
                    lineViewHorizontal.setVisibility(View.VISIBLE);
                    lnMainDrawingView.setOrientation(LinearLayout.VERTICAL);
                    mirrorImage.setImageBitmap(orignalbitmap);
                    mirrorImage.resetZoom();
                    mirrorImage.invalidate();
                    HFlip(imageView, 1);
                    HFlip(mirrorImage, 1);
                    pos = 4;
                    break;

                // The progress view is shown and the apply button hidden so it cannot be tapped
                // again; sendImage restores them only when writing the file fails.
                case R.id.action_done:
                    findViewById(R.id.lay_progress).setVisibility(View.VISIBLE);
                    findViewById(R.id.action_done).setVisibility(View.GONE);
                    sendImage();
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Mirrors the list entry at index pos left to right with an x scale of -1 and shows the new
     * bitmap in the given view. The pos parameter shadows the layout field and is only a list
     * index.
     */
    public void HFlip(TouchImageView mImageview, int pos) {

        try {
            // If the image never loaded, the list is empty and nothing happens; any pos beyond the
            // list throws and is reported by the catch.
            if (imageHflipBitmap.size() > 0) {
                Bitmap bit = imageHflipBitmap.get(pos);
                Matrix matrix = new Matrix();
                matrix.preScale(-1.0f, 1.0f);
                // Filtering is off, so pixels are copied exactly in mirrored order.
                bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, false);
                // A density of 160 matches the default target density of the
                // BitmapDrawable(Bitmap) constructor, so the drawable's intrinsic size equals its
                // pixel size.
                bit.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                mImageview.setImageDrawable(new BitmapDrawable(bit));
                mImageview.resetZoom();
                mImageview.invalidate();
                // Set only after the view is updated, so a failed flip leaves the previous zoom
                // mode in place.
                hflip = true;
            }

        } catch (Exception e) {
            setMessage("Some Problem Occuered");
            e.printStackTrace();
        }


    }


    /**
     * Mirrors the list entry at index pos top to bottom with a y scale of -1; as in HFlip, pos is
     * a list index, not the layout field.
     */
    public void VFlip(final TouchImageView mImageview, int pos) {
        // The view is cleared first, so if the flip fails it stays empty rather than showing the
        // old picture.
        mImageview.setImageResource(0);
        if (imageVflipBitmap.size() > 0) {
            Bitmap bit = imageVflipBitmap.get(pos);
            //flip image vertically
            try {
                Matrix matrix = new Matrix();
                matrix.preScale(1.0f, -1.0f);
                Bitmap bmp = null;
                try {
                    bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
                    bit.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    bmp = bit;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                if (bmp != null) {
                    // Clearing hflip makes both touch listeners use setVerticalZoom for the
                    // stacked halves.
                    hflip = false;
                    vflip = true;
                    mImageview.setImageBitmap(bmp);
                    mImageview.resetZoom();
                    mImageview.invalidate();
                }


            } catch (Exception e) {
                setMessage("Some Problem Occuered");
                e.printStackTrace();
            }

        }
    }

    private void sendImage() {

        // The divider lines are hidden so they are not part of the captured picture.
        lineView.setVisibility(View.GONE);
        lineViewHorizontal.setVisibility(View.GONE);
        try {
            // The capture waits 100 ms, on the UI thread, so the layout without the lines is
            // drawn first.
            lineView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The cache holds both halves as currently laid out and zoomed. If it is null,
                    // nothing happens, and the progress view stays shown.
                    final Bitmap bitmap = lnMainDrawingView.getDrawingCache();
                    if (bitmap != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // Constant.QULAITY is the JPEG quality, on the 0 to 100 scale that
                        // compress accepts.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, Constant.QULAITY, bytes);
                        byte[] bb = bytes.toByteArray();
                        File directory = new File(Constant.TEMP_DIRECTORY);
                        directory.mkdirs();
                        Random random = new Random();
                        // nextInt can be negative, so the middle of the name may carry a minus
                        // sign; names are not checked for collisions.
                        String filename = Constant.PRO_EDITS + random.nextInt() + Constant.PNG;
                        try {
                            // openFileOutput writes into the app's private files directory and
                            // needs a name without path separators. Try-with-resources closes the
                            // file before the result is set.
                            try (FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE)) {
                                fos.write(bb);
                            }
                            Intent resultIntent = new Intent();
                            // Only the bare name is returned, in the same form getIntentValues
                            // resolves with getFileStreamPath.
                            resultIntent.putExtra(Constant.PICNAME, filename);
                            resultIntent.putExtra(Constant.M_POS, pos);

                            setResult(RESULT_OK, resultIntent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            findViewById(R.id.lay_progress).setVisibility(View.GONE);
                            findViewById(R.id.action_done).setVisibility(View.VISIBLE);
                            setMessage("Some Problem Occuered");
                        }
                    }

                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Highlights one button slot for the clicked view through changeSelector; Lflipdown uses
     * circle_selected, while every other case uses circlepurpal.
     */
    private void changeUiColor(View v) {
        if (v == Lflipright) {
            changeSelector(R.drawable.circle, R.drawable.circle, R.drawable.circlepurpal, R.drawable.circle, R.drawable.circle);
        } else if (v == Lflipleft) {
            changeSelector(R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circlepurpal, R.drawable.circle);
        } else if (v == Lflipup) {
            changeSelector(R.drawable.circle, R.drawable.circlepurpal, R.drawable.circle, R.drawable.circle, R.drawable.circle);
        } else if (v == Lflipdown) {
            changeSelector(R.drawable.circle_selected, R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circle);
        } else if (v == lFTop) {
            changeSelector(R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circle, R.drawable.circlepurpal);
        }
    }
}
