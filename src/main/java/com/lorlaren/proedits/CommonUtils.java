package com.lorlaren.proedits;

/**
 * App-wide names: the version label sent with store requests and the folder under external
 * storage that holds the app's files.
 */
public class CommonUtils {
    public static String LITE = "lite";
    public static String FOLDERNAME = "ProEdits";
}
