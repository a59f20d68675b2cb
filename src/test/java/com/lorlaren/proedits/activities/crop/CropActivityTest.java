/*
 * Tests the crop screen on an 800x300 picture, red on the left and blue on the right, passed by
 * its absolute path. One test picks the second ratio and checks the result extras and the 9:16
 * shape of the returned file. The other drags the top-left corner of the 1:1 frame past the
 * picture's bottom and checks a square still comes back. Both start through a helper that waits
 * until the crop view can give a cropped bitmap, so no touch lands on an empty view.
 */
package com.lorlaren.proedits.activities.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.custom.CropImageView;
import com.lorlaren.proedits.utilities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest extends AppTest {

    @Test
    public void cropsThePictureToTheChosenRatioAndReturnsIt() throws Exception {
        CropActivity crop = openOnAWidePicture();

        RecyclerView ratios = crop.findViewById(R.id.listcropcanvas);
        TestSupport.settle(() -> ratios.getChildCount() > 1);
        // Row 1 is checked to be "Story" first, so a reordered list fails here.
        assertEquals("Story", ((TextView) ratios.getChildAt(1).findViewById(R.id.mainmenu_title)).getText().toString());
        ratios.getChildAt(1).performClick();
        crop.findViewById(R.id.imgCropDoneView).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // POS carries the chosen row's index and CROPNAME its title.
        assertEquals(1, result.getIntExtra(Constant.POS, -1));
        assertEquals("Story", result.getStringExtra(Constant.CROPNAME));
        // Unlike the input path, PICNAME comes back as a name resolved in the app's files folder
        // through getFileStreamPath.
        Bitmap cropped = BitmapFactory.decodeFile(crop.getFileStreamPath(result.getStringExtra(Constant.PICNAME)).getPath());
        // 9/16 is 0.5625; the 0.02 margin allows for whole-pixel sizes.
        assertEquals(9f / 16, (float) cropped.getWidth() / cropped.getHeight(), 0.02f);
    }

    @Test
    public void aCornerDraggedPastThePictureKeepsAFrameToCrop() throws Exception {
        CropActivity crop = openOnAWidePicture();
        CropImageView cropView = crop.findViewById(R.id.cropImageView);

        // The 1:1 frame spans the picture's height; its top-left corner goes below the picture.
        Matrix toView = new Matrix();
        // Maps picture pixels to view touch points: first to the drawable's own size, which may
        // differ from 800x300 (a 400x150 drawable gives 0.5), then through the view's image
        // matrix, then past the padding, since touch coordinates include it.
        toView.setScale(cropView.getDrawable().getIntrinsicWidth() / 800f, cropView.getDrawable().getIntrinsicHeight() / 300f);
        toView.postConcat(cropView.getImageMatrix());
        toView.postTranslate(cropView.getPaddingLeft(), cropView.getPaddingTop());
        // (250, 0) is the top-left of a 300x300 frame centred on the 800-wide picture; (400, 400)
        // lies 100 pixels below its 300-pixel bottom.
        float[] points = {250, 0, 400, 400};
        toView.mapPoints(points);
        TestSupport.swipe(cropView, points[0], points[1], points[2], points[3]);
        crop.findViewById(R.id.imgCropDoneView).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(crop.getFileStreamPath(shadowOf(crop).getResultIntent().getStringExtra(Constant.PICNAME)).getPath());
        // Equal sides show the frame kept its 1:1 shape and still had area to crop.
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    /** The crop screen as started with an 800x300 picture, red then blue, once it shows it. */
    private static CropActivity openOnAWidePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = TestSupport.picture(app.getCacheDir(), "crop.jpg", 800, 300, 0xffff0000, 0xff0000ff);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(app, CropActivity.class).putExtra(Constant.PICNAME, picture.getAbsolutePath())).setup().get();
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        TestSupport.settle(() -> cropView.getCroppedBitmap() != null);
        return crop;
    }
}
