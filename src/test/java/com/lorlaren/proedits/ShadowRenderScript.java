package com.lorlaren.proedits;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RenderScript does nothing under Robolectric (its native calls are empty), so a RenderScript blur
 * would hand the picture back unblurred. This shadow reports RenderScript as unavailable, as a
 * device without it does; code that has a fallback for that (the Glide blur transformation's own
 * Java blur) then runs it.
 */
@Implements(RenderScript.class)
public class ShadowRenderScript {

    @Implementation
    protected static RenderScript create(Context context) {
        throw new RSRuntimeException("no RenderScript under Robolectric");
    }
}
