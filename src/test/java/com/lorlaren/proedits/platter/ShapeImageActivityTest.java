/*
 * Opens ShapeImageActivity directly on a test picture whose absolute path is in PICNAME. It checks
 * the mask by reading alpha values from the shown bitmap. A disc is applied first; a tap on the
 * ring row changes the mask, and Apply saves the picture to Constant.FOLDERNAME, requests a media
 * scan of it and returns its path.
 */
package com.lorlaren.proedits.platter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.utilities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShapeImageActivityTest extends AppTest {

    @Test
    public void masksThePictureWithTheChosenShape() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = TestSupport.picture(app.getCacheDir(), "shape.jpg");
        ShapeImageActivity shape = Robolectric.buildActivity(ShapeImageActivity.class,
                new Intent(app, ShapeImageActivity.class).putExtra(Constant.PICNAME, picture.getAbsolutePath())).setup().get();
        ImageView shown = shape.findViewById(R.id.shapeImageView);
        // The first shape, a disc: the corners cut away, the middle kept.
        TestSupport.settle(() -> TestSupport.showsPicture(shown) && alpha(shown, 0, 0) == 0);
        assertEquals(255, alpha(shown, 0.5f, 0.5f));

        // The ring: now the middle is cut away too, its band keeps the picture.
        RecyclerView shapes = shape.findViewById(R.id.rvShapeImage);
        // Rows attach after layout, so the test waits for at least three before clicking row 2,
        // the ring.
        TestSupport.settle(() -> shapes.getChildCount() > 2);
        shapes.getChildAt(2).performClick();
        // For the ring, the centre goes transparent while a point at x 0.08 at mid-height, inside
        // the band, stays opaque.
        TestSupport.settle(() -> alpha(shown, 0.5f, 0.5f) == 0 && alpha(shown, 0.08f, 0.5f) == 255);

        // Apply: the ringed picture saved in the save folder, scanned into the gallery and handed back.
        shape.findViewById(R.id.imageButton_share).performClick();
        TestSupport.settle(shape::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shape).getResultCode());
        File saved = new File(shadowOf(shape).getResultIntent().getStringExtra(Constant.PICNAME));
        assertEquals(new File(Constant.FOLDERNAME), saved.getParentFile());
        Bitmap ring = BitmapFactory.decodeFile(saved.getPath());
        // The middle, transparent on screen, reads as near-white in the saved file.
        assertTrue(TestSupport.close(Color.WHITE, ring.getPixel(ring.getWidth() / 2, ring.getHeight() / 2)));
        // The scan request must name the saved file by its file URI.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(scan ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(scan.getAction()) && Uri.fromFile(saved).equals(scan.getData())));
    }

    /**
     * x and y are fractions from 0 to 1, mapped onto pixel indices. For a width of 100, x 0.5
     * gives (int)(0.5 * 99) = 49.
     */
    private static int alpha(ImageView view, float x, float y) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return Color.alpha(bitmap.getPixel((int) (x * (bitmap.getWidth() - 1)), (int) (y * (bitmap.getHeight() - 1))));
    }
}
