package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Hard-light blend of the overlay bitmap (setBitmap) onto the photo: the overlay blend with the two
 * swapped, multiply where the overlay is dark and screen where it is light.
 */
public class GPUImageHardLightBlendFilter extends IntensityBlendFilter {

    public GPUImageHardLightBlendFilter() {
        super("mix(2.0 * b * o, 1.0 - 2.0 * (1.0 - b) * (1.0 - o), step(0.5, o))");
    }
}
