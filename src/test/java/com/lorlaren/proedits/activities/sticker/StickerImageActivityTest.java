/*
 * Follows the Sticker tool of the photo editor from an empty state to stickers drawn on the
 * picture. With no pack installed, the tool opens the store's sticker tab; the free first pack is
 * downloaded there. Tapping the tool again then starts the sticker picker for a result. The picked
 * paths are handed back to the editor, whose StickerView then holds the last sticker. That
 * sticker's corner icons are exercised through synthetic touches. The steps must run in this
 * order, since each depends on state the one before left behind.
 */
package com.lorlaren.proedits.activities.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity;
import com.lorlaren.proedits.activities.store.StoreActivity;
import com.lorlaren.proedits.sheet.BottomSheetFragment;
import com.lorlaren.proedits.sticker.DrawableSticker;
import com.lorlaren.proedits.sticker.StickerView;
import com.lorlaren.proedits.utilities.Cols;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.SharePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StickerImageActivityTest extends AppTest {

    /**
     * With no sticker pack the Sticker tool opens the store; once a pack is downloaded it
     * opens the sticker screen, whose chosen stickers land on the StickerView; colour, opacity,
     * zoom and delete through the sticker's icons.
     */
    @Test
    public void chosenStickersLandOnThePictureAndTheirIconsWork() throws Exception {
        TestSupport.home();
        // The local content server must be running before the store asks for pack lists and zip
        // files.
        TestSupport.server();
        File photo = TestSupport.picture(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        PhotoEditingKotlinActivity editor = TestSupport.editor(photo);
        RecyclerView menu = editor.findViewById(R.id.listMainmenu);
        // Menu entry 11 is the Sticker tool. With no pack downloaded yet, it starts the store
        // instead of the picker.
        TestSupport.clickItem(menu, 11);
        Intent storeIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), storeIntent.getComponent().getClassName());
        // STORE extra 0 selects the sticker tab, the first of the store's five.
        assertEquals(0, storeIntent.getIntExtra("STORE", -1));

        // The store's sticker tab: the free pack Dots, its sheet, its download.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, storeIntent).setup().get();
        RecyclerView packs = store.findViewById(R.id.lvStrikers);
        TestSupport.settle(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 3);
        // The store's adapters ignore a tap within 300 ms of the previous one, so the test waits
        // before tapping.
        Thread.sleep(300);
        TestSupport.clickItem(packs, 0);
        // The loop keeps the last BottomSheetFragment found. If none showed, the click below fails
        // with a NullPointerException.
        BottomSheetFragment sheet = null;
        for (Fragment fragment : store.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetFragment) {
                sheet = (BottomSheetFragment) fragment;
            }
        }
        sheet.getDialog().findViewById(R.id.tvAction).performClick();
        // The download completes off the main thread. The stored sticker flag turning true is the
        // sign it has finished.
        TestSupport.settle(() -> SharePref.getInstance(editor).getSticker());
        store.finish();

        TestSupport.clickItem(menu, 11);
        // Now that a pack exists, the same menu entry starts the picker for a result under
        // STICKER_INTENT.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Constant.STICKER_INTENT, started.requestCode);
        StickerImageActivity stickers = Robolectric.buildActivity(StickerImageActivity.class, started.intent).setup().get();
        RecyclerView grid = stickers.findViewById(R.id.rvStickerGrid);
        // The grid is ready once four cells are laid out, so positions 0 and 2 can be tapped.
        TestSupport.settle(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        TestSupport.clickItem(grid, 0);
        TestSupport.clickItem(grid, 2);
        stickers.findViewById(R.id.tvStickerDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        ArrayList<String> chosen = shadowOf(stickers).getResultIntent().getStringArrayListExtra(Constant.PICSTICKERPATH);
        assertEquals(2, chosen.size());
        // Grid position 2 maps to file 3.png, so the pack's files are numbered from 1.
        assertTrue(chosen.get(1).endsWith("/Dots/Main/3.png"));

        // Delivering the result makes the editor add both stickers. The current sticker is the
        // last one added, which the bitmap check confirms.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        StickerView stickerView = editor.findViewById(R.id.stickerView);
        DrawableSticker sticker = (DrawableSticker) stickerView.getCurrentSticker();
        assertTrue(BitmapFactory.decodeFile(chosen.get(1)).sameAs(((BitmapDrawable) sticker.getDrawable()).getBitmap()));

        // The top-left icon opens the colour panel; a colour tints the sticker, the bar sets its opacity.
        float[] corners = sticker.getMappedBoundPoints();
        // A swipe that starts and ends at the same point acts as a tap on that corner's icon.
        TestSupport.swipe(stickerView, corners[0], corners[1], corners[0], corners[1]);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.relPhotoStickerColorView).getVisibility());
        Gallery colours = editor.findViewById(R.id.customSeekStickerColorPicker);
        TestSupport.clickGallery(colours, 2);
        LightingColorFilter tint = (LightingColorFilter) stickerView.getCurrentSticker().getDrawable().getColorFilter();
        // Picking gallery index 2 tints the drawable with a LightingColorFilter whose multiply
        // colour is the code of Cols.COLORS[2].
        assertEquals(Cols.getColorCode(Cols.COLORS[2]), tint.getColorMultiply());
        TestSupport.drag((SeekBar) editor.findViewById(R.id.sbStickerOpacity), 128);
        // The opacity bar's value is used directly as the drawable's alpha: 128 on the bar gives
        // alpha 128.
        assertEquals(128, stickerView.getCurrentSticker().getDrawable().getAlpha());

        // The bottom-right icon dragged outwards zooms it; the top-right icon deletes it.
        float width = stickerView.getCurrentSticker().getCurrentWidth();
        corners = stickerView.getCurrentSticker().getMappedBoundPoints();
        TestSupport.swipe(stickerView, corners[6], corners[7], corners[6] + 100, corners[7] + 100);
        // Dragging the corner 100 px outward on each axis must grow the width by more than 20%.
        assertTrue(stickerView.getCurrentSticker().getCurrentWidth() > width * 1.2f);
        corners = stickerView.getCurrentSticker().getMappedBoundPoints();
        TestSupport.swipe(stickerView, corners[2], corners[3], corners[2], corners[3]);
        // After the delete icon, no sticker is current.
        assertNull(stickerView.getCurrentSticker());
    }
}
