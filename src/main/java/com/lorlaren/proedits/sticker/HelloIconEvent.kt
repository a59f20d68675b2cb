package com.lorlaren.proedits.sticker

import android.view.MotionEvent

/**
 * The editor's own menu icons: releasing the icon reports an edit tap and reads openMenu, whose
 * getter does what the icon stands for.
 */
abstract class HelloIconEvent : StickerIconEvent {

    abstract val openMenu: Int

    override fun onActionDown(stickerView: StickerView, event: MotionEvent) {
    }

    override fun onActionMove(stickerView: StickerView, event: MotionEvent) {
    }

    override fun onActionUp(stickerView: StickerView, event: MotionEvent) {
        val sticker = stickerView.currentSticker
        if (sticker != null) {
            stickerView.onStickerOperationListener?.onStickereditTapped(sticker)
        }
        openMenu
    }
}
