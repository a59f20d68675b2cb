package com.lorlaren.proedits.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.core.content.FileProvider;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.Dimension;
import com.lorlaren.proedits.watermark.Item;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared static helpers: logging, connectivity, pack folder listings, preferences, image sizing
 * and rotation, panel switching, the watermark choices and sharing.
 */
public class Utils {

    // Key and file of the hashtag added to shared images.
    public static final String PREF_HASHTAG = "hashtag";
    public static final String PREF_HASHTAG_KEY = "hashtag_preferences";

    private static final AtomicInteger lastId = new AtomicInteger();

    public static void Log(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    /**
     * Closes the stream, if any, for the clean-up after a failed read or write; a failure to close
     * is only printed.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean checkInternetConenction(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Full paths of the .png files in the folder, sorted by name, so two folders whose files are
     * named alike pair up by index. Null when the folder does not exist.
     */
    public static String[] getPNGListfromfolder(String folderPath) {
        return listFiles(folderPath, Constant.PNG);
    }

    /**
     * Full paths of the font files (.ttf, .otf) in the folder, sorted by name; empty when the
     * folder does not exist.
     */
    public static List<String> getTextListfromfolder(String folderPath) {
        List<String> fonts = new ArrayList<>();
        String[] files = listFiles(folderPath, ".ttf", ".otf");
        if (files != null) {
            fonts.addAll(Arrays.asList(files));
        }
        return fonts;
    }

    private static String[] listFiles(String folderPath, final String... extensions) {
        File[] files = new File(folderPath).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase(Locale.US);
                for (String extension : extensions) {
                    if (name.endsWith(extension)) {
                        return file.isFile();
                    }
                }
                return false;
            }
        });
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }

    public static String getStringFromPreferences(Context context, String defaultValue, String key, String preferencesName) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putStringInPreferences(Context context, String value, String key, String preferencesName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static int getIntFromPreferences1(Context context, int defaultValue, String key, String preferencesName) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putIntInPreferences1(Context context, int value, String key, String preferencesName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns the path unchanged when its EXIF orientation is normal. Otherwise writes an upright
     * copy into Constant.TEMP_DIRECTORY and returns that copy's path; the original is not
     * touched. A file that cannot be read or written leaves the path unchanged.
     */
    public static String checkImageNeedToRotate(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return imagePath;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            File folder = new File(Constant.TEMP_DIRECTORY);
            folder.mkdirs();
            File rotatedFile = new File(folder, Constant.PRO_EDITS + System.currentTimeMillis() + Constant.JPEG);
            FileOutputStream outputStream = new FileOutputStream(rotatedFile);
            rotated.compress(Bitmap.CompressFormat.JPEG, Constant.QULAITY, outputStream);
            outputStream.close();
            return rotatedFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return imagePath;
        }
    }

    /**
     * A new id on each call, unique while the app runs.
     */
    public static int createID() {
        return lastId.incrementAndGet();
    }

    /**
     * Hides each view at once. animType 1 is the panel animation the callers use; hiding needs
     * no animation, so the value is not read here.
     */
    public static void disableViewWithAnim(View[] views, int animType, Context context) {
        for (View view : views) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each view at once; with animType 1 it also slides in from the bottom.
     */
    public static void enableViewWithAnim(View[] views, int animType, Context context) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            if (animType == 1) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up));
            }
        }
    }

    /**
     * Fits imgSize into boundary keeping its aspect ratio; it only shrinks. For 2000x1000 in
     * 500x500 the result is 500x250.
     */
    public static Dimension getScaledDimension(Dimension imgSize, Dimension boundary) {
        int originalWidth = imgSize.getWidth();
        int originalHeight = imgSize.getHeight();
        int newWidth = originalWidth;
        int newHeight = originalHeight;

        if (originalWidth > boundary.getWidth()) {
            newWidth = boundary.getWidth();
            newHeight = (newWidth * originalHeight) / originalWidth;
        }
        if (newHeight > boundary.getHeight()) {
            newHeight = boundary.getHeight();
            newWidth = (newHeight * originalWidth) / originalHeight;
        }
        return new Dimension(newWidth, newHeight);
    }

    /**
     * Scales the bitmap to fit maxWidth by maxHeight, keeping its aspect ratio. With a bound of 0
     * or less (a view not yet measured) the bitmap is returned as it is.
     */
    public static Bitmap resizeBitmap(Context context, Bitmap bitmap, int maxWidth, int maxHeight) {
        if (maxWidth > 0 && maxHeight > 0) {
            float ratioBitmap = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            float ratioMax = (float) maxWidth / (float) maxHeight;
            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
        }
        return bitmap;
    }

    /**
     * The watermark choices, in the order WatermarkAdapter lays out: 0 none, 1 to 3 the user's
     * name as text (SharePref), 4 the logo image.
     */
    public static List<Item> listofWatermark(Context context) {
        String name = SharePref.getInstance(context).getName();
        List<Item> items = new ArrayList<>();
        items.add(new Item(R.drawable.ic_close_svg, 0, "None", false, false));
        items.add(new Item(0, 1, name, false, false));
        items.add(new Item(0, 1, name, false, false));
        items.add(new Item(0, 1, name, false, false));
        items.add(new Item(R.drawable.ic_watermark, 0, "Logo", false, false));
        return items;
    }

    /**
     * Offers the file to any app that takes an image, through the app's FileProvider.
     */
    public static void shareFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + Constant.FILEPROVIDER, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void showAlertDialogBox(Context context, String title, String message) {
        ConstantUtil.showAlertDialogBox(context, title, message);
    }
}
