/*
 * Checks the editor's filter panel: downloaded LUT packs join the built-in ones, and a LUT reaches
 * GPUImage at the opacity bar's intensity. One pack swaps the opacity bar for a size bar, and the
 * Store row opens the store. Vintage is downloaded and unzipped from the test content server
 * first, while a pack absent from the server must end in failure. The panel opens inside the
 * editor, so every view is found on the editor activity. ShadowGPUImage's static filter and image
 * fields carry what the panel sent to the renderer.
 */
package com.lorlaren.proedits.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.ShadowGPUImage;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity;
import com.lorlaren.proedits.activities.store.StoreActivity;
import com.lorlaren.proedits.server.ContentServer;
import com.lorlaren.proedits.utilities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class FilterHelperTest extends AppTest {

    /** Built-in and downloaded filter packs listed; a LUT applies at the opacity bar's value; size bar; store link. */
    @Test
    public void filterPacksListAndALutAppliesAtTheOpacityChosen() throws Exception {
        TestSupport.home();
        ContentServer server = TestSupport.server();
        FilterPojo vintage = new FilterPojo();
        vintage.setName("Vintage");
        vintage.setZipURL(server.baseUrl() + "filter/Vintage" + Constant.ZIP);
        vintage.setImageURL(server.baseUrl() + "filter/Vintage" + Constant.JPEG);
        vintage.setId("21");
        vintage.setCount("3");
        vintage.setValue("0");
        vintage.setDisplayName("Vintage");
        vintage.setDate("2024-06-01");
        TestSupport.Download download = new TestSupport.Download();
        new InflateDownloadFilter(RuntimeEnvironment.getApplication(), 0, vintage, download, null);
        download.await();
        // A pack the server does not have fails, and is not listed as downloaded.
        FilterPojo missing = new FilterPojo();
        missing.setName("Missing");
        missing.setZipURL(server.baseUrl() + "filter/Missing" + Constant.ZIP);
        TestSupport.Download lost = new TestSupport.Download();
        // Only the name and zip URL are set. endsFailed checks that the listener was told of the
        // failure.
        new InflateDownloadFilter(RuntimeEnvironment.getApplication(), 1, missing, lost, null);
        assertTrue(lost.endsFailed());

        File photo = TestSupport.picture(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        PhotoEditingKotlinActivity editor = TestSupport.editor(photo);
        // Main menu row 8 shows the filter panel in place, so no activity is started here.
        TestSupport.clickItem(editor.findViewById(R.id.listMainmenu), 8);
        RecyclerView packs = editor.findViewById(R.id.listFilterbottomView);
        // Three built-in packs, then downloaded Vintage at index 3, then Store at index 4.
        assertEquals(Arrays.asList("COLOR", "BRIGHT", "ARTISTIC", "Vintage", "Store"), TestSupport.itemTexts(packs, R.id.categoryName));

        // Vintage's first filter: its LUT goes to the renderer with the opacity bar's 20 %, on the picture.
        TestSupport.clickItem(packs, 3);
        RecyclerView filters = editor.findViewById(R.id.listFilterItemView);
        assertEquals(4, filters.getAdapter().getItemCount());
        TestSupport.clickItem(filters, 1);
        // The filter reaches the shadow after the click, so the test waits for it instead of
        // asserting at once.
        TestSupport.settle(() -> ShadowGPUImage.filter instanceof GPUImageLookupFilter);
        // 0.2 matches the opacity bar's starting value of 20 out of 100.
        assertEquals(0.2f, (float) ShadowGPUImage.field(ShadowGPUImage.filter, "intensity"), 0.001f);
        Bitmap lut = BitmapFactory.decodeFile(Constant.FILTER_DIRECTORY + "/Vintage/LUT/01.png");
        assertTrue(lut.sameAs(((GPUImageLookupFilter) ShadowGPUImage.filter).getBitmap()));
        TestSupport.assertRedThenBlue(ShadowGPUImage.image);

        TestSupport.drag((SeekBar) editor.findViewById(R.id.sbFilterOpacity), 60);
        // Progress 60 maps to intensity 0.6. The test polls because the new filter arrives after
        // the drag.
        TestSupport.settle(() -> Math.abs((float) ShadowGPUImage.field(ShadowGPUImage.filter, "intensity") - 0.6f) < 0.001f);

        // The third pack shows the size bar instead: 5 of 20 scales the picture by 1.5.
        TestSupport.clickItem(packs, 2);
        assertEquals(View.GONE, editor.findViewById(R.id.sbFilterOpacity).getVisibility());
        TestSupport.drag((SeekBar) editor.findViewById(R.id.sbFilterImagesize), 5);
        assertEquals(1.5f, editor.findViewById(R.id.ivImageBackground).getScaleX(), 0.001f);

        TestSupport.clickItem(packs, 4);
        // The Store row starts StoreActivity for a result, with STORE set to 1 to mark the filter
        // section.
        ShadowActivity.IntentForResult store = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StoreActivity.class.getName(), store.intent.getComponent().getClassName());
        assertEquals(1, store.intent.getIntExtra("STORE", -1));
    }
}
