/*
 * Walks the collage picking flow over four screens, each built from the intent the screen before
 * it recorded, since Robolectric only records starts. Three device photos sit in two folders:
 * Trips holds the yellow beach, Camera the green cat and red dog. The multi-picker is checked for
 * its limit of two, for refusing a third, and for keeping its selection across folders. The folder
 * screen then adds one photo to a collage that already holds two and gets the result after being
 * recreated. Going back Home and starting again must give an empty selection.
 */
package com.lorlaren.proedits.activities.collapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.DeviceMedia;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.collageaddimage.CollageMultiphotoSelectionActivity;
import com.lorlaren.proedits.activities.collageaddimage.ImageFolderCollageActivity;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.activities.photoselection.MultiPhotoSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest extends AppTest {

    @Test
    public void collagePicksUpToItsLimitAcrossFoldersThenAddsPhotosFromAFolder() throws Exception {
        DeviceMedia.install();
        File beach = DeviceMedia.add("Trips", "beach.jpg", Color.YELLOW, Color.BLUE);
        DeviceMedia.add("Camera", "cat.jpg", Color.GREEN, Color.BLUE);
        DeviceMedia.add("Camera", "dog.jpg", Color.RED, Color.BLUE);
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class,
                shadowOf(TestSupport.tapHomeTile(1)).getNextStartedActivity()).setup().get();
        // The picker this view starts allows two photos, as the counter text below shows.
        select.getWindow().getDecorView().findViewWithTag("2").performClick();
        MultiPhotoSelectActivity picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        RecyclerView strip = picker.findViewById(R.id.rv_selectedimagelist);
        TextView count = picker.findViewById(R.id.text_multi_count);
        // Four grid children for three photos; the taps go to children 1 to 3, never to child 0.
        TestSupport.settle(() -> grid.getChildCount() == 4);

        // Two photos fill the limit of two; a third is refused.
        TestSupport.tap(grid.getChildAt(1));
        TestSupport.tap(grid.getChildAt(2));
        TestSupport.settle(() -> strip.getChildCount() == 2);
        assertEquals("Select 1-2\u00a0Photos (2)", count.getText().toString());
        TestSupport.tap(grid.getChildAt(3));
        // The refusal shows as an alert dialog, read back through ShadowAlertDialog; the
        // non-breaking spaces are part of the expected text.
        assertEquals("Please select\u00a02\u00a0photos.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // In another folder the selection stays: one removed from the strip, the folder's photo added.
        picker.findViewById(R.id.tv_folder_name_photopic).performClick();
        RecyclerView folders = picker.findViewById(R.id.rv_folder);
        // Three rows for the two folders; row 2 opens a folder whose grid has two children, one of
        // them the beach photo.
        TestSupport.settle(() -> folders.getChildCount() == 3);
        TestSupport.tap(folders.getChildAt(2));
        TestSupport.settle(() -> grid.getChildCount() == 2 && strip.getChildCount() == 2);
        // Removing one frees a slot, so the next tap is not refused.
        strip.getChildAt(0).findViewById(R.id.image_delete).performClick();
        TestSupport.tap(grid.getChildAt(1));
        // The strip keeps the order of choosing: the kept Camera photo (green) first, the Trips
        // beach (yellow) added after it.
        TestSupport.settle(() -> strip.getChildCount() == 2
                && TestSupport.showsOnItsLeft(strip.getChildAt(0).findViewById(R.id.img_selected), Color.GREEN)
                && TestSupport.showsOnItsLeft(strip.getChildAt(1).findViewById(R.id.img_selected), Color.YELLOW));
        assertEquals("Select 1-2\u00a0Photos (2)", count.getText().toString());

        // Adding to a collage that holds two: a folder, its photo, and the list comes back.
        Intent toFolders = new Intent(RuntimeEnvironment.getApplication(), ImageFolderCollageActivity.class)
                .putExtra("selectiontag", 2).putExtra("collagetotalimage", 2);
        // The controller is kept so the same screen can be recreated further down.
        ActivityController<ImageFolderCollageActivity> folderScreens = Robolectric.buildActivity(ImageFolderCollageActivity.class, toFolders).setup();
        ImageFolderCollageActivity folderScreen = folderScreens.get();
        ListView folderList = folderScreen.findViewById(R.id.list_folder);
        TestSupport.settle(() -> folderList.getChildCount() == 2);
        assertEquals("Trips", ((TextView) folderList.getChildAt(1).findViewById(R.id.txt_foldername)).getText().toString());
        // The row click starts the folder's photo grid for a result; its intent and request code
        // are picked up on the next line.
        shadowOf(folderList).performItemClick(1);
        ShadowActivity.IntentForResult toPhotos = shadowOf(folderScreen).getNextStartedActivityForResult();
        CollageMultiphotoSelectionActivity photos = Robolectric.buildActivity(CollageMultiphotoSelectionActivity.class, toPhotos.intent).setup().get();
        RecyclerView folderGrid = photos.findViewById(R.id.recycler_view);
        // One child, since Trips holds only the beach photo.
        TestSupport.settle(() -> folderGrid.getChildCount() == 1);
        assertEquals("Trips", ((TextView) photos.findViewById(R.id.tv_folder_name_photopic)).getText().toString());
        TestSupport.tap(folderGrid.getChildAt(0));
        // Three counts the two the collage already holds (collagetotalimage 2) plus the one just
        // tapped.
        assertEquals("3\u00a0Photos Selected ", ((TextView) photos.findViewById(R.id.text_multi_count)).getText().toString());
        photos.findViewById(R.id.tvEditTitlenext).performClick();
        assertTrue(photos.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        // The device turned while the photos were in front: the folder screen comes back recreated.
        folderScreen = folderScreens.recreate().get();
        // The result goes to the new instance under the request code the old one used; it must
        // finish with just the one photo picked here, not the two the collage held.
        shadowOf(folderScreen).callOnActivityResult(toPhotos.requestCode, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        assertTrue(folderScreen.isFinishing());
        assertEquals(Collections.singletonList(beach.getAbsolutePath()),
                shadowOf(folderScreen).getResultIntent().getStringArrayListExtra("collgaeimag"));

        // Back from the picker goes Home, and the next collage starts with nothing chosen.
        picker.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        select = Robolectric.buildActivity(SelectActivity.class, shadowOf(TestSupport.tapHomeTile(1)).getNextStartedActivity()).setup().get();
        select.getWindow().getDecorView().findViewWithTag("2").performClick();
        picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        RecyclerView newGrid = picker.findViewById(R.id.recycler_view);
        TestSupport.settle(() -> newGrid.getChildCount() > 1);
        // An empty strip adapter shows no choice from the first round survived into the new
        // picker.
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.rv_selectedimagelist)).getAdapter().getItemCount());
    }
}
