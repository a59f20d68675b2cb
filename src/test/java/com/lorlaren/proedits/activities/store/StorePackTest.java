/*
 * Downloads packs from each store tab and checks what that download leaves behind. For each tab
 * the first pack is free: its sheet, preview, unzipped file and database row are checked, along
 * with the update broadcasts and the labels shown after the store is reopened. The second test
 * taps the third pack, which leads to the Pro screen, and the second pack, which unlocks through a
 * store review and then downloads. The arrays are indexed by tab in the order Sticker, Filter,
 * Background, Font, Overlay. The helpers rely on StoreActivityTest.list and on waiting out the
 * adapters' 300 ms tap guard.
 */
package com.lorlaren.proedits.activities.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.inapppurchase.ProActivity;
import com.lorlaren.proedits.sheet.BottomSheetFragment;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.SQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A pack's preview sheet, its download and unzip, its row, the downloaded state, the update broadcast. */
@RunWith(RobolectricTestRunner.class)
public class StorePackTest extends AppTest {

    /**
     * Tab index of fonts. Downloaded font rows read "OPEN" instead of "Downloaded", and the Pro
     * font asks for a confirmation dialog first.
     */
    private static final int FONT = 3;
    /**
     * Per-tab path segment of each pack's URL on the content server, in tab order.
     */
    private static final String[] KINDS = {"sticker", "filter", "background", "font", "overlay"};
    /**
     * Per-tab database table that records the packs, in tab order.
     */
    private static final String[] TABLES = {"striker_category1", "Filter_Category1", "Background_category", "Font_Category", "Overlay_Category"};


