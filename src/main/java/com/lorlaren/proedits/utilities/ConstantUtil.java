package com.lorlaren.proedits.utilities;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

/**
 * Purchase state, the photo intent keys and a few shared helpers.
 */
public class ConstantUtil {

    // Both stay true while nothing is purchased: ads show and pro items stay locked.
    public static boolean isInAppPurchesed = true;
    public static boolean isAddvertiseShow = true;

    // Intent keys: the path of the picked or captured photo, and where it came from.
    public static final String CAP_GAL_PATH = "cap_gal_path";
    public static final String ISFROM = "isfrom";

    public static final String APP_NAME = "Pro Edits";

    // Set by the editor from its "Image", "TitleText" and "SubTitleText" extras.
    public static String DynamicImageMesurement;
    public static String titleText;
    public static String subtitletext;

    public static void showAlertDialogBox(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Creates the folder for the temporary images passed between screens.
     */
    public static void createExtrTempFolder() {
        new File(Constant.TEMP_DIRECTORY).mkdirs();
    }
}
