package com.lorlaren.proedits.utilities;

import android.os.Environment;

import com.lorlaren.proedits.CommonUtils;
import com.lorlaren.proedits.R;

/**
 * Values shared across the app: storage folders, file extensions, intent keys, request codes and
 * the broadcast actions that refresh the editor after a store download.
 */
public class Constant {

    // Folders under <external storage>/<CommonUtils.FOLDERNAME>. FOLDERNAME holds saved photos;
    // the pack and temp folders start with a dot so media scans skip them.
    public static String FOLDERNAME;
    public static String FILTER_DIRECTORY;
    public static String FONT_DIRECTORY;
    public static String STRIKER_DIRECTORY;
    public static String OVERLAY_DIRECTORY;
    public static String BACKGROUND_DIRECTORY;
    public static String TEMP_DIRECTORY;

    static {
        setDirectories();
    }

    /**
     * Builds the folder paths from the current external storage root. PhotoApplication calls it
     * again on each start, so the paths follow the root when it changes within one process.
     */
    public static void setDirectories() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + CommonUtils.FOLDERNAME;
        FOLDERNAME = root;
        FILTER_DIRECTORY = root + "/.filter";
        FONT_DIRECTORY = root + "/.font";
        STRIKER_DIRECTORY = root + "/.sticker";
        OVERLAY_DIRECTORY = root + "/.overlay";
        BACKGROUND_DIRECTORY = root + "/.background";
        TEMP_DIRECTORY = root + "/.temp";
    }

    public static final String PNG = ".png";
    // Also used as a regular expression by replaceFirst, where the dot matches any character.
    public static final String JPEG = ".jpg";
    public static final String ZIP = ".zip";

    public static final String APPNAME = "ProEdits";
    // Prefix of the temporary image files passed between screens.
    public static final String PRO_EDITS = "ProEdits_";
    // The app's store id, used in the store links.
    public static final String INAPPID = "com.lorlaren.proedits";
    // Appended to the package name to form the FileProvider authority.
    public static final String FILEPROVIDER = ".fileprovider";
    public static final String NO_INTERNET = "No Internet connection";
    // Placeholder text of a new text sticker.
    public static final String WRITEHERE = "Write Here";

    // Intent and bundle keys
    public static final String CROPNAME = "cropname";
    public static final String POS = "pos";
    public static final String POSITION = "position";
    public static final String DENSITY = "density";
    public static final String PATH = "path";
    public static final String NAME = "name";
    public static final String SELECTIONTAG = "selectiontag";
    public static final String IMAGE_ARRAY = "image_array";
    public static final String PICSTICKERPATH = "picstickerpath";
    public static final String PICNAME = "picname";
    public static final String M_POS = "m_pos";
    // Arguments of the exit sheet: the two button labels and the visibility flag.
    public static final String KEY1 = "b1";
    public static final String KEY2 = "b2";
    public static final String KEY3 = "k1";

    // Request codes
    public static final int CROP_INTENT = 101;
    public static final int STICKER_INTENT = 2;

    // Compression quality of the images written between screens.
    public static final int QULAITY = 100;

    // Distance in pixels within which a moved sticker shows the centre guides.
    public static final float GAP = 10f;

    // Local broadcast actions sent after a store download, with the extra "message".
    public static final String UPDATE_FILTER = "update_Filter";
    public static final String UPDATE_FONT = "update_Font";
    public static final String UPDATE_BACKGROUND = "update_Background";
    public static final String UPDATE_OVERLAY = "update_Overlay";

    // Frame backgrounds and their thumbnails, index-aligned.
    public static final int[] FRAME_IMAGES = {
            R.drawable.frame0, R.drawable.frame1, R.drawable.frame2, R.drawable.frame3
    };
    public static final int[] FRAME_THUMB_IMAGES = {
            R.drawable.frame_thumb0, R.drawable.frame_thumb1, R.drawable.frame_thumb2, R.drawable.frame_thumb3
    };

    // Built-in fonts: display names and their asset paths, index-aligned.
    public static final String[] RegularFonts = {
            "DejaVu Sans", "DejaVu Sans Bold", "DejaVu Serif", "DejaVu Serif Italic", "DejaVu Sans Mono"
    };
    public static final String[] RegularFontsFile = {
            "fonts/DejaVuSans.ttf", "fonts/DejaVuSans-Bold.ttf", "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSerif-Italic.ttf", "fonts/DejaVuSansMono.ttf"
    };

    // Screen width in pixels, stored by the screens that measure it.
    public static int screen_width;

    public static void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
