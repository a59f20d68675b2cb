package com.lorlaren.proedits.activities.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;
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
        TestSupport.picture(app.getFilesDir(), "canvas.jpg");
        CanvasActivity canvas = Robolectric.buildActivity(CanvasActivity.class,
                new Intent(app, CanvasActivity.class).putExtra(Constant.PICNAME, "canvas.jpg")).setup().get();
        ImageView preview = canvas.findViewById(R.id.ivPreview);
        TestSupport.settle(() -> TestSupport.showsPicture(preview));

        RecyclerView ratios = canvas.findViewById(R.id.list_canvas);
        TestSupport.settle(() -> ratios.getChildCount() > 1);
        assertEquals("1:1", ((TextView) ratios.getChildAt(1).findViewById(R.id.mainmenu_title)).getText().toString());
        ratios.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(preview.getWidth(), preview.getHeight());

        canvas.findViewById(R.id.imageButton_share).performClick();
        TestSupport.settle(() -> canvas.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(canvas).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(canvas).getResultIntent().getStringExtra(Constant.PICNAME));
        assertEquals(saved.getWidth(), saved.getHeight());
        assertTrue(TestSupport.isPicture(saved));
    }
}
