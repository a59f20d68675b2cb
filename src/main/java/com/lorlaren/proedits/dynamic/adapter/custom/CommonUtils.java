/*
 * Provides a static weighted text-length measure that both input dialogs call on each text change.
 */
package com.lorlaren.proedits.dynamic.adapter.custom;

public class CommonUtils {

    private static int lastClickViewId;
    private static long lastClickTime;
    private static final int KEY_PREVENT_TS = -20000;
    private static String TAG = "CommonUtils";

    // ASCII characters count as half a character, everything else as one
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            // Code 0, code 127 and every non-ASCII char count as one; a surrogate pair counts as
            // two.
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        // Math.round rounds halves up, so "abc" gives 1.5 and returns 2; empty input returns 0.
        return Math.round(len);
    }
}
