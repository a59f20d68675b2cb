/*
 * FontHelper reports Store-row taps through the first method and other category taps through the
 * second.
 */
package com.lorlaren.proedits.font;

public interface FontBottomLastClickInterface {
    void onFontBottomLastItemClickListnear(int position);
    void onFontMainPos(int position);
}
