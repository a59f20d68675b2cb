/*
 * Glide transformation that returns a greyscale copy of a bitmap by drawing it through a
 * zero-saturation color matrix. Equality, hash and disk key are constant, so all instances share
 * one cache identity.
 */
package net.zennedor.android.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class Greyscale extends BitmapTransformation {
    private static final String ID = "net.zennedor.android.transformations.glide.Greyscale";
    private static final byte[] ID_BYTES = ID.getBytes();

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's own size and ignores outWidth and outHeight; it is created
        // directly rather than taken from the pool.
        Bitmap filtered = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();

        ColorMatrix cm = new ColorMatrix();
        // Zero saturation maps each pixel's colour channels to a single grey value while leaving
        // alpha as it was.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);

        (new Canvas(filtered)).drawBitmap(toTransform, 0, 0, paint);


        return filtered;
    }


    @Override
    public boolean equals(Object o) {
        // There is no per-instance setting, so any two instances are equal, which matches the
        // constant hashCode.
        if (o instanceof Greyscale) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Util.hashCode(1696547754);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writing the fixed ID bytes ties cached results to this transformation.
        messageDigest.update(ID_BYTES);
    }
}
