/*
 * Callback contract for a font list tap, passing the chosen Typeface and its list position.
 */
package com.lorlaren.proedits.font;

import android.graphics.Typeface;

public interface FontItemClickInterface {
    public void onFontItemListClickListnear(Typeface tf, int position);
}
