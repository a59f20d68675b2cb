/*
 * Draws a chosen background under a mask cutout on top of the normal image. Each onDraw fills an
 * offscreen bitmap the size of the view with a solid color, a stretched image or a repeating tile.
 * It then erases the mask drawable from that bitmap with DST_OUT and draws the result over what
 * the superclass drew. The setters choose the mode by writing BACKGROUND_SELECTED, colorcode,
 * imageResource and TILED, and then call invalidate. onMeasure must run first, because it sets the
 * size and canvasRect that every draw path uses.
 */
package com.lorlaren.proedits.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorlaren.proedits.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PhotoForeImageView extends AppCompatImageView {

    public static int BACKGROUND_BLUR = 1;
    public static int BACKGROUND_COLOR = 2;
    public static int BACKGROUND_IMAGE = 3;
    /**
     * Starts equal to BACKGROUND_COLOR, so a new view draws in color mode until a setter changes
     * it.
     */
    public int BACKGROUND_SELECTED = 2;


    /**
     * -1 is the ARGB int 0xFFFFFFFF, opaque white, which is the fill used in color mode before
     * setBackcolor is called.
     */
    public int colorcode = -1;
    /**
     * Read only in the image and blur modes: true repeats imageResource as a tile, false stretches
     * it over the whole view.
     */
    public boolean TILED = false;
    public Rect canvasRect;
    /**
     * Resource id of the mask. onDraw decodes it again on every draw, and setMaskImage is the only
     * setter that changes it.
     */
    public int maskResource;
    public Bitmap imageResource;
    Paint backgroundPaint;
    String TAG = "CUSTOM IMAGEVIEW";
    int viewWidth, viewHeight;

    public PhotoForeImageView(Context context) {
        super(context);
    }

    public PhotoForeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoForeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the raw spec sizes rather than getMeasuredWidth/Height, so the overlay and
        // canvasRect follow the size the parent offered.
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        canvasRect = new Rect(0, 0, viewWidth, viewHeight);
        // Color 0 is fully transparent, so only the image and the overlay drawn in onDraw are
        // visible.
        setBackgroundColor(0);
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.TRANSPARENT);
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws the image drawable first, so the overlay below is painted on top of
        // it.
        super.onDraw(canvas);

        if (BACKGROUND_SELECTED == BACKGROUND_COLOR) {
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), maskResource);
            // The mask is erased inside a separate ARGB_8888 bitmap so that DST_OUT clears only
            // the overlay and not the image already drawn. createBitmap needs a nonzero measured
            // size.
            Bitmap bmOverlay = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bmOverlay);
            canvas2.drawColor(colorcode);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // A null source rect stretches the whole mask to canvasRect. Where the mask alpha is
            // 255 the overlay becomes fully clear, and where it is 128 about half of the color
            // remains.
            canvas2.drawBitmap(bitmap, null, canvasRect, paint);
            paint.setXfermode(null);
            canvas.drawBitmap(bmOverlay, 0, 0, new Paint());

        } else if ((BACKGROUND_SELECTED == BACKGROUND_IMAGE)
                || BACKGROUND_SELECTED == BACKGROUND_BLUR) {
            // With no bitmap set, nothing is drawn beyond the superclass image in these modes.
            if (imageResource != null) {
                if (TILED) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), maskResource);
                    Bitmap bmOverlay = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(bmOverlay);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    // REPEAT on both axes tiles from the top-left corner. For example, a tile W
                    // pixels wide on a view 2.5W wide repeats two and a half times across.
                    BitmapShader fillBMPshader = new BitmapShader(imageResource,
                            Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    Paint fillPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
                    fillPaint.setShader(fillBMPshader);
                    canvas2.drawRect(canvasRect, fillPaint);
                    canvas2.drawBitmap(bitmap, null, canvasRect, paint);
                    paint.setXfermode(null);
                    canvas.drawBitmap(bmOverlay, 0, 0, new Paint());

                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), maskResource);

                    Bitmap bmOverlay = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(bmOverlay);


                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                    // Stretches the whole image to the view bounds without keeping its aspect
                    // ratio.
                    canvas2.drawBitmap(imageResource, null, canvasRect, null);
                    canvas2.drawBitmap(bitmap, null, canvasRect, paint);
                    paint.setXfermode(null);
                    canvas.drawBitmap(bmOverlay, 0, 0, new Paint());


                }
            }
        }
    }

    public void setBackcolor(int color) {
        Log.e(TAG, "setBackcolor");
        // Switching to color clears TILED but keeps imageResource, so a later image mode reuses
        // nothing from here.
        this.BACKGROUND_SELECTED = BACKGROUND_COLOR;
        this.colorcode = color;
        this.TILED  =false;
        invalidate();
    }

    /**
     * Changes only the mask and leaves the current background mode as it is.
     */
    public void setMaskImage(int maskResource) {
        Log.e(TAG, "setBackImage ");
        try {
            this.maskResource = maskResource;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setBackImage(int resId) {
        Log.e(TAG, "setBackImage ");
        try {
            this.imageResource = BitmapFactory.decodeResource(getResources(), resId);
            this.BACKGROUND_SELECTED = BACKGROUND_IMAGE;
            this.TILED = false;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackTiledImage(int resId, Boolean tiled) {
        Log.e(TAG, "setBackTiledImage ");
        // The drawable is scaled to a square tile whose side is this dimension in pixels, whatever
        // its original aspect ratio.
        int tile_wh = (int) (getResources().getDimension(R.dimen.bitmap_tile_400));
        // resId must name a bitmap drawable, because the result is cast to BitmapDrawable and no
        // exception is caught here.
        this.imageResource = Bitmap.createScaledBitmap
                (((BitmapDrawable) getResources().getDrawable(
                        resId)).getBitmap(), tile_wh, tile_wh,
                        true);
        this.BACKGROUND_SELECTED = BACKGROUND_IMAGE;
        this.TILED = tiled;
        invalidate();
    }
    public void setBackTiledImagesdcard(String resId, Boolean tiled) {
        Log.e(TAG, "setBackTiledImage ");
        try {

        int tile_wh = (int) (getResources().getDimension(R.dimen.bitmap_tile_400));
        Bitmap source = getBitmapFromsdcard(resId);
        // If the file is missing or cannot be decoded, the current background stays unchanged and
        // no redraw is requested.
        if (source == null) {
            return;
        }
        this.imageResource = Bitmap.createScaledBitmap
                (source, tile_wh, tile_wh,
                        true);
        this.BACKGROUND_SELECTED = BACKGROUND_IMAGE;
        this.TILED = tiled;
        invalidate();
        } catch (OutOfMemoryError e){
            e.printStackTrace();
        }
    }

    public void setBackBlurImage(Bitmap bitmap) {
        Log.e(TAG, " setBackBlurImage");
        try {
            // The caller's bitmap is kept by reference. With TILED false, blur mode draws it
            // stretched, exactly as image mode does.
            this.imageResource = bitmap;
            this.BACKGROUND_SELECTED = BACKGROUND_BLUR;
            this.TILED  =false;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public int getBackgroundSelected() {
        return this.BACKGROUND_SELECTED;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch event to the parent and to the views beneath.
        return false;
    }

    /**
     * The field still refers to the recycled bitmap afterwards, so the view must not draw again in
     * image or blur mode.
     */
    public void clearData() {
        if (imageResource != null) {
            this.imageResource.recycle();
        }
        this.backgroundPaint = null;
    }
    /**
     * Returns null when the file cannot be opened or read, when memory runs out, or when
     * decodeStream cannot decode the data.
     */
    public static Bitmap getBitmapFromsdcard(String filePath) {

        Bitmap bitmap = null;
        try {
            File f = new File(filePath);

            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            FileInputStream in = new FileInputStream(f);
            try {
                bitmap = BitmapFactory.decodeStream(in, null,
                        options);
            } finally {
                // Closes the stream in finally, so it is released even if decoding throws.
                in.close();
            }
        } catch (IOException e) {

        } catch (OutOfMemoryError e) {

        }

        return bitmap;
    }

}
