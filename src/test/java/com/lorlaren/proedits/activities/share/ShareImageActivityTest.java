/*
 * Tests the screen shown after a picture is saved, using a JPEG put in the app's save folder
 * before each test. The first test works through the screen's actions in turn: caption editing,
 * sharing to a targeted app, to a missing app and to a chooser, saving a copy, and going home.
 * Each share intent is checked through assertSharesSaved. The second test opens the screen again
 * and again to follow when the rate sheet appears, and what its buttons start.
 */
package com.lorlaren.proedits.activities.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.DeviceMedia;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.sheet.ShareRoundedBottomSheet;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.Utils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareImageActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File saved;

    @Before
    public void savedPicture() throws Exception {
        saved = TestSupport.picture(new File(Constant.FOLDERNAME), "IMG_saved.jpg");
    }


    /**
     * Each call builds a fresh ShareImageActivity for the saved file. The rate-sheet test relies
     * on that to count separate visits.
     */
    private ActivityController<ShareImageActivity> open() {
        return Robolectric.buildActivity(ShareImageActivity.class,
                new Intent(app, ShareImageActivity.class).putExtra(Constant.PATH, saved.getAbsolutePath())).setup();
    }

    @Test
    public void showsCaptionsSharesSavesAndCloses() throws Exception {
        // A fake WhatsApp receiver for image sends is registered, so that share target resolves.
        // No Facebook entry exists, so the Facebook tap below takes the not-installed path.
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.ContactPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), whatsapp);
        ActivityController<ShareImageActivity> controller = open();
        ShareImageActivity share = controller.get();

        ImageView shown = share.findViewById(R.id.imge_share);
        // The picture loads asynchronously, so the test polls until the ImageView actually shows
        // it.
        TestSupport.settle(() -> TestSupport.showsPicture(shown));
        TextView label = share.findViewById(R.id.tvSave);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After 600 ms of main-looper time, a file that already lies in the save folder reads as
        // "Saved".
        assertEquals("Saved", label.getText().toString());

        share.findViewById(R.id.edtClipCopy).performClick();
        // Tapping the caption field opens an input dialog. Whatever is confirmed there is written
        // back into the field.
        android.app.Dialog caption = ShadowDialog.getLatestDialog();
        ((EditText) caption.findViewById(R.id.et_bubble_input)).setText("#sunset");
        caption.findViewById(R.id.tv_action_done).performClick();
        assertEquals("#sunset", ((TextView) share.findViewById(R.id.edtClipCopy)).getText().toString());

        share.findViewById(R.id.lin_whatsapp).performClick();
        Intent toApp = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", toApp.getPackage());
        assertSharesSaved(toApp);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Sharing to a single app also puts the caption on the clipboard, since the intent checked
        // above carries only the image.
        assertEquals("#sunset", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        share.findViewById(R.id.lin_fb).performClick();
        TextView missing = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The message names the package it looked for when no app resolves.
        assertEquals("No com.facebook.katana application available, please install to share.", missing.getText().toString());

        share.findViewById(R.id.lin_more1).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The "more" action wraps the same image send in a chooser intent.
        assertSharesSaved(chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        // Installed before the save, so the copy's location can be read back from
        // DeviceMedia.paths() afterwards.
        DeviceMedia.install();
        share.findViewById(R.id.lin_save).performClick();
        File copy = new File(DeviceMedia.paths().get(0));
        // The copy is written into the same save folder as the original and must decode to a real
        // picture.
        assertEquals(new File(Constant.FOLDERNAME), copy.getParentFile());
        assertTrue(TestSupport.isPicture(BitmapFactory.decodeFile(copy.getPath())));
        assertEquals("Image Saved !!!", ShadowToast.getTextOfLatestToast());

        shadowOf(share).clickMenuItem(R.id.action_add);
        assertEquals(HomeActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // The add action starts the home screen and finishes this one, so going back does not
        // return here.
        assertTrue(share.isFinishing());
        controller.pause();
    }

    /**
     * Checks that the intent sends the saved file through the app's FileProvider authority. The
     * Uri's last path segment carries the file name.
     */
    private void assertSharesSaved(Intent intent) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorlaren.proedits.fileprovider", uri.getAuthority());
        assertEquals(saved.getName(), uri.getLastPathSegment());
    }

    /**
     * The rate sheet comes on every second visit until the app is rated; feedback leaves it on,
     * rating turns it off. A pack unlocked by rating in the store (RATE_APP = "True") must not
     * stop the screen.
     */
    @Test
    public void offersTheRateSheetEverySecondVisitUntilRated() throws Exception {
        // Traced over six visits: 1 no sheet; 2 sheet, feedback starts the email; 3 no sheet; 4
        // sheet, rate opens the store page; 5 and 6 no sheet, since the app is now rated.
        Utils.putStringInPreferences(app, "True", "RATE_APP", "private");
        assertNull(visitAndChoose(R.id.btnFeedback));
        Intent feedback = visitAndChoose(R.id.btnFeedback);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:help@mail.example", feedback.getDataString());
        assertNull(visitAndChoose(R.id.btnRate));
        assertEquals("market://details?id=com.lorlaren.proedits", visitAndChoose(R.id.btnRate).getDataString());
        assertNull(visitAndChoose(R.id.btnRate));
        assertNull(visitAndChoose(R.id.btnRate));
    }

    /** One visit: taps the button of the rate sheet if it shows; returns what that started, else null. */
    private Intent visitAndChoose(int button) {
        ActivityController<ShareImageActivity> visit = open();
        // 2000 ms of main-looper time lets the sheet's delayed appearance happen before the
        // fragments are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The loop taps only if a sheet was added. On visits with no sheet it does nothing and the
        // method returns null.
        for (Fragment fragment : visit.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareRoundedBottomSheet) {
                fragment.getView().findViewById(button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Intent started = shadowOf(visit.get()).getNextStartedActivity();
        // Tearing the visit down fully keeps each open() a separate visit for the
        // every-second-visit count.
        visit.pause().stop().destroy();
        return started;
    }
}
