package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Difference blend of the overlay bitmap (setBitmap) onto the photo: the absolute difference of
 * photo and overlay.
 */
public class GPUImageDifferenceBlendFilter extends IntensityBlendFilter {

    public GPUImageDifferenceBlendFilter() {
        super("abs(b - o)");
    }
}
