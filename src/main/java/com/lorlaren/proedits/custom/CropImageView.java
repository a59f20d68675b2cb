package com.lorlaren.proedits.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the image fitted to the view with a crop frame of the chosen ratio over it. The frame
 * starts as the largest one that fits, centred, and can be moved by dragging inside it or resized
 * by dragging a corner. getCroppedBitmap returns the source pixels under the frame.
 */
public class CropImageView extends AppCompatImageView {

    public enum CropMode {
        RATIO_1_1(1, 1), RATIO_9_16(9, 16), RATIO_4_5(4, 5), RATIO_4_3(4, 3), RATIO_2_1(2, 1),
        RATIO_2_3(2, 3), RATIO_16_9(16, 9), RATIO_5_4(5, 4), RATIO_3_4(3, 4), RATIO_1_2(1, 2),
        RATIO_3_2(3, 2), RATIO_5_7(5, 7), RATIO_7_5(7, 5), RATIO_3_5(3, 5), RATIO_5_3(5, 3),
        RATIO_10_16(10, 16), RATIO_16_10(16, 10), RATIO_9_21(9, 21), RATIO_21_9(21, 9);

        final float ratioX;
        final float ratioY;

        CropMode(float ratioX, float ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_CORNER = 2;

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.RATIO_1_1;
    /**
     * The frame in source bitmap pixels, so it stays on the same pixels whatever the view size.
     */
    private final RectF frameRect = new RectF();
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int touchMode = TOUCH_NONE;
    /**
     * Corner opposite the one being dragged, in bitmap pixels; it stays fixed while resizing.
     */
    private float anchorX, anchorY;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
        invalidate();
    }

    /**
     * The pixels of the source bitmap under the frame, or null while no image is set.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(frameRect.left);
        int top = Math.round(frameRect.top);
        int width = Math.min(bitmap.getWidth() - left, Math.round(frameRect.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frameRect.height()));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * Largest frame of the current ratio that fits in the bitmap, centred.
     */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float ratio = cropMode.ratioX / cropMode.ratioY;
        float frameW, frameH;
        if (w / h > ratio) {
            frameH = h;
            frameW = h * ratio;
        } else {
            frameW = w;
            frameH = w / ratio;
        }
        frameRect.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
    }

    /**
     * Maps bitmap pixels to view coordinates: the bitmap is drawn as the drawable, whose size may
     * differ from the bitmap's by density scaling, through the image matrix inside the padding.
     */
    private Matrix bitmapToView() {
        Matrix matrix = new Matrix();
        matrix.setScale((float) getDrawable().getIntrinsicWidth() / bitmap.getWidth(),
                (float) getDrawable().getIntrinsicHeight() / bitmap.getHeight());
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getDrawable() == null) {
            return;
        }
        RectF frame = new RectF();
        bitmapToView().mapRect(frame, frameRect);
        float w = getWidth();
        float h = getHeight();
        // Dim everything outside the frame.
        canvas.drawRect(0, 0, w, frame.top, overlayPaint);
        canvas.drawRect(0, frame.bottom, w, h, overlayPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, overlayPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, overlayPaint);
        canvas.drawRect(frame, framePaint);
        float r = 6 * density;
        canvas.drawCircle(frame.left, frame.top, r, handlePaint);
        canvas.drawCircle(frame.right, frame.top, r, handlePaint);
        canvas.drawCircle(frame.left, frame.bottom, r, handlePaint);
        canvas.drawCircle(frame.right, frame.bottom, r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getDrawable() == null) {
            return false;
        }
        Matrix toView = bitmapToView();
        Matrix toBitmap = new Matrix();
        toView.invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TOUCH_NONE;
                RectF frame = new RectF();
                toView.mapRect(frame, frameRect);
                float slop = 24 * density;
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                        {frame.left, frame.bottom}, {frame.right, frame.bottom}};
                float[][] anchors = {{frameRect.right, frameRect.bottom}, {frameRect.left, frameRect.bottom},
                        {frameRect.right, frameRect.top}, {frameRect.left, frameRect.top}};
                for (int i = 0; i < corners.length; i++) {
                    if (Math.abs(event.getX() - corners[i][0]) <= slop && Math.abs(event.getY() - corners[i][1]) <= slop) {
                        touchMode = TOUCH_CORNER;
                        anchorX = anchors[i][0];
                        anchorY = anchors[i][1];
                        break;
                    }
                }
                if (touchMode == TOUCH_NONE && frame.contains(event.getX(), event.getY())) {
                    touchMode = TOUCH_MOVE;
                }
                if (touchMode == TOUCH_NONE) {
                    return false;
                }
                lastX = point[0];
                lastY = point[1];
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MOVE) {
                    moveFrame(point[0] - lastX, point[1] - lastY);
                } else if (touchMode == TOUCH_CORNER) {
                    resizeFrame(point[0], point[1], toView.mapRadius(1f));
                }
                lastX = point[0];
                lastY = point[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                break;
        }
        return true;
    }

    /**
     * Moves the frame by the given bitmap distance, kept inside the bitmap.
     */
    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frameRect.left, Math.min(bitmap.getWidth() - frameRect.right, dx));
        dy = Math.max(-frameRect.top, Math.min(bitmap.getHeight() - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /**
     * Resizes the frame from the anchor towards the touch point, keeping the ratio, at least 48dp
     * on its short side and inside the bitmap.
     */
    private void resizeFrame(float x, float y, float scale) {
        float ratio = cropMode.ratioX / cropMode.ratioY;
        float minShort = 48 * density / scale;
        float minW = ratio >= 1 ? minShort * ratio : minShort;
        float dirX = x < anchorX ? -1 : 1;
        float dirY = y < anchorY ? -1 : 1;
        float roomX = dirX < 0 ? anchorX : bitmap.getWidth() - anchorX;
        float roomY = dirY < 0 ? anchorY : bitmap.getHeight() - anchorY;
        // An anchor on or near a bitmap edge leaves no room past it, so the frame grows the other way.
        if (roomX < minW && bitmap.getWidth() - roomX > roomX) {
            dirX = -dirX;
            roomX = bitmap.getWidth() - roomX;
        }
        if (roomY * ratio < minW && bitmap.getHeight() - roomY > roomY) {
            dirY = -dirY;
            roomY = bitmap.getHeight() - roomY;
        }
        float maxW = Math.min(roomX, roomY * ratio);
        minW = Math.min(maxW, minW);
        float frameW = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY) * ratio);
        frameW = Math.max(minW, Math.min(maxW, frameW));
        float frameH = frameW / ratio;
        float otherX = anchorX + dirX * frameW;
        float otherY = anchorY + dirY * frameH;
        frameRect.set(Math.min(anchorX, otherX), Math.min(anchorY, otherY),
                Math.max(anchorX, otherX), Math.max(anchorY, otherY));
    }
}
