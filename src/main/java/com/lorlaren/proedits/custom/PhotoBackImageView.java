package com.lorlaren.proedits.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorlaren.proedits.R;

/**
 * The editor's background: fills the whole view with a solid colour, or with an image from a file,
 * tiled or stretched to the view.
 */
public class PhotoBackImageView extends AppCompatImageView {

    public static int BACKGROUND_COLOR = 2;
    public static int BACKGROUND_IMAGE = 3;
    /**
     * Current fill mode, compared with the constants above in onDraw.
     */
    public int BACKGROUND_SELECTED = 2;

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
     */
    public int colorcode = -1;
    public boolean TILED = false;
    public Bitmap imageResource;
    String TAG = "CUSTOM BACK IMAGEVIEW";

    public PhotoBackImageView(Context context) {
        super(context);
    }

    public PhotoBackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoBackImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect canvasRect = new Rect(0, 0, getWidth(), getHeight());
        if (BACKGROUND_SELECTED == BACKGROUND_COLOR) {
            canvas.drawColor(colorcode);
        } else if (BACKGROUND_SELECTED == BACKGROUND_IMAGE && imageResource != null) {
            if (TILED) {
                // REPEAT on both axes tiles the bitmap from the top-left corner.
                Paint fillPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
                fillPaint.setShader(new BitmapShader(imageResource, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                canvas.drawRect(canvasRect, fillPaint);
            } else {
                canvas.drawBitmap(imageResource, null, canvasRect, new Paint(Paint.FILTER_BITMAP_FLAG));
            }
        }
    }

    public void setBackcolor(int color) {
        Log.e(TAG, "setBackcolor");
        this.BACKGROUND_SELECTED = BACKGROUND_COLOR;
        this.colorcode = color;
        this.TILED = false;
        invalidate();
    }

    /**
     * Reads the image file at path and scales it to a square tile of bitmap_tile_400; tiled
     * repeats the tile over the view, otherwise it is stretched to the view. A file that cannot be
     * read leaves the view as it was.
     */
    public void setBackTiledImagesdcard(String path, Boolean tiled) {
        Log.e(TAG, "setBackTiledImagesdcard");
        Bitmap bitmap = PhotoForeImageView.getBitmapFromsdcard(path);
        if (bitmap == null) {
            return;
        }
        try {
            int tile_wh = (int) (getResources().getDimension(R.dimen.bitmap_tile_400));
            this.imageResource = Bitmap.createScaledBitmap(bitmap, tile_wh, tile_wh, true);
            this.BACKGROUND_SELECTED = BACKGROUND_IMAGE;
            this.TILED = tiled;
            invalidate();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
