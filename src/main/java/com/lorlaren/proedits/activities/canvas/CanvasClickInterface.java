/*
 * Callback reporting which preset position the user tapped.
 */
package com.lorlaren.proedits.activities.canvas;

public interface CanvasClickInterface {
    void onCanvasItemClick(int position);
}
