/*
 * Checks the store two ways. When opened from the home screen, each of its five tabs lists three
 * packs, with names and loaded thumbnails, served by the local content server. With the network
 * marked disconnected, each page shows its no-data text and gets no list adapter, and the STORE
 * extra chooses which tab starts selected. The static helpers openStore and list are shared with
 * StorePackTest.
 */
package com.lorlaren.proedits.activities.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/** The store's five tabs list the content server's packs. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest extends AppTest {

    @Test
    public void homesStoreButtonOpensTheStoreListingEachKindOfPack() throws Exception {
        TestSupport.server();
        StoreActivity store = openStore();
        // When opened from the home screen with no STORE choice, the pager starts on the first
        // tab.
        assertEquals(0, ((ViewPager) store.findViewById(R.id.storeViewPager)).getCurrentItem());
        // Rows are expected in server order. Row i of tab t must show names[t][i].
        String[][] names = {{"Dots", "Rings", "Tiles"}, {"Vintage", "Noir", "Duotone"}, {"Pastel", "Sunset", "Ocean"},
                {"Mono", "Mono Bold", "Serif Bold"}, {"Glow", "Bokeh", "Flare"}};
        for (int tab = 0; tab < 5; tab++) {
            RecyclerView list = list(store, tab);
            // The rows and their thumbnails load asynchronously, so the test polls until all three
            // rows exist and each thumbnail has been replaced.
            TestSupport.settle(() -> list.getChildCount() == 3 && thumbnailsLoaded(list));
            for (int i = 0; i < 3; i++) {
                assertEquals(names[tab][i], ((TextView) list.getChildAt(i).findViewById(R.id.tvStriker)).getText().toString());
            }
        }
    }

    @Test
    public void offlineEachTabShowsTheNoDataTextAndTheExtraPicksTheTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A disconnected Wi-Fi network is reported as active, so the store sees no connection
        // before it loads anything.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.DISCONNECTED));
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                new Intent(app, StoreActivity.class).putExtra("STORE", 3)).setup().get();
        TabLayout tabs = store.findViewById(R.id.sliding_tabs);
        // STORE extra 3 is the fourth tab, whose title is "Font".
        assertEquals("Font", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        for (int tab = 0; tab < 5; tab++) {
            // Fragment index is used as the tab index, which assumes the pager adds its page
            // fragments in tab order.
            View page = store.getSupportFragmentManager().getFragments().get(tab).getView();
            assertEquals(View.VISIBLE, page.findViewById(R.id.tvNodata).getVisibility());
            // Offline, each page shows tvNodata and never sets an adapter on its list.
            assertNull(list(store, tab).getAdapter());
        }
    }

    /** Starts the app's home screen and follows its Store button. */
    static StoreActivity openStore() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its visible text "Store", and the first view with that text is
        // clicked.
        home.getWindow().getDecorView().findViewsWithText(found, "Store", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return Robolectric.buildActivity(StoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Each row's <Name>.jpg has replaced the small placeholder, cropped to the view. */
    private static boolean thumbnailsLoaded(RecyclerView list) {
        // The method returns false at the first row still showing a non-bitmap drawable, or a
        // bitmap whose width differs from the view's. It returns true for an empty list, so
        // callers also check the row count.
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView thumbnail = list.getChildAt(i).findViewById(R.id.ivStriker);
            if (!(thumbnail.getDrawable() instanceof BitmapDrawable)
                    || ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() != thumbnail.getWidth()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the list from the tab's page fragment, again relying on fragments being held in tab
     * order.
     */
    static RecyclerView list(StoreActivity store, int tab) {
        return store.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.lvStrikers);
    }
}
