package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Colour blend of the overlay bitmap (setBitmap) onto the photo: the overlay's hue and saturation
 * at the photo's luminance, kept within the displayable range.
 */
public class GPUImageColorBlendFilter extends IntensityBlendFilter {

    public GPUImageColorBlendFilter() {
        super("clamp(o + dot(b - o, vec3(0.3, 0.59, 0.11)), 0.0, 1.0)");
    }
}
