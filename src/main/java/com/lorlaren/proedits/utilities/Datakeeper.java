/*
 * Each call opens the named preferences file in private mode, so a writer and a reader must pass
 * the same file name and key to meet.
 */
package com.lorlaren.proedits.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single strings in a named private preferences file.
 */
public class Datakeeper {

    public static String getStringFromPreferences(Context context, String defaultValue, String key, String preferencesName) {
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    public static void putStringInPreferences(Context context, String value, String key, String preferencesName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply() updates the in-memory copy at once and writes to disk in the background.
        editor.apply();
    }
}
