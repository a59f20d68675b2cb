package com.lorlaren.proedits.activities.editeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.ShadowGPUImage;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity;
import com.lorlaren.proedits.utilities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class PhotoEditEffectActivityTest extends AppTest {

    /** Adjust from the editor's menu; a slider sets its GPUImage filter; Apply hands the picture back. */
    @Test
    public void adjustSlidersAndApplyReturnThePictureToTheEditor() throws Exception {
        TestSupport.home();
        File photo = TestSupport.picture(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        PhotoEditingKotlinActivity editor = TestSupport.editor(photo);
        TestSupport.clickItem(editor.findViewById(R.id.listMainmenu), 6);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoEditEffectActivity.class.getName(), started.intent.getComponent().getClassName());

        PhotoEditEffectActivity adjust = Robolectric.buildActivity(PhotoEditEffectActivity.class, started.intent).setup().get();
        ImageView image = adjust.findViewById(R.id.ivMainEditImage);
        // Done with no slider moved, then Cancel: the picture stays.
        adjust.findViewById(R.id.ivDoneEffect).performClick();
        adjust.findViewById(R.id.ivCancelEffect).performClick();
        TestSupport.assertRedThenBlue(((BitmapDrawable) image.getDrawable()).getBitmap());

        // Brightness (the first tool) at 75 asks the renderer for brightness 0.4 on the picture.
        TestSupport.drag((SeekBar) adjust.findViewById(R.id.sbmenuEdit), 75);
        assertTrue(ShadowGPUImage.filter instanceof GPUImageBrightnessFilter);
        assertEquals(0.4f, (float) ShadowGPUImage.field(ShadowGPUImage.filter, "brightness"), 0.001f);
        TestSupport.assertRedThenBlue(ShadowGPUImage.image);
        // Warmth (the ninth tool) at 75 asks for a colour temperature of 6500 K.
        TestSupport.clickItem(adjust.findViewById(R.id.listEdit), 8);
        TestSupport.drag((SeekBar) adjust.findViewById(R.id.sbmenuEdit), 75);
        assertTrue(ShadowGPUImage.filter instanceof GPUImageWhiteBalanceFilter);
        assertEquals(6500f, (float) ShadowGPUImage.field(ShadowGPUImage.filter, "temperature"), 1f);

        adjust.findViewById(R.id.tvDone).performClick();
        assertTrue(adjust.isFinishing());
        Intent result = shadowOf(adjust).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        assertTrue(adjust.getFileStreamPath(result.getStringExtra(Constant.PICNAME)).isFile());

        // Reopened with its own result, the screen applies the returned value (75) to the tool at the
        // returned menu position (Warmth): 6500 K again.
        ShadowGPUImage.filter = null;
        Robolectric.buildActivity(PhotoEditEffectActivity.class, new Intent(result).setClass(adjust, PhotoEditEffectActivity.class)).setup();
        assertTrue(ShadowGPUImage.filter instanceof GPUImageWhiteBalanceFilter);
        assertEquals(6500f, (float) ShadowGPUImage.field(ShadowGPUImage.filter, "temperature"), 1f);

        // The editor now shows the returned file (the photo it started with is gone).
        ImageView shown = editor.findViewById(R.id.ivImageBackground);
        Drawable before = shown.getDrawable();
        assertTrue(photo.delete());
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        TestSupport.settle(() -> shown.getDrawable() != before && TestSupport.loaded(shown));
        TestSupport.assertRedThenBlue(((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
