/*
 * Checks that tapping the image on the share screen opens the preview, and that the preview goes
 * on to show a picture. The share screen is given the path of a file saved in the app's folder.
 * The intent it starts is then replayed into a freshly built preview activity.
 */
package com.lorlaren.proedits.activities.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.share.ShareImageActivity;
import com.lorlaren.proedits.utilities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest extends AppTest {

    @Test
    public void showsThePictureTappedOnTheShareScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File saved = TestSupport.picture(new File(Constant.FOLDERNAME), "IMG_saved.jpg");
        ActivityController<ShareImageActivity> controller = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent(app, ShareImageActivity.class).putExtra(Constant.PATH, saved.getAbsolutePath())).setup();
        ShareImageActivity share = controller.get();

        // The started intent is taken before the share screen is paused, in the same order as a
        // real move to another screen.
        share.findViewById(R.id.imge_share).performClick();
        Intent tap = shadowOf(share).getNextStartedActivity();
        controller.pause();
        assertEquals(PreviewActivity.class.getName(), tap.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, tap).setup().get();
        ImageView shown = preview.findViewById(R.id.ivPreview);
        // Polls until the preview's image view shows a picture.
        TestSupport.settle(() -> TestSupport.showsPicture(shown));
    }
}
