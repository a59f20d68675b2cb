package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Normal blend of the overlay bitmap (setBitmap) onto the photo: the overlay laid over the photo.
 */
public class GPUImageNormalBlendFilter extends IntensityBlendFilter {

    public GPUImageNormalBlendFilter() {
        super("o");
    }
}
