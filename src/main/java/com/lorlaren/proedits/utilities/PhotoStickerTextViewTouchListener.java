/*
 * Callback through which a touched view reports its selection and center point.
 */
package com.lorlaren.proedits.utilities;

public interface PhotoStickerTextViewTouchListener {
    void onTouch(boolean isSelected);
    void getMeaseurment(float centerX,float centerY);
}
