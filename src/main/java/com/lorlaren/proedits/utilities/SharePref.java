/*
 * Wraps the app's private SharedPreferences file in a process-wide singleton with typed getters
 * and setters for a fixed set of keys. getInstance must run first: it opens the file named after
 * the package and keeps one shared Editor in static fields, and every other method works through
 * those fields. Each setter puts one key and applies it asynchronously, except the in-app price
 * setter, which commits. Each getter supplies its own default when its key is absent.
 */
package com.lorlaren.proedits.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {

    /**
     * Created eagerly and shared by every caller; the instance holds no state of its own, since
     * the preferences and editor live in static fields.
     */
    private static SharePref sharePref = new SharePref();

    private static final String NAME = "NAME";
    private static final String ISDOWNLOAD = "ISDOWNLOAD";
    private static final String backup = "backup";
    private static final String IMAGE = "IMAGE";
    private static final String ISFROM = "ISFROM";
    private static final String WATERMARK = "WATERMARK";
    private static final String RATE = "RATE";
    private static final String inAppPrice = "inAppPrice";
    private static final String autoSave = "autoSave";
    private static final String sticker = "sticker";
    private static final String imageQuality = "imageQuality";

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    private SharePref() { }

    /**
     * Only the first call opens the file, so later calls ignore their context; every setter and
     * getter throws a NullPointerException if this has never run, because both static fields start
     * out null.
     */
    public static SharePref getInstance(Context context) {

        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
        return sharePref;
    }

    public void setName(String msg) {
        editor.putString(NAME, msg);
        editor.apply();
    }

    public String getName() {
        return sharedPreferences.getString(NAME, "Your name");
    }

    public int getIsdownload() {
        return sharedPreferences.getInt(ISDOWNLOAD, 0);
    }

    public void setIsdownload(int msg) {
        editor.putInt(ISDOWNLOAD, msg);
        editor.apply();
    }


    /**
     * Removes the NAME key, after which getName returns its default "Your name".
     */
    public void removeCardOfTheDay() {
        editor.remove(NAME);
        editor.apply();
    }

    public void setBackup(int i) {
        editor.putInt(backup, i);
        editor.apply();
    }

    public int getBackup() {
        return sharedPreferences.getInt(backup, 0);
    }

    /**
     * Clears every key in the file, so each getter falls back to its default; for example,
     * getImageQuality then returns 85 and getAutoSave returns true.
     */
    public void clearAll() {
        editor.clear();
        editor.apply();
    }


    public void setImage(String path) {
        editor.putString(IMAGE, path);
        editor.apply();
    }

    public String getImage() {
        return sharedPreferences.getString(IMAGE, "");
    }

    public void setIsfrom(int msg) {
        editor.putInt(ISFROM, msg);
        editor.apply();
    }

    public int getIsfrom() {
        return sharedPreferences.getInt(ISFROM, 0);
    }

    public void setWatermark(boolean msg) {
        editor.putBoolean(WATERMARK, msg);
        editor.apply();
    }

    public boolean getWatermark() {
        return sharedPreferences.getBoolean(WATERMARK, false);
    }

    public void setRate(boolean msg) {
        editor.putBoolean(RATE, msg);
        editor.apply();
    }

    public boolean getRate() {
        return sharedPreferences.getBoolean(RATE, false);
    }

    public void setInappprice(String msg) {
        editor.putString(inAppPrice, msg);
        // commit writes synchronously and returns a success flag that is ignored here, unlike the
        // apply calls in the other setters.
        editor.commit();
    }

    public String getInappprice() {
        return sharedPreferences.getString(inAppPrice, "");
    }

    public void setAutosave(boolean msg) {
        editor.putBoolean(autoSave, msg);
        editor.apply();
    }

    public boolean getAutoSave() {
        // Autosave counts as on until it is explicitly set to false.
        return sharedPreferences.getBoolean(autoSave, true);
    }

    public void setSticker(boolean msg) {
        editor.putBoolean(sticker, msg);
        editor.apply();
    }

    public boolean getSticker() {
        return sharedPreferences.getBoolean(sticker, false);
    }

    public int getImageQuality() {
        return sharedPreferences.getInt(imageQuality , 85);
    }

    public void setImagequality(int msg) {
        editor.putInt(imageQuality, msg);
        editor.apply();
    }

}
