/*
 * Callback that receives a newly chosen color as an int value.
 */
package com.lorlaren.proedits.activities.collapse;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
