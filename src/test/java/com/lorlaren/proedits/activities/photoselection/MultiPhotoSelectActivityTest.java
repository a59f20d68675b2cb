/*
 * Drives the photo picker through Robolectric over fake device media, checking the grid and the
 * folder list by reading colours and labels from their views and following taps to the intent that
 * opens the editor. The picker is built from the intent that the first home tile starts. A folder
 * choice must outlast the activity, since a second instance built from the same intent must still
 * show it. Camera capture, from home and from the picker's first cell, is answered by writing a
 * picture to the requested output Uri, recreating the activity and then delivering the result.
 * After that the editor must receive a scaled-down copy.
 */
package com.lorlaren.proedits.activities.photoselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.DeviceMedia;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity;
import com.lorlaren.proedits.utilities.ConstantUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MultiPhotoSelectActivityTest extends AppTest {

    @Test
    public void showsThePhotosByFolderRemembersItAndOpensTheTappedPhotoInTheEditor() throws Exception {
        DeviceMedia.install();
        // Only beach's File is kept, because the editor intent is later checked against its
        // absolute path.
        File beach = DeviceMedia.add("Trips", "beach.jpg", Color.YELLOW, Color.BLUE);
        DeviceMedia.add("Camera", "cat.jpg", Color.GREEN, Color.BLUE);
        DeviceMedia.add("Camera", "dog.jpg", Color.RED, Color.BLUE);
        // The picker is built from the very intent the first home tile starts, so it gets the same
        // extras it would get in the app.
        Intent toPicker = shadowOf(TestSupport.tapHomeTile(0)).getNextStartedActivity();
        MultiPhotoSelectActivity picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class, toPicker).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // The camera cell, then the photos newest first.
        settleOnColours(grid, Color.RED, Color.GREEN, Color.YELLOW);

        TextView folder = picker.findViewById(R.id.tv_folder_name_photopic);
        folder.performClick();
        RecyclerView folders = picker.findViewById(R.id.rv_folder);
        // Three rows: the All Photos entry plus one row for each folder that holds photos.
        TestSupport.settle(() -> folders.getChildCount() == 3);
        assertEquals("All Photos 3, Camera 2, Trips 1", folderRows(folders));
        // Child 2 is the Trips row, the third name in the string just asserted.
        TestSupport.tap(folders.getChildAt(2));
        settleOnColours(grid, Color.YELLOW);
        assertEquals("Trips", folder.getText().toString());

        // The next visit shows the remembered folder; its photo opens in the editor.
        picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class, toPicker).setup().get();
        // A fresh instance built from the same intent must still show Trips, so the choice has to
        // be kept somewhere outside the activity instance.
        RecyclerView again = picker.findViewById(R.id.recycler_view);
        settleOnColours(again, Color.YELLOW);
        assertEquals("Trips", ((TextView) picker.findViewById(R.id.tv_folder_name_photopic)).getText().toString());
        // Child 0 is the camera cell, so child 1 is the only photo left in Trips, which is beach.
        TestSupport.tap(again.getChildAt(1));
        Intent toEditor = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoEditingKotlinActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(beach.getAbsolutePath(), toEditor.getStringExtra(ConstantUtil.CAP_GAL_PATH));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aCameraPhotoFromHomeOrThePickerIsCompressedAndOpensTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        // The fake camera's filter needs the DEFAULT category, because implicit activity intents
        // only match filters that declare it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        DeviceMedia.install();
        DeviceMedia.add("Camera", "cat.jpg", Color.GREEN, Color.BLUE);

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView tiles = home.get().findViewById(R.id.rvHome);
        // Home shows three tiles, and the helper below expects tapping child 2 to have started the
        // capture.
        TestSupport.settle(() -> tiles.getChildCount() == 3);
        TestSupport.tap(tiles.getChildAt(2));
        assertEditorOpensWithTheShot(home, Color.RED);

        ActivityController<MultiPhotoSelectActivity> picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class,
                shadowOf(TestSupport.tapHomeTile(0)).getNextStartedActivity()).setup();
        RecyclerView grid = picker.get().findViewById(R.id.recycler_view);
        // Only cat is on the device, so the grid holds the camera cell and a single green photo.
        settleOnColours(grid, Color.GREEN);
        // Child 0 is the camera cell itself, unlike the photo taps in the test above.
        TestSupport.tap(grid.getChildAt(0));
        // Yellow rather than red, so this shot can be told apart from the one taken from home.
        assertEditorOpensWithTheShot(picker, Color.YELLOW);
        assertTrue(picker.get().isFinishing());
    }

    /**
     * Answers the capture intent the activity started as a camera app would, the device having been
     * turned while the camera was in front (the activity is recreated), then checks the editor's photo.
     */
    private static void assertEditorOpensWithTheShot(ActivityController<? extends Activity> controller, int left) throws Exception {
        Activity activity = controller.get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The capture request also sits in the plain started-activity queue. This line checks it
        // and takes it off, so the later getNextStartedActivity returns the editor intent and not
        // the capture.
        assertEquals(request.intent, shadowOf(activity).getNextStartedActivity());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 1600 by 1200 picture with a coloured left half and a blue right half is written to the
        // cache and then copied into the Uri that the activity asked the camera to fill.
        File shot = TestSupport.picture(activity.getCacheDir(), "shot.jpg", 1600, 1200, left, Color.BLUE);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(shot.toPath()));
        }
        // The result arrives only after recreation, so the new instance must still be able to
        // handle the request; the old instance is not used again.
        Activity turned = controller.recreate().get();
        shadowOf(turned).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        // The editor may be started some time after the result, so this polls with peek, which
        // leaves the intent for the next line to take.
        TestSupport.settle(() -> shadowOf(turned).peekNextStartedActivity() != null);
        Intent toEditor = shadowOf(turned).getNextStartedActivity();
        assertEquals(PhotoEditingKotlinActivity.class.getName(), toEditor.getComponent().getClassName());
        String path = toEditor.getStringExtra(ConstantUtil.CAP_GAL_PATH);
        // The path is passed as the failure message so a wrong location shows up in the report.
        assertTrue(path, path.contains("/Silicompressor/images/"));
        Bitmap photo = BitmapFactory.decodeFile(path);
        // An input of 1600 by 1200 must come out as 1280 by 960, with both sides scaled by 0.8, so
        // the 4:3 shape is kept.
        assertEquals(1280, photo.getWidth());
        assertEquals(960, photo.getHeight());
        // x 100 lies in the left half of the 1280 width and x 1180 in the right half, both at
        // mid-height; colours are compared with close rather than exact equality.
        assertTrue(TestSupport.close(left, photo.getPixel(100, 480)) && TestSupport.close(Color.BLUE, photo.getPixel(1180, 480)));
    }

    /** Waits until the grid shows the camera cell and then photos whose left halves have these colours. */
    private static void settleOnColours(RecyclerView grid, int... colours) throws Exception {
        TestSupport.settle(() -> {
            // Child 0 is the camera cell, so three colours need four children; any other count
            // fails this poll and it tries again.
            if (grid.getChildCount() != colours.length + 1) {
                return false;
            }
            for (int i = 0; i < colours.length; i++) {
                // Using i + 1 skips the camera cell, and only the imageView1 of each photo cell is
                // checked.
                if (!TestSupport.showsOnItsLeft(grid.getChildAt(i + 1).findViewById(R.id.imageView1), colours[i])) {
                    return false;
                }
            }
            return true;
        });
    }

    private static String folderRows(RecyclerView folders) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < folders.getChildCount(); i++) {
            // Each row is its name, a space and its count, and rows are joined by commas, for
            // example "All Photos 3, Camera 2".
            rows.append(i > 0 ? ", " : "")
                    .append(((TextView) folders.getChildAt(i).findViewById(R.id.tv_folder_name)).getText())
                    .append(' ').append(((TextView) folders.getChildAt(i).findViewById(R.id.tv_count)).getText());
        }
        return rows.toString();
    }
}
