package net.zennedor.android.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Draws a soft shadow under the bitmap, as if it floated above the page: the bitmap's shape in
 * half-transparent black, blurred by the blur radius and moved by the elevation towards the angle
 * (degrees, 0 = right, 90 = down). Radius and elevation are in dp. The result is larger than the
 * bitmap by the room the shadow needs on every side, with the bitmap in its centre.
 */
public class Shadow extends BitmapTransformation {
    private static final String ID = "net.zennedor.android.transformations.glide.Shadow";
    private static final byte[] ID_BYTES = ID.getBytes();
    private static final int SHADOW_COLOR = 0x80000000;

    private final float density;
    private float blurRadius;
    private float elevation;
    private float angle;

    public Shadow(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public Shadow setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        return this;
    }

    public Shadow setElevation(float elevation) {
        this.elevation = elevation;
        return this;
    }

    public Shadow setAngle(float angle) {
        this.angle = angle;
        return this;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        float blur = blurRadius * density;
        float distance = elevation * density;
        double radians = Math.toRadians(angle);
        float dx = (float) (distance * Math.cos(radians));
        float dy = (float) (distance * Math.sin(radians));
        // The same margin on every side keeps the bitmap centred whatever the angle.
        int margin = (int) Math.ceil(distance + blur);

        Bitmap shadowed = Bitmap.createBitmap(toTransform.getWidth() + 2 * margin, toTransform.getHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shadowed);

        Paint blurPaint = new Paint();
        // A blur radius of 0 leaves a hard-edged shadow; BlurMaskFilter itself needs a radius above 0.
        if (blur > 0) {
            blurPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        // extractAlpha returns the (blurred) shape and, in offset, where it starts relative to
        // the bitmap; the blur makes it reach out beyond the bitmap's edges.
        int[] offset = new int[2];
        Bitmap shape = toTransform.extractAlpha(blurPaint, offset);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(SHADOW_COLOR);
        canvas.drawBitmap(shape, margin + dx + offset[0], margin + dy + offset[1], shadowPaint);
        shape.recycle();

        canvas.drawBitmap(toTransform, margin, margin, null);

        return shadowed;
    }


    @Override
    public boolean equals(Object o) {
        // Instances with the same settings give the same output and compare equal.
        if (o instanceof Shadow) {
            Shadow other = (Shadow) o;
            return other.blurRadius == blurRadius && other.elevation == elevation && other.angle == angle
                    && other.density == density;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(blurRadius, Util.hashCode(elevation, Util.hashCode(angle, Util.hashCode(density)))));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // ID and the settings key cached results on disk, so a change of any setting gives a new key.
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(16).putFloat(blurRadius).putFloat(elevation).putFloat(angle).putFloat(density).array());
    }
}
