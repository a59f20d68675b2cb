/*
 * Adds a text sticker in the editor and walks every tool of the text menu over it, checking each
 * change on the TextSticker or on pixels drawn from the StickerView. A Mono font pack is first
 * downloaded from the local content server, so the font tab lists it between Default and Store.
 * The steps share one sticker and run in order: later checks rely on the text, case and colour set
 * earlier, and the copy at the end must keep them.
 */
package com.lorlaren.proedits.activities.photoediting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.store.StoreActivity;
import com.lorlaren.proedits.font.FontPojo;
import com.lorlaren.proedits.font.InflateDownloadFont;
import com.lorlaren.proedits.server.ContentServer;
import com.lorlaren.proedits.sticker.StickerView;
import com.lorlaren.proedits.sticker.TextSticker;
import com.lorlaren.proedits.utilities.Cols;
import com.lorlaren.proedits.utilities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorTextTest extends AppTest {

    /** Add a text, edit it, and each tool of the text menu on it. */
    @Test
    public void textIsAddedEditedAndStyledByEachTool() throws Exception {
        TestSupport.home();
        ContentServer server = TestSupport.server();
        FontPojo mono = new FontPojo();
        mono.setName("Mono");
        mono.setZipURL(server.baseUrl() + "font/Mono" + Constant.ZIP);
        mono.setImageURL(server.baseUrl() + "font/Mono" + Constant.JPEG);
        mono.setDownload("");
        mono.setId("41");
        mono.setCount("1");
        mono.setValue("0");
        mono.setDisplayName("Mono");
        TestSupport.Download download = new TestSupport.Download();
        // Constructing InflateDownloadFont starts the download; await blocks until the Download
        // callback reports, so the pack is on disk before the editor lists font packs.
        new InflateDownloadFont(RuntimeEnvironment.getApplication(), 0, mono, download, null);
        download.await();

        File photo = TestSupport.picture(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        PhotoEditingKotlinActivity editor = TestSupport.editor(photo);
        StickerView stickerView = editor.findViewById(R.id.stickerView);
        // Position 10 of the main menu is Text; it opens the text input dialog that type fills in.
        TestSupport.clickItem(editor.findViewById(R.id.listMainmenu), 10);
        type("Hello World");
        // The new sticker becomes the StickerView's current one, and every later step works on
        // this same object.
        TextSticker text = (TextSticker) stickerView.getCurrentSticker();
        assertEquals("Hello World", text.getText());
        // The edit icon (bottom-left corner) opens the input again with the text.
        float[] corners = text.getMappedBoundPoints();
        // The mapped points are x, y pairs per corner; indices 4 and 5 are the bottom-left corner
        // with the edit icon, and a zero-length swipe there acts as a tap.
        TestSupport.swipe(stickerView, corners[4], corners[5], corners[4], corners[5]);
        assertEquals("Hello World", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_bubble_input)).getText().toString());
        // Typing again changes the existing sticker instead of adding a new one.
        type("hello again world");
        assertEquals("hello again world", text.getText());

        // Font: the built-in fonts, then the downloaded pack's font; the last tab is the store.
        RecyclerView tools = editor.findViewById(R.id.rvTextMenu);
        // Tool positions in rvTextMenu used below: 0 font, 1 size, 2 colour, 3 format, 4 outline,
        // 5 shadow, 6 background, 7 nudge, 8 rotate.
        TestSupport.clickItem(tools, 0);
        RecyclerView fontPacks = editor.findViewById(R.id.listFontbottomView);
        RecyclerView fonts = editor.findViewById(R.id.listFontView);
        assertEquals(Arrays.asList("Default", "Mono", "Store"), TestSupport.itemTexts(fontPacks, R.id.fontCatName));
        // The Default pack lists Constant.RegularFonts in their declared order.
        assertEquals(Arrays.asList(Constant.RegularFonts), TestSupport.itemTexts(fonts, R.id.tvTextFont));
        TestSupport.clickItem(fontPacks, 1);
        // The downloaded pack contributes exactly one font, listed as DejaVuSansMono-Oblique.
        assertEquals(Arrays.asList("DejaVuSansMono-Oblique"), TestSupport.itemTexts(fonts, R.id.tvTextFont));
        TestSupport.clickItem(fonts, 0);
        Paint paint = new Paint();
        paint.setTypeface(text.getFontface());
        // A monospaced face gives "iiii" and "MMMM" the same width, which a proportional default
        // face would not, so this confirms the pack's typeface reached the sticker.
        assertEquals(paint.measureText("iiii"), paint.measureText("MMMM"), 0.01f);
        TestSupport.clickItem(fontPacks, 2);
        ShadowActivity.IntentForResult store = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StoreActivity.class.getName(), store.intent.getComponent().getClassName());
        // The Store tab starts the store for a result with STORE set to 3.
        assertEquals(3, store.intent.getIntExtra("STORE", -1));

        // Size 10 of 100 makes the text twice its size.
        TestSupport.clickItem(tools, 1);
        TestSupport.drag((SeekBar) editor.findViewById(R.id.csTextSizeSeekBar), 10);
        // The scale is read from the sticker, not from the bar, so this checks the mapping from
        // progress 10 to scale 2.
        assertEquals(2f, text.getCurrentScale(), 0.001f);

        // Colour shows the text in that colour; opacity 0 hides it.
        int colour = Cols.getColorCode(Cols.COLORS[3]);
        TestSupport.clickItem(tools, 2);
        TestSupport.clickGallery(editor.findViewById(R.id.gallaryTextColor), 3);
        // shows needs an exact pixel match, so the colour must be painted unblended somewhere in
        // the glyphs.
        assertTrue(shows(stickerView, colour));
        TestSupport.drag((SeekBar) editor.findViewById(R.id.csTextOpacitySeekbar), 0);
        // At opacity 0 no pixel matches; the bar is set back to 255 so the later checks draw
        // visible text.
        assertFalse(shows(stickerView, colour));
        TestSupport.drag((SeekBar) editor.findViewById(R.id.csTextOpacitySeekbar), 255);

        // Format: alignment and case.
        TestSupport.clickItem(tools, 3);
        RecyclerView formats = editor.findViewById(R.id.rvAlignment);
        // Format rows: 2 sets ALIGN_OPPOSITE, 3 upper-cases the text, 5 title-cases it.
        TestSupport.clickItem(formats, 2);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getAlignment());
        TestSupport.clickItem(formats, 3);
        assertEquals("HELLO AGAIN WORLD", text.getText());
        TestSupport.clickItem(formats, 5);
        // Title case starts from "HELLO AGAIN WORLD", so the tool rewrites every letter of each
        // word, not only the first.
        assertEquals("Hello Again World", text.getText());

        // Outline, shadow and background colours; background opacity.
        TestSupport.clickItem(tools, 4);
        // Picking an outline colour also switches the outline on.
        TestSupport.clickGallery(editor.findViewById(R.id.gallaryTextOutlineColor), 4);
        assertTrue(text.isOutlineText());
        assertEquals(Cols.getColorCode(Cols.COLORS[4]), text.getOutlineColor());
        TestSupport.clickItem(tools, 5);
        TestSupport.clickGallery(editor.findViewById(R.id.gallaryTextShadowColor), 5);
        assertEquals(Cols.getColorCode(Cols.COLORS[5]), text.getShadowColor());
        TestSupport.clickItem(tools, 6);
        TestSupport.clickGallery(editor.findViewById(R.id.gallaryTextBackgroundColor), 6);
        assertEquals(Cols.getColorCode(Cols.COLORS[6]), text.getTextBackgroundColor());
        TestSupport.drag((SeekBar) editor.findViewById(R.id.csTextBackgorundOpacity), 100);
        // Background opacity reads back as the raw bar value, 100.
        assertEquals(100, text.getTextBackgroundOpacity());

        // Nudge up by 10, rotate to 90 degrees, flip, copy.
        TestSupport.clickItem(tools, 7);
        // Index 1 is the y of the first corner; a nudge up must lower it by exactly 10.
        float top = text.getMappedBoundPoints()[1];
        RecyclerView nudges = editor.findViewById(R.id.rvNudge);
        // The nudge list binds after the tool switch, so its first holder may not exist yet.
        TestSupport.settle(() -> nudges.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the up nudge; it is driven by touch, so a zero-length swipe at (1, 1) acts as
        // the tap.
        TestSupport.swipe(nudges.findViewHolderForAdapterPosition(0).itemView, 1, 1, 1, 1);
        assertEquals(top - 10, text.getMappedBoundPoints()[1], 0.01f);
        TestSupport.clickItem(tools, 8);
        TestSupport.drag((SeekBar) editor.findViewById(R.id.csTextRotate), 90);
        // Rotation takes the bar value as degrees: 90 gives 90.
        assertEquals(90f, text.getCurrentAngle(), 0.01f);
        editor.findViewById(R.id.flHorizontal).performClick();
        assertTrue(text.isFlippedHorizontally());
        // Copy adds a second sticker and makes it current; the copy must keep the text and colour
        // set above.
        editor.findViewById(R.id.flCopy).performClick();
        TextSticker copy = (TextSticker) stickerView.getCurrentSticker();
        assertNotSame(text, copy);
        assertEquals("Hello Again World", copy.getText());
        assertEquals(colour, copy.getTextColor());
    }

    /** Types into the open text input and taps its done button. */
    private static void type(String text) {
        // Always targets the latest dialog, so it only works while the text input is the most
        // recently shown one.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_bubble_input).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_action_done).performClick();
    }

    /** Whether the view, as drawn, shows a pixel of the colour. */
    private static boolean shows(StickerView view, int colour) {
        // Draws the whole view at its current size into an offscreen bitmap and copies its pixels
        // into one array for scanning.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Equality includes alpha, so blended or antialiased edge pixels do not count as a match.
        for (int pixel : pixels) {
            if (pixel == colour) {
                return true;
            }
        }
        return false;
    }
}
