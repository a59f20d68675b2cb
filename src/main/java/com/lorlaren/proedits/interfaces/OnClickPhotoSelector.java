/*
 * Callback that reports a chosen gallery photo together with its list position.
 */
package com.lorlaren.proedits.interfaces;

import com.lorlaren.proedits.model.PhotoGallery;

public interface OnClickPhotoSelector {

    void onClickPhotoGallery(int position, PhotoGallery photoGallery);

}
