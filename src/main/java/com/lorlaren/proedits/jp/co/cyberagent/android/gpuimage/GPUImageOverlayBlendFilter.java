package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Overlay blend of the overlay bitmap (setBitmap) onto the photo: multiply where the photo is dark
 * and screen where it is light, with doubled strength.
 */
public class GPUImageOverlayBlendFilter extends IntensityBlendFilter {

    public GPUImageOverlayBlendFilter() {
        super("mix(2.0 * b * o, 1.0 - 2.0 * (1.0 - b) * (1.0 - o), step(0.5, b))");
    }
}
