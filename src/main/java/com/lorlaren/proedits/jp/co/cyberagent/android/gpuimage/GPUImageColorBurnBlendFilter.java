package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Colour-burn blend of the overlay bitmap (setBitmap) onto the photo: the photo darkened by the
 * overlay, raising contrast: 1 - (1 - photo) / overlay.
 */
public class GPUImageColorBurnBlendFilter extends IntensityBlendFilter {

    public GPUImageColorBurnBlendFilter() {
        super("clamp(1.0 - (1.0 - b) / max(o, vec3(0.0001)), 0.0, 1.0)");
    }
}
