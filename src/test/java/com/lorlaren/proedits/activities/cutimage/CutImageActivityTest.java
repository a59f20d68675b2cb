/*
 * Follows a saved picture from the share screen into the cut screen and on to sharing its pieces.
 * The 400x300 red and blue picture is written to Constant.FOLDERNAME and its path handed to the
 * share screen, whose grid button starts the cut screen. Choosing three by two must give six
 * square pieces, red first and blue last. The share-cut list numbers them from the last piece, and
 * each share marks its row done.
 */
package com.lorlaren.proedits.activities.cutimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CutImageActivityTest extends AppTest {

    @Test
    public void cutsTheSharedPictureIntoPiecesSharedOneByOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File saved = TestSupport.picture(new File(Constant.FOLDERNAME), "IMG_saved.jpg");
        ActivityController<ShareImageActivity> controller = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent(app, ShareImageActivity.class).putExtra(Constant.PATH, saved.getAbsolutePath())).setup();
        ShareImageActivity share = controller.get();
        share.findViewById(R.id.lnGrid).performClick();
        // The share screen is paused, as it would be once the cut screen covers it.
        controller.pause();
        CutImageActivity cut = Robolectric.buildActivity(CutImageActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();

        cut.findViewById(R.id.tvGrid3x2).performClick();
        cut.findViewById(R.id.tvCutNext).performClick();
        // Peeking leaves the recorded intent in place for the get on the next line.
        TestSupport.settle(() -> shadowOf(cut).peekNextStartedActivity() != null);
        Intent next = shadowOf(cut).getNextStartedActivity();
        ArrayList<String> pieces = new ArrayList<>(next.getStringArrayListExtra(Constant.IMAGE_ARRAY));
        assertEquals(6, pieces.size());
        Bitmap first = BitmapFactory.decodeFile(pieces.get(0));
        // Square even though splitting 400x300 three by two would give 133x150 cells.
        assertEquals(first.getWidth(), first.getHeight());
        // nearest reduces the pixel to red or blue, so JPEG shifts in the channels do not matter.
        assertEquals(Color.RED, nearest(first.getPixel(first.getWidth() / 2, first.getHeight() / 2)));
        Bitmap last = BitmapFactory.decodeFile(pieces.get(5));
        assertEquals(Color.BLUE, nearest(last.getPixel(last.getWidth() / 2, last.getHeight() / 2)));

        // Posting order: the last piece first.
        ShareCutActivity shareCut = Robolectric.buildActivity(ShareCutActivity.class, next).setup().get();
        RecyclerView grid = shareCut.findViewById(R.id.grid_view);
        TestSupport.settle(() -> grid.getChildCount() == 6);
        TextView number = grid.getChildAt(0).findViewById(R.id.shareid);
        assertEquals("1", number.getText().toString());
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        Intent chooser = shadowOf(shareCut).getNextStartedActivity();
        // The started intent is a chooser; the send intent inside it carries the piece as
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri piece = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Row 1 shares piece 5, the last one cut.
        assertEquals(new File(pieces.get(5)).getName(), piece.getLastPathSegment());
        // Once shared, row 0's number turns to a check mark, and row 1 still reads 2.
        TestSupport.settle(() -> "\u2713".equals(((TextView) grid.getChildAt(0).findViewById(R.id.shareid)).getText().toString()));
        assertEquals("2", ((TextView) grid.getChildAt(1).findViewById(R.id.shareid)).getText().toString());
    }

    /**
     * Picks whichever of red or blue is stronger in the pixel; a tie counts as blue.
     */
    private static int nearest(int pixel) {
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
