/*
 * Callback that receives the adapter position of a tapped sticker.
 */
package com.lorlaren.proedits.adapters;

public interface StickerItemClickListner {
    void onStickerItemClickListnear(int position);
}
