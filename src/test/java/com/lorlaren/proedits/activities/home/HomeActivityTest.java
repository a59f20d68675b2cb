/*
 * Tests the home screen under Robolectric in two ways. The first test checks that the screen lists
 * its three tiles and seeds the built-in filter and overlay packs into SQLite and onto disk. It
 * also checks that the purchase flags stay set and that the three header buttons start the Pro,
 * Store and Settings screens. The second test checks that connectivity broadcasts show and remove
 * an offline bar. Both tests wait through TestSupport.settle, and rows and offlineBar only read
 * state after the screen has settled.
 */
package com.lorlaren.proedits.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.inapppurchase.ProActivity;
import com.lorlaren.proedits.activities.setting.SettingActivity;
import com.lorlaren.proedits.activities.store.StoreActivity;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.SharePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTest {

    @Test
    public void startsWithItsThreeTilesUnderTheApplication() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoApplication);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rvHome);
        // The tiles are bound after setup, so settle polls until exactly three children exist; a
        // missing or extra tile keeps the condition false.
        TestSupport.settle(() -> tiles.getChildCount() == 3);
        String[] names = {"Photo Editor", "Collage", "Camera"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) tiles.getChildAt(i).findViewById(R.id.tvHomeName)).getText().toString());
        }

        // The built-in packs are seeded: rows in the database, files unpacked, LUTs usable as lookups.
        SharePref pref = SharePref.getInstance(home);
        // Seeding finishes in the background and sets both preference flags to 1, so the database
        // and file checks below only make sense after this wait.
        TestSupport.settle(() -> pref.getIsdownload() == 1 && pref.getBackup() == 1);
        // rows joins each result as "id name" with ", " between rows, so this string fixes both
        // the ids and the order the query returns them in.
        assertEquals("7 COLOR, 6 BRIGHT, 8 ARTISTIC", rows("select id, name from Filter_Category1"));
        assertEquals("3 FREE", rows("select id, name from Overlay_Category"));
        for (String pack : new String[]{"COLOR", "BRIGHT", "ARTISTIC"}) {
            // Each filter pack unpacks into a folder named after it, holding a cover PNG, a THUMB
            // folder and a LUT folder; only entry 01.png is checked in each.
            assertTrue(new File(Constant.FILTER_DIRECTORY, pack + "/" + pack + ".png").isFile());
            assertTrue(new File(Constant.FILTER_DIRECTORY, pack + "/THUMB/01.png").isFile());
            // decodeFile returns null for a missing or unreadable file, and getWidth would then
            // throw before the size assertions; each pack's first LUT must decode to 512 by 512.
            Bitmap lut = BitmapFactory.decodeFile(Constant.FILTER_DIRECTORY + "/" + pack + "/LUT/01.png");
            assertEquals(512, lut.getWidth());
            assertEquals(512, lut.getHeight());
        }
        assertTrue(new File(Constant.OVERLAY_DIRECTORY, "FREE/FREE.png").isFile());
        // Overlay packs use Thumb and Main subfolders instead of THUMB and LUT; the smokey pack is
        // checked on disk only, with no database row asserted for it.
        for (String pack : new String[]{"FREE", "smokey"}) {
            assertTrue(new File(Constant.OVERLAY_DIRECTORY, pack + "/Thumb/01.png").isFile());
            assertTrue(new File(Constant.OVERLAY_DIRECTORY, pack + "/Main/01.png").isFile());
        }

        // The billing stand-in answers unpaid: ads and pro locks stay on.
        assertTrue(ConstantUtil.isInAppPurchesed && ConstantUtil.isAddvertiseShow);

        // Pro, Store and Settings open their screens.
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.button11).getParent();
        // Indexed against the first three children of the parent that holds button11, so
        // reordering that layout breaks the mapping.
        Class<?>[] screens = {ProActivity.class, StoreActivity.class, SettingActivity.class};
        for (int i = 0; i < 3; i++) {
            // getNextStartedActivity consumes the intent, so each pass sees only the screen its
            // own click started.
            buttons.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Runs a raw query on the app's SQLite helper and renders each row as column 0 read as an int,
     * a space, then column 1 as text; an empty result gives an empty string.
     */
    private static String rows(String sql) {
        StringBuilder text = new StringBuilder();
        // try-with-resources closes the cursor when the loop ends or a read throws.
        try (Cursor c = SQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // The separator goes before every row but the first, because text is empty only
                // then; rows (7, COLOR) and (6, BRIGHT) give "7 COLOR, 6 BRIGHT".
                text.append(text.length() > 0 ? ", " : "").append(c.getInt(0)).append(' ').append(c.getString(1));
            }
        }
        return text.toString();
    }

    /** BaseActivity's offline bar: shown when the connection drops, gone when it returns. */
    @Test
    public void theOfflineBarShowsWhenTheConnectionDropsAndGoesWhenItReturns() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's connectivity shadow reports whatever NetworkInfo is set here; the screen
        // only notices after the broadcast below.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // isShown also requires every ancestor to be visible, so a bar added but hidden does not
        // pass.
        TestSupport.settle(() -> offlineBar(home) != null && offlineBar(home).isShown());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // offlineBar returns null only when no view carries the text, so the bar must leave the
        // view tree, not merely be hidden.
        TestSupport.settle(() -> offlineBar(home) == null);
    }

    /**
     * findViewsWithText compares the text case-insensitively and matches views whose text contains
     * it; the first match over the whole decor view is returned, or null.
     */
    private static View offlineBar(HomeActivity home) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, "You are offline now.", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
