package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Multiply blend of the overlay bitmap (setBitmap) onto the photo: photo times overlay: always
 * darker, white leaves the photo unchanged.
 */
public class GPUImageMultiplyBlendFilter extends IntensityBlendFilter {

    public GPUImageMultiplyBlendFilter() {
        super("b * o");
    }
}
