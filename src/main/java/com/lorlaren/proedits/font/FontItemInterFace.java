/*
 * Callback contract that reports a tapped font item by its list position only.
 */
package com.lorlaren.proedits.font;

public interface FontItemInterFace {
    public void onFontItemClickListnear(int position);
}
