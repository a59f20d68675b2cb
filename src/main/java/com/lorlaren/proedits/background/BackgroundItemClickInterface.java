package com.lorlaren.proedits.background;

/**
 * Click callback for the background item adapters
 */
public interface BackgroundItemClickInterface {
    /**
     * Receives the tapped adapter position. The helper acts only on non-negative values.
     */
    void onBackgroundItemClickListener(int position);
}
