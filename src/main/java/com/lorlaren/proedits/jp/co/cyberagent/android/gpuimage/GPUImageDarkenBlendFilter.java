package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

/**
 * Darken blend of the overlay bitmap (setBitmap) onto the photo: the darker of photo and overlay,
 * channel by channel.
 */
public class GPUImageDarkenBlendFilter extends IntensityBlendFilter {

    public GPUImageDarkenBlendFilter() {
        super("min(b, o)");
    }
}
