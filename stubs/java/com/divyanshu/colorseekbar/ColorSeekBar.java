// Working replacement for com.github.divyanshub024:ColorSeekBar, which no registry serves: a strip
// of colours; touching or dragging along it picks the colour under the finger and reports it to
// OnColorChangeListener.
package com.divyanshu.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A fixed strip runs from black through red, yellow, green, cyan, blue and magenta to white, and
 * the view reports the blended colour under the finger. Unlike the library, whose colour stops can
 * be set in XML attributes, this view passes its attributes only to View and never reads them.
 */
public class ColorSeekBar extends View {
    private static final int[] COLORS = {
            Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA,
            Color.WHITE};

    private final Paint mStripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mStrip = new RectF();
    private float mThumbX = -1;
    private int mColor = COLORS[0];
    private OnColorChangeListener mListener;

    public interface OnColorChangeListener {
        void onColorChangeListener(int color);
    }

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbBorderPaint.setStyle(Paint.Style.STROKE);
        mThumbBorderPaint.setColor(Color.WHITE);
        mThumbBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = h / 2f;
        float stripHalf = h / 6f;
        mStrip.set(getPaddingLeft() + radius, h / 2f - stripHalf, w - getPaddingRight() - radius,
                h / 2f + stripHalf);
        mStripPaint.setShader(new LinearGradient(mStrip.left, 0, mStrip.right, 0, COLORS, null,
                Shader.TileMode.CLAMP));
        if (mThumbX < 0) {
            mThumbX = mStrip.left;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(mStrip, mStrip.height() / 2, mStrip.height() / 2, mStripPaint);
        float radius = getHeight() / 3f;
        mThumbPaint.setColor(mColor);
        canvas.drawCircle(mThumbX, getHeight() / 2f, radius, mThumbPaint);
        canvas.drawCircle(mThumbX, getHeight() / 2f, radius, mThumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void pick(float x) {
        mThumbX = Math.max(mStrip.left, Math.min(mStrip.right, x));
        float fraction = mStrip.width() > 0 ? (mThumbX - mStrip.left) / mStrip.width() : 0;
        mColor = colorAt(fraction);
        invalidate();
        if (mListener != null) {
            mListener.onColorChangeListener(mColor);
        }
    }

    /**
     * The colour at a fraction (0..1) of the strip, blended between its two nearest stops.
     */
    private static int colorAt(float fraction) {
        float position = fraction * (COLORS.length - 1);
        int index = Math.min((int) position, COLORS.length - 2);
        float t = position - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
