package com.lorlaren.proedits.blanding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminosityBlendFilter;

/**
 * Static helpers that blend an overlay onto squareBitmap on the GPU. Each returns a new filtered
 * bitmap, or null when loading, filtering or memory fails, so callers must check for null.
 */
public class BlandUtill {

    private GPUImageAlphaBlendFilter gpuImageAlphaBlendFilter;

    /**
     * Reads the overlay from a content Uri on the calling thread. The other helpers read it from
     * a file path instead.
     */
    public static Bitmap setNormalBlend(Context context, Uri blandingUri, int blandingIntensity, Bitmap squareBitmap) {
        // The cast comes before the division so the fraction survives: 75 gives 0.75f, where
        // integer division would give 0. A slider range of 0 to 100 maps to 0.0 to 1.0.
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {
            // get bitmap from selected Overlay
            Bitmap blandingBitmap;
            try (InputStream blandingStream = context.getContentResolver().openInputStream(blandingUri)) {
                blandingBitmap = BitmapFactory.decodeStream(blandingStream);
            }
            // get instance of  bland filter according to specific categories
            GPUImageNormalBlendFilter gpuImageNormalBlendFilter = new GPUImageNormalBlendFilter();


            // implant current bland filter with Intensity, bitmap
            gpuImageNormalBlendFilter.setIntensity(mIntensity);
            // decodeStream yields null when the data cannot be decoded, and that null is handed to
            // the filter as is.
            gpuImageNormalBlendFilter.setBitmap(blandingBitmap);

            // Each call makes its own GPUImage, so no image or filter state carries over from
            // earlier calls.
            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageNormalBlendFilter);
            // This must run after setImage and setFilter, because the render uses whatever image
            // and filter this instance holds at that moment.
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            // Exceptions such as an unopenable Uri or a failed render are printed and end in the
            // null return below.
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        // Reached after any caught Exception or OutOfMemoryError. The out-of-memory case is
        // swallowed without any log.
        return null;
    }

