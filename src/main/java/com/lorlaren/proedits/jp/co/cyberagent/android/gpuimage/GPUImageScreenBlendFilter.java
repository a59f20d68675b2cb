package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Screen blend of the overlay bitmap (setBitmap) onto the photo: the inverse of multiplying the
 * inverses: always lighter, black leaves the photo unchanged.
 */
public class GPUImageScreenBlendFilter extends IntensityBlendFilter {

    public GPUImageScreenBlendFilter() {
        super("1.0 - (1.0 - b) * (1.0 - o)");
    }
}
