package com.lorlaren.proedits.model;

import android.graphics.Typeface;

/**
 * One font in the text tool's font strip: the name shown and the typeface it is drawn with.
 */
public class Font_Model {

    private String fontName;
    private Typeface fontFace;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Typeface getFontFace() {
        return fontFace;
    }

    public void setFontFace(Typeface fontFace) {
        this.fontFace = fontFace;
    }
}