    @Test
    public void freePackOfEachKindDownloadsIntoItsTableAndShowsDownloaded() throws Exception {
        String base = TestSupport.server().baseUrl();
        Context app = RuntimeEnvironment.getApplication();
        List<String> updates = new ArrayList<>();
        // Only four update actions are listened for. No sticker broadcast is expected, so the
        // sticker download adds nothing to updates.
        for (String action : new String[]{Constant.UPDATE_FILTER, Constant.UPDATE_BACKGROUND, Constant.UPDATE_FONT, Constant.UPDATE_OVERLAY}) {
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updates.add(intent.getAction() + ": " + intent.getStringExtra("message"));
                }
            }, new IntentFilter(action));
        }
        StoreActivity store = StoreActivityTest.openStore();
        String[] titles = {"Sticker", "Filter", "Background", "Font", "Overlay"};
        String[] names = {"Dots", "Vintage", "Pastel", "Mono", "Glow"};
        // One file that must exist once each tab's first pack has been unzipped into its
        // directory.
        String[] files = {Constant.STRIKER_DIRECTORY + "/Dots/Main/1.png", Constant.FILTER_DIRECTORY + "/Vintage/LUT/01.png",
                Constant.BACKGROUND_DIRECTORY + "/Pastel/Main/01.png", Constant.FONT_DIRECTORY + "/Mono/DejaVuSansMono-Oblique.ttf",
                Constant.OVERLAY_DIRECTORY + "/Glow/Main/01.png"};
        for (int tab = 0; tab < 5; tab++) {
            BottomSheetFragment sheet = tapPack(store, tab, 0);
            // The sheet title names the tab's kind, and a free pack's action reads "FREE".
            assertEquals(titles[tab], text(sheet, R.id.tvTitle));
            assertEquals(names[tab], text(sheet, R.id.tvName));
            assertEquals("FREE", text(sheet, R.id.tvAction));
            ImageView preview = sheet.getDialog().findViewById(R.id.ivUrl);
            // The preview <Name>_Full.jpg replaces the small placeholder, cropped to the view.
            TestSupport.settle(() -> preview.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == preview.getWidth());
            sheet.getDialog().findViewById(R.id.tvAction).performClick();
            // Waits for the unzipped file and for the row's label to change, since both happen
            // after the download finishes.
            assertDownloaded(store, tab, 0, files[tab]);
            try (Cursor row = SQLiteHelper.getInstance(app).getReadableDatabase().rawQuery(
                    "select name, download, image_url, zip_url from " + TABLES[tab] + " where id = ?", new String[]{String.valueOf(11 + 10 * tab)})) {
                assertTrue(row.moveToFirst());
                // For tab 0 this gives base + "sticker/Dots". Its image and zip URLs are that plus
                // ".jpg" and ".zip".
                String url = base + KINDS[tab] + "/" + names[tab];
                // The download column is stored as the text "true".
                assertEquals(Arrays.asList(names[tab], "true", url + ".jpg", url + ".zip"),
                        Arrays.asList(row.getString(0), row.getString(1), row.getString(2), row.getString(3)));
            }
        }
        // The broadcasts arrive in tab order. Each one carries its own message text.
        assertEquals(Arrays.asList("update_Filter: success", "update_Background: Update Background Success",
                "update_Font: Font Update success", "update_Overlay: Update Overlay Success"), updates);
        // A fresh store must read the downloaded state back, not just reflect the taps made in the
        // old one.
        StoreActivity again = StoreActivityTest.openStore();
        for (int tab = 0; tab < 5; tab++) {
            // The loop variable is copied because the lambda needs an effectively final value.
            int t = tab;
            TestSupport.settle(() -> StoreActivityTest.list(again, t).getChildCount() == 3);
            assertEquals(tab == FONT ? "OPEN" : "Downloaded", label(again, tab, 0));
        }
    }

    @Test
    public void proPackOpensProAndRatePackDownloadsAfterTheReview() throws Exception {
        TestSupport.server();
        StoreActivity store = StoreActivityTest.openStore();
        String[] rated = {Constant.STRIKER_DIRECTORY + "/Rings/Main/1.png", Constant.FILTER_DIRECTORY + "/Noir/LUT/01.png",
                Constant.BACKGROUND_DIRECTORY + "/Sunset/Main/01.png", Constant.FONT_DIRECTORY + "/MonoBold/DejaVuSansMono-BoldOblique.ttf",
                Constant.OVERLAY_DIRECTORY + "/Bokeh/Main/01.png"};
        for (int tab = 0; tab < 5; tab++) {
            // Index 2 of each tab is a Pro pack. Its action opens ProActivity, and for fonts only
            // after a confirmation dialog.
            BottomSheetFragment sheet = tapPack(store, tab, 2);
            assertEquals("Pro", text(sheet, R.id.tvAction));
            sheet.getDialog().findViewById(R.id.tvAction).performClick();
            if (tab == FONT) {
                positive();
            }
            assertEquals(ProActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());

            // Index 1 of each tab unlocks by review: after confirming, the store page opens and
            // the pack then downloads.
            sheet = tapPack(store, tab, 1);
            assertEquals("UNLOCK", text(sheet, R.id.tvAction));
            sheet.getDialog().findViewById(R.id.tvAction).performClick();
            positive();
            assertEquals("market://details?id=com.lorlaren.proedits", shadowOf(store).getNextStartedActivity().getDataString());
            assertDownloaded(store, tab, 1, rated[tab]);
        }
    }

    /**
     * Polls until the file exists and the row label has switched. For the font tab the label to
     * wait for is "OPEN".
     */
    private static void assertDownloaded(StoreActivity store, int tab, int index, String path) throws Exception {
        File file = new File(path);
        TestSupport.settle(() -> file.isFile() && label(store, tab, index).equals(tab == FONT ? "OPEN" : "Downloaded"));
    }

    /**
     * The first idle lets the dialog show. android.R.id.button1 is the dialog's positive button,
     * and the second idle runs the work its click posted.
     */
    private static void positive() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BottomSheetFragment tapPack(StoreActivity store, int tab, int index) throws Exception {
        ((ViewPager) store.findViewById(R.id.storeViewPager)).setCurrentItem(tab);
        // Switching pages can rebind the list, so the test waits for three rows before tapping
        // one.
        TestSupport.settle(() -> StoreActivityTest.list(store, tab).getChildCount() == 3);
        Thread.sleep(300); // the adapters drop taps within 300 ms (System.currentTimeMillis) of the last one
        StoreActivityTest.list(store, tab).getChildAt(index).performClick();
        TestSupport.settle(() -> sheet(store) != null);
        return sheet(store);
    }

    /**
     * Only a sheet whose dialog is showing counts. An earlier, dismissed sheet left in the
     * fragment manager is skipped, and null means none is open yet.
     */
    private static BottomSheetFragment sheet(StoreActivity store) {
        for (Fragment fragment : store.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetFragment && ((BottomSheetFragment) fragment).getDialog() != null
                    && ((BottomSheetFragment) fragment).getDialog().isShowing()) {
                return (BottomSheetFragment) fragment;
            }
        }
        return null;
    }

    /**
     * btnGetStriker is the row's action label, which changes to "Downloaded" or "OPEN" after a
     * download.
     */
    private static String label(StoreActivity store, int tab, int index) {
        return ((TextView) StoreActivityTest.list(store, tab).getChildAt(index).findViewById(R.id.btnGetStriker)).getText().toString();
    }

    private static String text(BottomSheetFragment sheet, int id) {
        return ((TextView) sheet.getDialog().findViewById(id)).getText().toString();
    }
}
