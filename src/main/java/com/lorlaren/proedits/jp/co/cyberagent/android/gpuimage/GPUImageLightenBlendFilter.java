package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Lighten blend of the overlay bitmap (setBitmap) onto the photo: the lighter of photo and
 * overlay, channel by channel.
 */
public class GPUImageLightenBlendFilter extends IntensityBlendFilter {

    public GPUImageLightenBlendFilter() {
        super("max(b, o)");
    }
}