    /**
     * Same steps as setNormalBlend, except that the overlay comes from getBitmapFromAsset, which
     * reads it from a file path.
     */
    public static Bitmap setColorBurn(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {
            // Logs the computed intensity at error level on every call, for example 0.5 for an
            // input of 50.
            Log.e("mIntensity", "" + mIntensity);
            // get bitmap from selected Overlay
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageColorBurnBlendFilter gpuImageColorBurnBlendFilter = new GPUImageColorBurnBlendFilter();

            // implant current bland filter with Intensity, bitmap
            gpuImageColorBurnBlendFilter.setIntensity(mIntensity);
            gpuImageColorBurnBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageColorBurnBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

    /**
     * Darken variant of the same load, configure, render sequence, with the same null return on
     * failure.
     */
    public static Bitmap setDarkenBlend(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {
            // get bitmap from selected Overlay
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageDarkenBlendFilter gpuImageDarkenBlendFilter = new GPUImageDarkenBlendFilter();

            // implant current bland filter with Intensity, bitmap
            gpuImageDarkenBlendFilter.setIntensity(mIntensity);
            gpuImageDarkenBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageDarkenBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

    /**
     * Colour variant: the overlay's hue and saturation at the picture's luminance.
     */
    public static Bitmap setcolorBlend(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {
            // get bitmap from selected Overlay
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageColorBlendFilter gpuImageColorBlendFilter = new GPUImageColorBlendFilter();

            // implant current bland filter with Intensity, bitmap
            gpuImageColorBlendFilter.setIntensity(mIntensity);
            gpuImageColorBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageColorBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

    /**
     * Same sequence as the other helpers, built on GPUImageHardLightBlendFilter.
     */
    public static Bitmap setHardLightBlend(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {
            // get bitmap from selected Overlay
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageHardLightBlendFilter gpuImageHardLightBlendFilter = new GPUImageHardLightBlendFilter();

            // implant current bland filter with Intensity, bitmap
            gpuImageHardLightBlendFilter.setIntensity(mIntensity);
            gpuImageHardLightBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageHardLightBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

    /**
     * Lighten variant. Intensity 100 gives 1.0f, and 0 gives 0.0f.
     */
    public static Bitmap setLightenBlend(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {
            // get bitmap from selected Overlay
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageLightenBlendFilter gpuImageLightenBlendFilter = new GPUImageLightenBlendFilter();

            // implant current bland filter with Intensity, bitmap
            gpuImageLightenBlendFilter.setIntensity(mIntensity);
            gpuImageLightenBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageLightenBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

    /**
     * Multiply variant of the setColorBurn sequence. It also logs the intensity at error level.
     */
    public static Bitmap setMultiplyBlend(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {
            Log.e("mIntensity", "" + mIntensity);

            // get bitmap from selected Overlay
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageMultiplyBlendFilter gpuImageMultiplyBlendFilter = new GPUImageMultiplyBlendFilter();

            // implant current bland filter with Intensity, bitmap
            gpuImageMultiplyBlendFilter.setIntensity(mIntensity);
            gpuImageMultiplyBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageMultiplyBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }


    /**
     * Overlay-mode variant. The overlay bitmap may be null if the Glide load is still running.
     */
    public static Bitmap setOverlayBlend(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {

            // get bitmap from selected Overlay
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageOverlayBlendFilter gpuImageOverlayBlendFilter = new GPUImageOverlayBlendFilter();

            // implant current bland filter with Intensity, bitmap
            gpuImageOverlayBlendFilter.setIntensity(mIntensity);
            gpuImageOverlayBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageOverlayBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

    /**
     * Screen-mode variant, following the same sequence and the same null-on-failure rule.
     */
    public static Bitmap setScreenBlend(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {

            // get bitmap from selected Overlay
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageScreenBlendFilter gpuImageScreenBlendFilter = new GPUImageScreenBlendFilter();

            // implant current bland filter with Intensity, bitmap
            gpuImageScreenBlendFilter.setIntensity(mIntensity);
            gpuImageScreenBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageScreenBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

// soft light

    public static Bitmap setSoftLightBlend(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {
        // Soft light variant, a gentler light than setHardLightBlend.
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {

            // get bitmap from selected Overlay
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageSoftLightBlendFilter gpuImageScreenBlendFilter = new GPUImageSoftLightBlendFilter();

            // implant current bland filter with Intensity, bitmap
            gpuImageScreenBlendFilter.setIntensity(mIntensity);
            gpuImageScreenBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageScreenBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

    //Difference
    public static Bitmap setDifferenceBlend(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {
        // Difference variant. Same conversion as above, so 40 becomes 0.4f.
        float mIntensity = (float) blandingIntensity / 100.0f;
        try {
            // get bitmap from selected Overlay
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);

            GPUImageDifferenceBlendFilter gpuImageScreenBlendFilter = new GPUImageDifferenceBlendFilter();

            // implant current bland filter with Intensity, bitmap
            gpuImageScreenBlendFilter.setIntensity(mIntensity);
            gpuImageScreenBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);

            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageScreenBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

    //Color dodge
    public static Bitmap setColorDude(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {

        // For color dodge, luminosity and hue, the filter gets only the overlay bitmap, and no
        // intensity is set on it.
        try {
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageColorDodgeBlendFilter gpuImageColorDudeBlendFilter = new GPUImageColorDodgeBlendFilter();
            // implant current bland filter with bitmap
            gpuImageColorDudeBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageColorDudeBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }
    //Luminocity
    public static Bitmap setLuminocity(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {

        // Luminosity variant. Any failure, including running out of memory, ends in null.
        try {
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            // get instance of  bland filter according to specific categories
            GPUImageLuminosityBlendFilter gpuImageLuminosityBlendFilter = new GPUImageLuminosityBlendFilter();

            gpuImageLuminosityBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageLuminosityBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

    //Hue
    public static Bitmap setHue(Context context, String urlPathOverlayImage, int blandingIntensity, Bitmap squareBitmap) {

        // Hue variant. Like the others, it renders through a fresh GPUImage and returns null on
        // failure.
        try {
            Bitmap blandingBitmap = getBitmapFromAsset(context, urlPathOverlayImage, blandingIntensity);
            GPUImageHueBlendFilter gpuImageHueBlendFilter = new GPUImageHueBlendFilter();
            gpuImageHueBlendFilter.setBitmap(blandingBitmap);

            GPUImage blandingGPUImage = new GPUImage(context);
            // set image on which  bland need to apply
            blandingGPUImage.setImage(squareBitmap);
            // set particular  bland filter

            blandingGPUImage.setFilter(gpuImageHueBlendFilter);
            Bitmap outPutBitmap = blandingGPUImage.getBitmapWithFilterApplied();

            return outPutBitmap;
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        return null;
    }

    /**
     * Decodes the overlay file at urlPathOverlayImage on the calling thread; null when it cannot
     * be read.
     */
    public static Bitmap getBitmapFromAsset(Context context, String urlPathOverlayImage, int blandingIntensity) {
        final Bitmap[] bitmap = {null};
        try {

            bitmap[0] = BitmapFactory.decodeFile(urlPathOverlayImage);
            return bitmap[0];
        } catch (OutOfMemoryError outOfMemoryError) {
            // On OutOfMemoryError the slot is still null.
            return bitmap[0];
        }
    }


}
