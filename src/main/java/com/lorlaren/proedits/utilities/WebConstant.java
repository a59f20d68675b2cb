/*
 * Holds platform and version string constants; LITE, not final, takes CommonUtils.LITE's value at
 * class initialization.
 */
package com.lorlaren.proedits.utilities;

import com.lorlaren.proedits.CommonUtils;

public class WebConstant {
    public static final String ANDROID = "android";
    public static final String VER = "3.5.08";
    public static final String VER_ID = "3015";
    public static String LITE = CommonUtils.LITE;
}
