package com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMixBlendFilter;

/**
 * The shader the blend filters here share: the overlay bitmap (setBitmap) is blended onto the photo
 * channel by channel by each filter's own formula of photo b and overlay o. The overlay's own
 * transparency lets the photo show through, and the intensity mixes the blended result with the
 * original photo: 0 gives the photo, 1 (the default) the full blend.
 */
public class IntensityBlendFilter extends GPUImageMixBlendFilter {

    IntensityBlendFilter(String blend) {
        super("varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                "\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " uniform lowp float mixturePercent;\n" +
                "\n" +
                " void main()\n" +
                " {\n" +
                "     mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "     mediump vec3 b = base.rgb;\n" +
                "     mediump vec3 o = overlay.rgb / max(overlay.a, 0.0001);\n" +
                "     mediump vec3 blended = " + blend + ";\n" +
                "     mediump vec3 result = mix(b, blended, overlay.a);\n" +
                "     gl_FragColor = vec4(mix(b, result, mixturePercent), base.a);\n" +
                " }", 1.0f);
    }

    /**
     * Strength of the blend, 0 to 1.
     */
    public void setIntensity(float intensity) {
        setMix(intensity);
    }
}
