package com.lorlaren.proedits.activities.photoediting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.utilities.ConstantUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditingKotlinActivityTest {

    @Test
    public void opensWithThePhotoAndItsMainMenu() throws Exception {
        File photo = TestSupport.picture(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditingKotlinActivity.class)
                .putExtra(ConstantUtil.CAP_GAL_PATH, photo.getAbsolutePath());
        PhotoEditingKotlinActivity editor = Robolectric.buildActivity(PhotoEditingKotlinActivity.class, intent).setup().get();

        ImageView shown = editor.findViewById(R.id.ivImageBackground);
        TestSupport.settle(() -> TestSupport.showsPicture(shown));
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        int left = bitmap.getPixel(bitmap.getWidth() / 8, bitmap.getHeight() / 2);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        RecyclerView menu = editor.findViewById(R.id.listMainmenu);
        TestSupport.settle(() -> menu.getChildCount() > 0);
        assertEquals(View.VISIBLE, menu.getVisibility());
    }
}
