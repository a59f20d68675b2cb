/*
 * Reaches the purchase screen in two ways and checks the result of each. The first test opens it
 * with home's button11, selects the single listed product and presses Buy. It then confirms the
 * attempt through a log message under the activity's tag, the shared ConstantUtil flags and the
 * stored purchase preference. The second test opens the store, taps a pack labelled PRO and
 * confirms that the action in its bottom sheet starts ProActivity.
 */
package com.lorlaren.proedits.activities.inapppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.activities.store.StoreActivity;
import com.lorlaren.proedits.sheet.BottomSheetFragment;
import com.lorlaren.proedits.utilities.ConstantUtil;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void listsTheProductAndBuyingItThroughBillingUnlocksNothing() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.button11).performClick();
        // The intent that home started is replayed into a real ProActivity, so the screen gets the
        // same extras a tap would deliver.
        ProActivity pro = Robolectric.buildActivity(ProActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        RecyclerView products = pro.findViewById(R.id.rvProducts);
        // Products are listed after setup; exactly one row is expected.
        TestSupport.settle(() -> products.getChildCount() == 1);
        // The billing stand-in knows no price.
        assertEquals(" For Lifetime", ((TextView) products.getChildAt(0).findViewById(R.id.tvNAmePremium)).getText().toString());
        // The row is selected before Buy, and idling the main looper lets callbacks posted by the
        // billing flow run before the log is read.
        products.getChildAt(0).performClick();
        pro.findViewById(R.id.btnBuyPro).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Counts log lines under the activity's local class name whose message matches exactly;
        // this single buy attempt must produce two of them.
        long answers = ShadowLog.getLogsForTag(pro.getLocalClassName()).stream()
                .filter(log -> log.msg.equals("Billing stand-in: nothing is purchased")).count();
        assertEquals(2, answers);
        // Both flags still true and the purchase preference false mean the attempt left the app
        // unpaid, as the home test also expects.
        assertTrue(ConstantUtil.isInAppPurchesed);
        assertTrue(ConstantUtil.isAddvertiseShow);
        assertFalse(PhotoApplication.getPurchasePreference(app));
    }

    @Test
    public void aProPackInTheStoreOpensIt() throws Exception {
        // The pack URLs the store lists come from this local content server.
        TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.button11).getParent()).getChildAt(1).performClick();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView stickers = store.findViewById(R.id.lvStrikers);
        // Waits until the third row is bound and its button reads PRO, since rows and their labels
        // arrive after layout.
        TestSupport.settle(() -> stickers.getChildCount() == 3
                && "PRO".equals(((TextView) stickers.getChildAt(2).findViewById(R.id.btnGetStriker)).getText().toString()));
        // The list drops taps within 300 ms (wall clock) of its making.
        Thread.sleep(300);
        // Tapping the row shows a BottomSheetFragment; idling lets its transaction commit so
        // getFragments includes it.
        stickers.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks tvAction in each BottomSheetFragment found; if none was shown, nothing is clicked
        // and the next line throws on a null intent.
        for (Fragment fragment : store.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetFragment) {
                ((BottomSheetFragment) fragment).getDialog().findViewById(R.id.tvAction).performClick();
            }
        }
        Intent opened = shadowOf(store).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), opened.getComponent().getClassName());
    }
}
