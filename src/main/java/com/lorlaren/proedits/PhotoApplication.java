package com.lorlaren.proedits;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;

import com.lorlaren.proedits.utilities.Constant;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * The app: sets up the image loader, the storage folders and the title font, and keeps the
 * stored purchase flag and a few values shared between screens.
 */
public class PhotoApplication extends Application {

    private static final String TAG = "PhotoApplication";
    private static final String PURCHASE_PREFERENCES = "purchase";
    private static final String KEY_PURCHASED = "purchased";

    // Set once an interstitial or the rate prompt has been shown in this run.
    public static boolean Displayed = false;
    // The filter category last chosen in the editor.
    public static int filterSelectionPosition = 0;
    // Font of the effect screen's titles.
    public static Typeface mont;

    @Override
    public void onCreate() {
        super.onCreate();
        Constant.setDirectories();
        getImageLoader(this);
        mont = Typeface.createFromAsset(getAssets(), Constant.RegularFontsFile[1]);
    }

    /**
     * The shared loader, configured on first use.
     */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(getDisplayOptions(context))
                    .build();
            imageLoader.init(configuration);
        }
        return imageLoader;
    }

    public static DisplayImageOptions getDisplayOptions(Context context) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Like getDisplayOptions, showing placeholder while loading and for a missing or failed image.
     */
    public static DisplayImageOptions getDisplayOptions(Context context, int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static void logPrint(String message) {
        Log.d(TAG, message);
    }

    /**
     * True once a purchase has been stored on this device.
     */
    public static boolean getPurchasePreference(Context context) {
        return context.getSharedPreferences(PURCHASE_PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_PURCHASED, false);
    }

    /**
     * Stores that the purchase was made.
     */
    public static void savePurchasePreference(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PURCHASE_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_PURCHASED, true);
        editor.apply();
    }
}
