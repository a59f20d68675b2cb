package com.lorlaren.proedits.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.lorlaren.proedits.R;

/**
 * A text sticker: its text is laid out in lines across the box width and drawn centred in the box
 * height over a background colour. resizeText picks the largest text size, up to getTextSize(), at
 * which the text fits the box; the box itself grows and turns only through the sticker's matrix.
 */
public class TextSticker extends Sticker {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
    private final int width;
    private final int height;
    private final float minTextSize;
    private final float shadowRadius;
    private StaticLayout staticLayout;
    private String text = "";
    private int tag;
    private float textSize;
    private float fittedTextSize;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int textColor = Color.BLACK;
    private Typeface typeface = Typeface.DEFAULT;
    private int textOpacity = 255;
    private boolean outlineText;
    private int outlineColor = Color.BLACK;
    private int outlineSize;
    private int shadowColor = Color.WHITE;
    private float textShadowDy;
    private int textBackgroundColor = Color.TRANSPARENT;
    private int textBackgroundOpacity = 255;

    public TextSticker(Context context) {
        this(context, null, context.getResources().getDimensionPixelSize(R.dimen.sticker_text_width),
                context.getResources().getDimensionPixelSize(R.dimen.sticker_text_height));
    }

    /**
     * A sticker with a box of width x height pixels. attrs is not read: the text styling is set
     * through the setters.
     */
    public TextSticker(Context context, AttributeSet attrs, int width, int height) {
        Resources resources = context.getResources();
        this.width = width;
        this.height = height;
        textSize = resources.getDimension(R.dimen.sticker_text_size);
        fittedTextSize = textSize;
        minTextSize = resources.getDimension(R.dimen.sticker_text_min_size);
        outlineSize = resources.getDimensionPixelSize(R.dimen.sticker_text_outline_width);
        shadowRadius = resources.getDimension(R.dimen.sticker_text_shadow_radius);
        textPaint.setTypeface(typeface);
    }

    @Override
    public Drawable getDrawable() {
        return background;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        staticLayout = null;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * The largest text size in pixels; resizeText may draw the text smaller so that it fits.
     */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        fittedTextSize = textSize;
        staticLayout = null;
    }

    public Typeface getFontface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        textPaint.setTypeface(typeface);
        staticLayout = null;
    }

    /**
     * Sets the text and draws it in the given Typeface style (Typeface.BOLD, ITALIC, BOLD_ITALIC).
     */
    public void setBold(String text, int style) {
        setText(text);
        setTypeface(Typeface.create(typeface, style));
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        staticLayout = null;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Alpha of the whole sticker, 0 (invisible) to 255.
     */
    public void setTextOpacity(int textOpacity) {
        this.textOpacity = textOpacity;
    }

    public boolean isOutlineText() {
        return outlineText;
    }

    public void setOutlineText(boolean outlineText) {
        this.outlineText = outlineText;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    /**
     * Width of the outline stroke in pixels; 0 draws no outline.
     */
    public void setOutlineSize(int outlineSize) {
        this.outlineSize = outlineSize;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * Vertical offset of the shadow in pixels, negative upwards; 0 draws no shadow.
     */
    public void setTextShadowDy(float textShadowDy) {
        this.textShadowDy = textShadowDy;
    }

    public int getTextBackgroundColor() {
        return textBackgroundColor;
    }

    public void setTextBackgroundColor(int textBackgroundColor) {
        this.textBackgroundColor = textBackgroundColor;
        background.setColor(textBackgroundColor);
        background.setAlpha(textBackgroundOpacity);
    }

    public int getTextBackgroundOpacity() {
        return textBackgroundOpacity;
    }

    /**
     * Alpha applied to the background colour, 0 to 255.
     */
    public void setTextBackgroundOpacity(int textBackgroundOpacity) {
        this.textBackgroundOpacity = textBackgroundOpacity;
        background.setAlpha(textBackgroundOpacity);
    }

    /**
     * Fits the text to the box: the largest whole pixel size from getTextSize() down to the
     * smallest text size whose lines, broken at the box width, are no taller than the box.
     */
    public void resizeText() {
        int low = (int) minTextSize;
        int high = (int) textSize;
        while (low < high) {
            int middle = (low + high + 1) / 2;
            if (buildLayout(middle).getHeight() <= height) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        fittedTextSize = low;
        staticLayout = buildLayout(fittedTextSize);
    }

    private StaticLayout buildLayout(float size) {
        textPaint.setTextSize(size);
        return new StaticLayout(text == null ? "" : text, textPaint, width, alignment, 1f, 0f, false);
    }

    @Override
    public void draw(Canvas canvas) {
        if (staticLayout == null) {
            staticLayout = buildLayout(fittedTextSize);
        }
        int count = canvas.save();
        applyTransform(canvas);
        if (textOpacity < 255) {
            canvas.saveLayerAlpha(0, 0, width, height, textOpacity);
        }
        background.setBounds(0, 0, width, height);
        background.draw(canvas);
        canvas.translate(0, (height - staticLayout.getHeight()) / 2f);
        boolean shadowDrawn = false;
        if (outlineText && outlineSize > 0) {
            setShadow(true);
            shadowDrawn = true;
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(outlineSize);
            textPaint.setColor(outlineColor);
            staticLayout.draw(canvas);
        }
        setShadow(!shadowDrawn);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        staticLayout.draw(canvas);
        canvas.restoreToCount(count);
    }

    private void setShadow(boolean on) {
        if (on && textShadowDy != 0) {
            textPaint.setShadowLayer(shadowRadius, 0, textShadowDy, shadowColor);
        } else {
            textPaint.clearShadowLayer();
        }
    }
}
