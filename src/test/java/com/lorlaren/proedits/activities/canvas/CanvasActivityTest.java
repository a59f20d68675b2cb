/*
 * Drives the canvas screen through Robolectric on a 300x400 picture written into the app's files
 * folder and named in the intent. It opens the screen, picks the square ratio, zooms with the
 * scale bar and shares, then reads the saved file from the result. Each step waits on the one
 * before: the preview and ratio list must have loaded before the click, and the result intent
 * exists only once sharing has finished the activity.
 */
package com.lorlaren.proedits.activities.canvas;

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
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CanvasActivityTest extends AppTest {

    @Test
    public void framesThePictureInTheChosenRatioAndReturnsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 3:4, red in its top third, blue below. The square shows its middle three quarters, the
        // red then down to 0.28 of the height; zoomed 1.5x about the middle, down to 0.17.
        TestSupport.picture(app.getFilesDir(), "canvas.jpg", 300, 400, new int[][] {{Color.RED}, {Color.BLUE}, {Color.BLUE}});
        CanvasActivity canvas = Robolectric.buildActivity(CanvasActivity.class,
                new Intent(app, CanvasActivity.class).putExtra(Constant.PICNAME, "canvas.jpg")).setup().get();
        ImageView preview = canvas.findViewById(R.id.ivPreview);
        // A red top-left pixel means the decoded picture is in place, so the test never goes on
        // with an empty view or a placeholder.
        TestSupport.settle(() -> preview.getDrawable() instanceof BitmapDrawable
                && TestSupport.close(Color.RED, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0)));

        RecyclerView ratios = canvas.findViewById(R.id.list_canvas);
        TestSupport.settle(() -> ratios.getChildCount() > 1);
        // Row 1 is checked to be "1:1" first, so a reordered list fails here and not at the size
        // check.
        assertEquals("1:1", ((TextView) ratios.getChildAt(1).findViewById(R.id.mainmenu_title)).getText().toString());
        ratios.getChildAt(1).performClick();
        // Advances the paused main looper's clock 100 ms and runs whatever the click posted that
        // is due by then, so the new layout size is in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(preview.getWidth(), preview.getHeight());

        TestSupport.drag((SeekBar) canvas.findViewById(R.id.scaleseekBarCanvas), 50);
        // Progress 50 on this bar must come out as a 1.5x scale on the preview.
        assertEquals(1.5f, preview.getScaleX(), 0.001f);

        canvas.findViewById(R.id.imageButton_share).performClick();
        // Sharing ends by finishing the screen, which may happen after background work, hence the
        // wait.
        TestSupport.settle(() -> canvas.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(canvas).getResultCode());
        // The result carries the saved file's path under PICNAME.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(canvas).getResultIntent().getStringExtra(Constant.PICNAME));
        assertEquals(saved.getWidth(), saved.getHeight());
        int middle = saved.getWidth() / 2;
        assertTrue(TestSupport.close(Color.RED, saved.getPixel(middle, saved.getHeight() / 10)));
        // 0.22 of the height lies below the zoomed red edge at 0.17 but above the unzoomed one at
        // 0.28, so blue here shows the zoom reached the saved file; 0.1 is red either way.
        assertTrue(TestSupport.close(Color.BLUE, saved.getPixel(middle, saved.getHeight() * 22 / 100)));
    }
}
