package com.lorlaren.proedits;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * GPUImage renders through OpenGL ES, which Robolectric lacks: the real constructor throws
 * (no GLES 2 reported) and, past it, getBitmapWithFilterApplied fails in EGL's native code. This
 * shadow keeps what the app hands to the renderer (the picture and the filter with its
 * parameters) and fails where the renderer would run, so the app takes its own error path, unless
 * a test gives the bitmap the renderer hands back ({@link #output}). Tests use it with
 * {@code @Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")}.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {

    /** The picture and the filter of the last render asked for, in this test. */
    public static Bitmap image;
    public static GPUImageFilter filter;
    /** The render's result a test gives; with none, a render fails. */
    public static Bitmap output;

    private Bitmap currentImage;
    private GPUImageFilter currentFilter;

    @Resetter
    public static void reset() {
        image = null;
        filter = null;
        output = null;
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        currentImage = bitmap;
    }

    @Implementation
    protected void setFilter(GPUImageFilter gpuImageFilter) {
        currentFilter = gpuImageFilter;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        image = currentImage;
        filter = currentFilter;
        if (output != null) {
            return output;
        }
        throw new IllegalStateException("no OpenGL ES renderer under Robolectric");
    }

    /** A private field of a GPUImage filter (its parameters have no getters). */
    public static Object field(Object filter, String name) throws ReflectiveOperationException {
        for (Class<?> type = filter.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(filter);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
