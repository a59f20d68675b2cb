package com.lorlaren.proedits.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its image and lets the user zoom it with a pinch and pan it with a drag.
 * Each touch change is reported to the OnTouchImageViewListener, so a second view can follow with
 * setZoom or setVerticalZoom.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    public interface OnTouchImageViewListener {
        void onMove();
    }

    /**
     * Zoom relative to the fitted image: 1 shows the whole image.
     */
    private float normalizedScale = 1f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener touchImageViewListener;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, normalizedScale * detector.getScaleFactor()));
                float factor = scale / normalizedScale;
                normalizedScale = scale;
                matrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
                fixTranslation();
                setImageMatrix(matrix);
                if (touchImageViewListener != null) {
                    touchImageViewListener.onMove();
                }
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.touchImageViewListener = listener;
    }

    /**
     * Back to the whole image, fitted and centred.
     */
    public void resetZoom() {
        normalizedScale = 1f;
        fitImageToView();
        setImageMatrix(matrix);
    }

    /**
     * Takes the zoom and the shown part of the image from the other view.
     */
    public void setZoom(TouchImageView img) {
        PointF center = img.getScrollPosition();
        setZoom(img.normalizedScale, center.x, center.y);
    }

    /**
     * Takes the zoom from the other view with its vertical position mirrored, for an image that is
     * the other's flipped top to bottom.
     */
    public void setVerticalZoom(TouchImageView img) {
        PointF center = img.getScrollPosition();
        setZoom(img.normalizedScale, center.x, 1f - center.y);
    }

    /**
     * Zooms to scale and centres the view on the image point (focusX, focusY), given as fractions
     * of the image's width and height.
     */
    private void setZoom(float scale, float focusX, float focusY) {
        if (!fitImageToView()) {
            return;
        }
        Drawable drawable = getDrawable();
        normalizedScale = scale;
        float centerX = viewWidth() / 2f;
        float centerY = viewHeight() / 2f;
        matrix.postScale(scale, scale, centerX, centerY);
        float[] point = {focusX * drawable.getIntrinsicWidth(), focusY * drawable.getIntrinsicHeight()};
        matrix.mapPoints(point);
        matrix.postTranslate(centerX - point[0], centerY - point[1]);
        fixTranslation();
        setImageMatrix(matrix);
    }

    /**
     * The image point at the centre of the view, as fractions of the image's width and height.
     */
    private PointF getScrollPosition() {
        Drawable drawable = getDrawable();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {viewWidth() / 2f, viewHeight() / 2f};
        inverse.mapPoints(point);
        return new PointF(point[0] / drawable.getIntrinsicWidth(), point[1] / drawable.getIntrinsicHeight());
    }

    /**
     * Sets the matrix to show the whole image fitted and centred; false while there is no image
     * or the view has no size yet.
     */
    private boolean fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || viewWidth() <= 0 || viewHeight() <= 0) {
            return false;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.min(viewWidth() / drawableWidth, viewHeight() / drawableHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth() - scale * drawableWidth) / 2f, (viewHeight() - scale * drawableHeight) / 2f);
        return true;
    }

    /**
     * Keeps the image covering the view where it is larger than the view, and centred where it is
     * smaller.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(fixOffset(bounds.left, bounds.right, viewWidth()),
                fixOffset(bounds.top, bounds.bottom, viewHeight()));
    }

    private static float fixOffset(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private int viewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int viewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from a finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                    setImageMatrix(matrix);
                    if (touchImageViewListener != null) {
                        touchImageViewListener.onMove();
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }
}
