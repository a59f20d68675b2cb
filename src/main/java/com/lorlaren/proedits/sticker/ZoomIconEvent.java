/*
 * Does nothing on press, hands each move event to the view to resize and rotate the current
 * sticker, and on release reports the finished zoom to the view's listener.
 */
package com.lorlaren.proedits.sticker;

import android.view.MotionEvent;

/**
 * Dragging the icon scales and turns the current sticker about its centre.
 */
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        StickerView.OnStickerOperationListener listener = stickerView.getOnStickerOperationListener();
        // A release with no current sticker or no listener set is ignored.
        if (sticker != null && listener != null) {
            listener.onStickerZoomFinished(sticker);
        }
    }
}
