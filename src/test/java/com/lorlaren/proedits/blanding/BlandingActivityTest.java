/*
 * Runs the overlay blend screen end to end under Robolectric, with ShadowGPUImage recording in its
 * static fields (filter, image, output) what the screen hands to GPUImage. A Glow pack is first
 * downloaded and unzipped from the test content server, so that the pack list and its files exist
 * before the editor opens. The editor then starts BlandingActivity for a result, and the test
 * builds that activity from the captured intent. Assertions follow the taps in order, because each
 * one reads the filter left by the last tap. The result is finally fed back to the editor, which
 * must show the returned picture.
 */
package com.lorlaren.proedits.blanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.ShadowGPUImage;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import com.lorlaren.proedits.jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import com.lorlaren.proedits.server.ContentServer;
import com.lorlaren.proedits.utilities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * instrumentedPackages makes Robolectric instrument the GPUImage library's classes, which it would
 * not do by default, so ShadowGPUImage can take their place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class BlandingActivityTest extends AppTest {

    /** Overlay packs listed; a tap blends in a mode, a second tap the next mode; opacity; Apply back to the editor. */
    @Test
    public void overlayBlendsInTheChosenModeAndApplyReturnsThePicture() throws Exception {
        TestSupport.home();
        ContentServer server = TestSupport.server();
        // The pack record is filled by hand, with its zip and preview image pointing at
        // overlay/Glow on the test server.
        BlandPoJo glow = new BlandPoJo();
        glow.setName("Glow");
        glow.setZipURL(server.baseUrl() + "overlay/Glow" + Constant.ZIP);
        glow.setImageURL(server.baseUrl() + "overlay/Glow" + Constant.JPEG);
        glow.setId("51");
        glow.setCount("3");
        glow.setValue("0");
        glow.setDisplayName("Glow");
        glow.setDate("2024-08-01");
        TestSupport.Download download = new TestSupport.Download();
        new InflateDownloadOverlay(RuntimeEnvironment.getApplication(), 0, glow, download, null);
        download.await();

        File photo = TestSupport.picture(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        PhotoEditingKotlinActivity editor = TestSupport.editor(photo);
        // Main menu row 9 starts the overlay screen for a result. That request is used twice: to
        // build the activity here, and to hand the result back at the end.
        TestSupport.clickItem(editor.findViewById(R.id.listMainmenu), 9);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        BlandingActivity overlay = Robolectric.buildActivity(BlandingActivity.class, started.intent).setup().get();
        ImageView picture = overlay.findViewById(R.id.ivBlandImage);
        // The picture loads later than setup, so the test waits for a BitmapDrawable before it
        // taps anything.
        TestSupport.settle(() -> picture.getDrawable() instanceof BitmapDrawable);

        RecyclerView packs = overlay.findViewById(R.id.listOverLaybottomView);
        // The downloaded pack sits between the built-in FREE entry and the STORE link, so Glow is
        // at index 1.
        assertEquals(Arrays.asList("FREE", "Glow", "STORE"), TestSupport.itemTexts(packs, R.id.categoryName));
        TestSupport.clickItem(packs, 1);
        RecyclerView items = overlay.findViewById(R.id.listOverLayItemView);
        assertEquals(4, items.getAdapter().getItemCount());

        // First tap: Multiply at the bar's 100 %, the pack's image over the picture.
        TestSupport.clickItem(items, 1);
        assertTrue(ShadowGPUImage.filter instanceof GPUImageMultiplyBlendFilter);
        // The shadow reads the filter's private "mix" field. 1f is the opacity bar's full value.
        assertEquals(1f, (float) ShadowGPUImage.field(ShadowGPUImage.filter, "mix"), 0.001f);
        Bitmap glowImage = BitmapFactory.decodeFile(Constant.OVERLAY_DIRECTORY + "/Glow/Main/01.png");
        assertTrue(glowImage.sameAs(((GPUImageMultiplyBlendFilter) ShadowGPUImage.filter).getBitmap()));
        // The image given to GPUImage must be the test photo, in the pattern that
        // TestSupport.assertRedThenBlue checks.
        TestSupport.assertRedThenBlue(ShadowGPUImage.image);

        // The opacity bar sets the overlay's transparency; a second tap on the item moves to Color Burn at it.
        TestSupport.drag((SeekBar) overlay.findViewById(R.id.sbOverLayOpacity), 40);
        // Dragging to 40 gives alpha 0.4 on the overlay view, that is 40 / 100.
        assertEquals(0.4f, overlay.findViewById(R.id.ivBlandOpecityImage).getAlpha(), 0.001f);
        ShadowGPUImage.output = ShadowGPUImage.image; // a blend that leaves the picture as it was
        // A tap on the item already chosen moves to the next blend mode rather than reapplying
        // Multiply, and keeps the current opacity.
        TestSupport.clickItem(items, 1);
        assertTrue(ShadowGPUImage.filter instanceof GPUImageColorBurnBlendFilter);
        assertEquals(0.4f, (float) ShadowGPUImage.field(ShadowGPUImage.filter, "mix"), 0.001f);
        // The blend shows over the picture at the bar's opacity.
        assertEquals(ShadowGPUImage.output, ((BitmapDrawable) ((ImageView) overlay.findViewById(R.id.ivBlandOpecityImage)).getDrawable()).getBitmap());
        assertEquals(0.4f, overlay.findViewById(R.id.ivBlandOpecityImage).getAlpha(), 0.001f);
        // Six taps more reach Hard Light, past Soft Light.
        for (int tap = 0; tap < 6; tap++) {
            TestSupport.clickItem(items, 1);
        }
        assertTrue(ShadowGPUImage.filter instanceof GPUImageHardLightBlendFilter);

        overlay.findViewById(R.id.tvDone).performClick();
        // Idling the main looper for 20 ms lets work posted by Done run before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(Activity.RESULT_OK, shadowOf(overlay).getResultCode());
        Intent result = shadowOf(overlay).getResultIntent();
        // The PICNAME extra is a bare file name in the app's private files directory, hence
        // getFileStreamPath.
        assertTrue(overlay.getFileStreamPath(result.getStringExtra(Constant.PICNAME)).isFile());

        ImageView shown = editor.findViewById(R.id.ivImageBackground);
        Drawable before = shown.getDrawable();
        // With the source photo gone, the editor can only show the file named in the result, so
        // the final check proves that the result was used.
        assertTrue(photo.delete());
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The wait is for a new drawable that has finished loading, not just any change.
        TestSupport.settle(() -> shown.getDrawable() != before && TestSupport.loaded(shown));
        TestSupport.assertRedThenBlue(((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
