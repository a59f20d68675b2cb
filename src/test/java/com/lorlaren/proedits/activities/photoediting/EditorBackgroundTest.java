/*
 * Runs the editor's BG menu entry end to end, with GPUImage and RenderScript shadowed by
 * ShadowGPUImage and ShadowRenderScript. A Pastel pack is first downloaded from the local content
 * server so that it appears as a fourth mode. Each mode is then checked by what it leaves on
 * screen. Blur shows mixed colour in ivBlur, and pixelation leaves its filter and input in the
 * GPUImage shadow. Colour and pack tiles are checked on pixels drawn from the background view, a
 * new background photo by a green blur, and the store tab by its launch intent.
 */
package com.lorlaren.proedits.activities.photoediting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.ShadowGPUImage;
import com.lorlaren.proedits.ShadowRenderScript;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.photoselection.SingleselectActivity;
import com.lorlaren.proedits.activities.store.StoreActivity;
import com.lorlaren.proedits.background.BackgroundPojo;
import com.lorlaren.proedits.background.InflateDownloadBackground;
import com.lorlaren.proedits.server.ContentServer;
import com.lorlaren.proedits.utilities.Cols;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGPUImage.class, ShadowRenderScript.class}, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class EditorBackgroundTest extends AppTest {

    /** Blur, pixelate, colour, a downloaded background, a new background photo, the store link. */
    @Test
    public void backgroundModesShowBehindThePicture() throws Exception {
        TestSupport.home();
        // The pack's zip and image URLs below are built from this server's base URL.
        ContentServer server = TestSupport.server();
        BackgroundPojo pastel = new BackgroundPojo();
        pastel.setId("31");
        pastel.setName("Pastel");
        pastel.setDownload("");
        pastel.setZipURL(server.baseUrl() + "background/Pastel" + Constant.ZIP);
        pastel.setImageURL(server.baseUrl() + "background/Pastel" + Constant.JPEG);
        pastel.setCount("3");
        pastel.setValue("0");
        pastel.setDisplayName("Pastel");
        pastel.setDate("2024-07-01");
        TestSupport.Download download = new TestSupport.Download();
        // Constructing InflateDownloadBackground starts the download; await blocks until the
        // Download callback reports, so the pack's files exist before the editor lists its modes.
        new InflateDownloadBackground(RuntimeEnvironment.getApplication(), 0, pastel, download);
        download.await();

        File photo = TestSupport.picture(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        PhotoEditingKotlinActivity editor = TestSupport.editor(photo);
        // Position 7 of the main menu is BG.
        TestSupport.clickItem(editor.findViewById(R.id.listMainmenu), 7);
        RecyclerView modes = editor.findViewById(R.id.background_bottom_list);
        // The downloaded pack sits between the three built-in modes and STORE, which makes modes 3
        // and 4 below Pastel and the store.
        assertEquals(Arrays.asList("BLUR", "PIXEL", "COLOR", "Pastel", "STORE"), TestSupport.itemTexts(modes, R.id.categoryName));

        // Blur: the photo, blurred behind it (red and blue run together in the middle).
        ImageView blur = editor.findViewById(R.id.ivBlur);
        // One seek bar serves blur and pixelate; what it controls depends on the mode tapped last,
        // so each mode click comes before its drag.
        SeekBar bar = editor.findViewById(R.id.bgview_blurseekBar);
        TestSupport.clickItem(modes, 0);
        TestSupport.drag(bar, 20);
        // Unblurred, the centre pixel is pure red or pure blue; mixed accepts it only when red and
        // blue both exceed 60.
        TestSupport.settle(() -> blur.getDrawable() instanceof BitmapDrawable && mixed(((BitmapDrawable) blur.getDrawable()).getBitmap()));

        // Pixelate: the picture goes to GPUImage's pixelation filter with the bar's value.
        TestSupport.clickItem(modes, 1);
        TestSupport.drag(bar, 30);
        // The filter reaches the shadow after the drag settles; its private pixel field must equal
        // the bar value, 30.
        TestSupport.settle(() -> ShadowGPUImage.filter instanceof GPUImagePixelationFilter);
        assertEquals(30f, (float) ShadowGPUImage.field(ShadowGPUImage.filter, "pixel"), 0.001f);
        // The bitmap handed to GPUImage must still be the original red-then-blue picture, not a
        // blurred copy.
        TestSupport.assertRedThenBlue(ShadowGPUImage.image);

        // Colour: a palette colour, then one picked on the colour bar, fill the background.
        View background = editor.findViewById(R.id.ivPhotoBackgroundView);
        TestSupport.clickItem(modes, 2);
        TestSupport.clickItem(editor.findViewById(R.id.listBackgroundItemView), 3);
        // Palette entry 3 converted by Cols.getColorCode must fill the view, so the list position
        // and Cols.COLORS share one order.
        assertEquals(Cols.getColorCode(Cols.COLORS[3]), drawn(background).getPixel(5, 5));
        View colourBar = editor.findViewById(R.id.color_seek_bar);
        // The swipe coordinates below depend on the bar's laid-out width.
        TestSupport.settle(() -> colourBar.getWidth() > 0);
        // A zero-length swipe at the far right edge, mid-height, picks the bar's last colour,
        // which must be white.
        TestSupport.swipe(colourBar, colourBar.getWidth() - 1, colourBar.getHeight() / 2f, colourBar.getWidth() - 1, colourBar.getHeight() / 2f);
        assertEquals(Color.WHITE, drawn(background).getPixel(5, 5));

        // The downloaded pack: its second image tiles the background.
        TestSupport.clickItem(modes, 3);
        TestSupport.clickItem(editor.findViewById(R.id.listBackgroundItemView), 1);
        // Item 1 is the pack's second image; the expected pixel comes from 02.png scaled to the
        // bitmap_tile_400 size, as the background tiles are.
        int tile = editor.getResources().getDimensionPixelSize(R.dimen.bitmap_tile_400);
        Bitmap image = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(Constant.BACKGROUND_DIRECTORY + "/Pastel/Main/02.png"), tile, tile, true);
        assertEquals(image.getPixel(5, 5), drawn(background).getPixel(5, 5));

        // A new background photo (request 204) replaces the blurred picture behind.
        editor.findViewById(R.id.btnParentBorderBack).performClick();
        // The button starts the single-select picker for a result; the test answers it directly
        // with a green 400x300 picture instead of driving the picker.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SingleselectActivity.class.getName(), pick.intent.getComponent().getClassName());
        File other = TestSupport.picture(photo.getParentFile(), "other.jpg", 400, 300, Color.GREEN, Color.GREEN);
        // Blur mode is chosen again before the result arrives, so the new photo is checked in
        // ivBlur.
        TestSupport.clickItem(modes, 0);
        // The path travels under CAP_GAL_PATH, the same extra the editor itself is opened with.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(ConstantUtil.CAP_GAL_PATH, other.getAbsolutePath()));
        TestSupport.settle(() -> blur.getDrawable() instanceof BitmapDrawable && green(((BitmapDrawable) blur.getDrawable()).getBitmap()));

        TestSupport.clickItem(modes, 4);
        ShadowActivity.IntentForResult store = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StoreActivity.class.getName(), store.intent.getComponent().getClassName());
        // This tab starts the store with STORE set to 2; the font tab in the text test passes 3.
        assertEquals(2, store.intent.getIntExtra("STORE", -1));
    }

    // Renders the view at its current size into a new ARGB bitmap; createBitmap throws for a zero
    // width or height, so the view must be laid out.
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // Reads the centre pixel; both red and blue above 60 means the two halves have been blended
    // together.
    private static boolean mixed(Bitmap bitmap) {
        int middle = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(middle) > 60 && Color.blue(middle) > 60;
    }

    // Green above 200 with red under 60 tells the new green photo apart from the earlier red and
    // blue blur, whose centre has red above 60.
    private static boolean green(Bitmap bitmap) {
        int middle = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.green(middle) > 200 && Color.red(middle) < 60;
    }
}
