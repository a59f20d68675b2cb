package com.lorlaren.proedits.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A corner icon of the current sticker: its drawable is drawn centred on the corner named by
 * gravity (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right), and a press inside its radius
 * hands the touch to iconEvent.
 */
public class BitmapStickerIcon {

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;
    private float x;
    private float y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /**
     * Centres the icon on the corner of the sticker that gravity names.
     */
    public void setPosition(Sticker sticker) {
        float[] corners = sticker.getMappedBoundPoints();
        x = corners[gravity * 2];
        y = corners[gravity * 2 + 1];
    }

    public float getRadius() {
        return Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    public boolean contains(float touchX, float touchY) {
        return Math.hypot(touchX - x, touchY - y) <= getRadius();
    }

    public void draw(Canvas canvas) {
        float radius = getRadius();
        drawable.setBounds(Math.round(x - radius), Math.round(y - radius),
                Math.round(x + radius), Math.round(y + radius));
        drawable.draw(canvas);
    }
}
