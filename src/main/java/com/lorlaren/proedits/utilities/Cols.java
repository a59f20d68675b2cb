/*
 * Holds a fixed list of colour strings and turns any one of them into an Android colour int.
 */
package com.lorlaren.proedits.utilities;

import android.graphics.Color;

/**
 * The colour palette offered for backgrounds, as "#RRGGBB" strings.
 */
public class Cols {

    public static final String[] COLORS = {
            "#FFFFFF", "#000000", "#9E9E9E", "#607D8B", "#795548", "#F44336", "#E91E63", "#9C27B0",
            "#673AB7", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A",
            "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722"
    };

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse; each six-digit
     * entry of COLORS gives a fully opaque colour.
     */
    public static int getColorCode(String color) {
        return Color.parseColor(color);
    }
}
