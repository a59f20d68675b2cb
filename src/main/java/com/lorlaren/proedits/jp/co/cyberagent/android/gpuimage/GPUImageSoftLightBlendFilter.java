package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Soft-light blend of the overlay bitmap (setBitmap) onto the photo: a gentle light: (1 - 2 *
 * overlay) * photo^2 + 2 * overlay * photo.
 */
public class GPUImageSoftLightBlendFilter extends IntensityBlendFilter {

    public GPUImageSoftLightBlendFilter() {
        super("(1.0 - 2.0 * o) * b * b + 2.0 * o * b");
    }
}
