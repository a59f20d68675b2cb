/*
 * Opens the editor directly, as the picker would, with a picture made by TestSupport and passed
 * under CAP_GAL_PATH. It checks the editor's panels, its in-place tools, and the screens it starts
 * for a result and then reads back. Every test calls open first, which builds the activity through
 * the shared controller and waits for Glide's load and the SomeName_ working copy. Pixel checks go
 * through shown, pixel and isColor, which sample a fraction of the displayed bitmap and allow
 * under 50 of drift per channel. menu turns an entry's text into its position in MENU.
 */
package com.lorlaren.proedits.activities.photoediting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.DeviceMedia;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.crop.CropNormalActivity;
import com.lorlaren.proedits.activities.editeffect.PhotoEditEffectActivity;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.activities.mirror.MirrorActivity;
import com.lorlaren.proedits.activities.photoselection.SingleselectActivity;
import com.lorlaren.proedits.activities.share.ShareImageActivity;
import com.lorlaren.proedits.activities.store.StoreActivity;
import com.lorlaren.proedits.blanding.BlandingActivity;
import com.lorlaren.proedits.sheet.MyRoundedBottomSheet;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.SharePref;
import com.lorlaren.proedits.watermark.ProjectDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The editor started as the picker starts it (ConstantUtil.CAP_GAL_PATH = a picture made here), its
 * picture tools and the screens it hands the picture to and takes it back from.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditingKotlinActivityTest extends AppTest {

    /**
     * Must match the main menu's order: menu looks names up here, so a renamed or moved entry
     * breaks every test that uses it, and an unknown name gives index -1.
     */
    private static final List<String> MENU = Arrays.asList("Change", "Size", "Move", "Shape", "Crop", "Rotate",
            "Adjust", "BG", "Filter", "Overlay", "Text", "Sticker", "Mirror", "Frame", "Watermark");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by every open call, so lifecycle steps like pause and stop act on the editor
     * opened last.
     */
    private ActivityController<PhotoEditingKotlinActivity> controller;
    private PhotoEditingKotlinActivity editor;

    @Test
    public void opensWithThePhotoAndItsMainMenu() throws Exception {
        File picture = TestSupport.picture(app.getCacheDir(), "photo.jpg");
        open(picture);
        // The test picture is red on its left half and blue on its right, so x 0.125 samples red.
        assertColor(Color.RED, pixel(shown(R.id.ivImageBackground), 0.125f, 0.5f));
        assertEquals(View.VISIBLE, visibility(R.id.linearMain));
        // One adapter item per MENU entry, fifteen in all.
        assertEquals(MENU.size(), ((RecyclerView) editor.findViewById(R.id.listMainmenu)).getAdapter().getItemCount());

        // Each entry opens its panel (back closes it again) or its screen.
        String[] entries = {"Size", "Move", "Shape", "Rotate", "BG", "Filter", "Text", "Frame"};
        // Matches entries index by index.
        int[] panels = {R.id.relCanvas, R.id.relMove, R.id.relShape, R.id.relEditView, R.id.relBackgroundView,
                R.id.relEffectView, R.id.relTextView, R.id.relFramView};
        // Each panel replaces linearMain while it is open, and back must close exactly that panel
        // and bring linearMain back.
        for (int i = 0; i < entries.length; i++) {
            menu(entries[i]);
            assertEquals(entries[i], View.VISIBLE, visibility(panels[i]));
            assertEquals(entries[i], View.GONE, visibility(R.id.linearMain));
            editor.onBackPressed();
            assertEquals(entries[i], View.GONE, visibility(panels[i]));
            assertEquals(entries[i], View.VISIBLE, visibility(R.id.linearMain));
        }
        String[] starters = {"Change", "Crop", "Adjust", "Overlay", "Sticker", "Mirror"};
        Class<?>[] screens = {SingleselectActivity.class, CropNormalActivity.class, PhotoEditEffectActivity.class,
                BlandingActivity.class, StoreActivity.class, MirrorActivity.class};
        // These entries start another activity without opening a panel; each
        // getNextStartedActivity call consumes its intent, so every pass checks its own.
        for (int i = 0; i < starters.length; i++) {
            menu(starters[i]);
            assertEquals(screens[i].getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        }
        menu("Watermark");
        // Watermark shows a DialogFragment tagged "watermark" instead of starting a screen.
        assertTrue(((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("watermark")).getDialog().isShowing());

        // Closed, the editor leaves the photo to Glide, which hands it to the next editor on it:
        // that one makes its working copy from it too.
        controller.pause().stop().destroy();
        // Counts the working copies before reopening, so the wait below needs a new copy, not just
        // any.
        int copies = app.getFilesDir().list((dir, name) -> name.startsWith("SomeName_")).length;
        open(picture);
        TestSupport.settle(() -> app.getFilesDir().list((dir, name) -> name.startsWith("SomeName_")).length > copies);
    }

    @Test
    public void sizeReshapesTheCanvasZoomsSetsTheScaleTypeAndResets() throws Exception {
        open(TestSupport.picture(app.getCacheDir(), "photo.jpg"));
        View canvas = editor.findViewById(R.id.relMainDrawingLayout);
        ImageView photo = editor.findViewById(R.id.ivImageBackground);
        // The whole 4:3 photo reaches the view, which crops it to the 1:1 start by its scale type.
        assertEquals(4 / 3f, (float) shown(R.id.ivImageBackground).getWidth() / shown(R.id.ivImageBackground).getHeight(), 0.02f);
        // Before any Size choice the photo uses CENTER_CROP.
        assertEquals(ImageView.ScaleType.CENTER_CROP, photo.getScaleType());
        menu("Size");
        // Settle waits for the relayout the new aspect requests before any sizes are read.
        tap(editor.findViewById(R.id.listCanvas), 8); // 16:9
        TestSupport.settle(() -> !canvas.isLayoutRequested());
        assertEquals(16 / 9f, (float) canvas.getWidth() / canvas.getHeight(), 0.02f);
        // Changing the canvas aspect shrinks the photo to 0.6 and switches it to CENTER_INSIDE.
        assertEquals(0.6f, photo.getScaleX(), 0.001f);
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, photo.getScaleType());

        ((SeekBar) editor.findViewById(R.id.seekBarCanvas)).setProgress(10);
        // Progress 10 gives scale 2 on both axes, the same value the text size bar gives in the
        // text test.
        assertEquals(2f, photo.getScaleX(), 0.001f);
        assertEquals(2f, photo.getScaleY(), 0.001f);
        tap(editor.findViewById(R.id.rvShapeScaleType), 6); // Fit xy
        assertEquals(ImageView.ScaleType.FIT_XY, photo.getScaleType());

        // Reset makes the canvas square again but keeps CENTER_INSIDE, not the CENTER_CROP the
        // editor opened with.
        editor.findViewById(R.id.ivReset).performClick();
        TestSupport.settle(() -> !canvas.isLayoutRequested());
        assertEquals(canvas.getWidth(), canvas.getHeight());
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, photo.getScaleType());
    }

    @Test
    public void moveNudgesThePictureAndCentreSnapsItBack() throws Exception {
        open(TestSupport.picture(app.getCacheDir(), "photo.jpg"));
        View photo = editor.findViewById(R.id.ivImageBackground);
        float x = photo.getX();
        float y = photo.getY();
        menu("Move");
        RecyclerView nudges = editor.findViewById(R.id.rvScaleType);
        // press sends only a down and an up, so a row that repeats while held steps once, by 10
        // pixels.
        press(nudges, 0); // up
        press(nudges, 4); // right
        // View y grows downward, so up lowers y by 10 and right raises x by 10.
        assertEquals(y - 10, photo.getY(), 0.01f);
        assertEquals(x + 10, photo.getX(), 0.01f);
        // Centre is a plain click and returns the photo to the position read before any nudge.
        tap(nudges, 2); // centre
        assertEquals(y, photo.getY(), 0.01f);
        assertEquals(x, photo.getX(), 0.01f);
    }

    @Test
    public void shapeMasksThePictureAndBlurBlursTheBackdropByTheBar() throws Exception {
        open(TestSupport.picture(app.getCacheDir(), "photo.jpg"));
        menu("Shape");
        RecyclerView shapes = editor.findViewById(R.id.rvShapeList);
        // The round mask leaves the corners transparent, hence the wait for alpha 0 at (0, 0),
        // while the middle row keeps both halves.
        tap(shapes, 2); // the round mask
        TestSupport.settle(() -> Color.alpha(shown(R.id.ivImageBackground).getPixel(0, 0)) == 0);
        assertColor(Color.RED, pixel(shown(R.id.ivImageBackground), 0.25f, 0.5f));
        assertColor(Color.BLUE, pixel(shown(R.id.ivImageBackground), 0.75f, 0.5f));

        // Blur0 shows ivBlur behind the photo, with seekBarBlur setting its radius.
        tap(shapes, 1); // Blur0
        assertEquals(View.VISIBLE, visibility(R.id.ivBlur));
        SeekBar bar = editor.findViewById(R.id.seekBarBlur);
        bar.setProgress(2);
        // Near the red and blue edge: sharp at radius 2, mixed at radius 60.
        TestSupport.settle(() -> isColor(Color.RED, pixel(shown(R.id.ivBlur), 0.48f, 0.5f)));
        bar.setProgress(60);
        TestSupport.settle(() -> Color.blue(pixel(shown(R.id.ivBlur), 0.48f, 0.5f)) > 60);
    }

    @Test
    public void cropHandsThePictureOverAndTheEditorShowsTheCroppedFile() throws Exception {
        // Three vertical stripes across 400x300, red, green and blue, each about 133 pixels wide.
        open(stripes("photo.jpg", Color.RED, Color.GREEN, Color.BLUE));
        menu("Crop");
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The crop screen is built from the editor's own intent and run here, and its result is
        // then fed back to the editor.
        CropNormalActivity cropper = Robolectric.buildActivity(CropNormalActivity.class, crop.intent).setup().get();
        TestSupport.settle(() -> ((ImageView) cropper.findViewById(R.id.cropImageView)).getDrawable() != null);
        // Position 10 is 1:2; on a 400x300 picture the crop keeps the full height, 300, and half
        // of it as width, 150.
        tap(cropper.findViewById(R.id.listcropcanvas), 10); // 1:2
        cropper.findViewById(R.id.imgCropDoneView).performClick();
        assertTrue(cropper.isFinishing());
        File cropped = cropper.getFileStreamPath(shadowOf(cropper).getResultIntent().getStringExtra(Constant.PICNAME));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight, without decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        assertEquals(150, size.outWidth);
        assertEquals(300, size.outHeight);

        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The middle stripe fills the cropped picture.
        TestSupport.settle(() -> isColor(Color.GREEN, pixel(shown(R.id.ivImageBackground), 0.25f, 0.5f)));
        // The cropped file must also be announced to the media scanner with its file URI.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(scan ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(scan.getAction()) && Uri.fromFile(cropped).equals(scan.getData())));
    }

    @Test
    public void rotateFlipResetAndTheRotateBar() throws Exception {
        open(quarters("photo.jpg"));
        menu("Rotate");
        ImageView photo = editor.findViewById(R.id.ivImageBackground);
        RecyclerView tools = editor.findViewById(R.id.rvRotate);
        // Rotate turns the view by 90; the rotate bar then sets the angle directly (45 gives 45),
        // and 0 clears it before the flips.
        tap(tools, 0); // Rotate
        assertEquals(90f, photo.getRotation(), 0.01f);
        ((SeekBar) editor.findViewById(R.id.roateSeekBar)).setProgress(45);
        assertEquals(45f, photo.getRotation(), 0.01f);
        ((SeekBar) editor.findViewById(R.id.roateSeekBar)).setProgress(0);

        tap(tools, 1); // H-Flip: the top right quarter comes to the top left
        assertColor(Color.BLUE, pixel(shown(R.id.ivImageBackground), 0.25f, 0.25f));
        tap(tools, 2); // V-Flip: the bottom left quarter comes to the top left
        assertColor(Color.GREEN, pixel(shown(R.id.ivImageBackground), 0.25f, 0.25f));
        // Flips change the bitmap, not the view's rotation, which stays 0.
        assertEquals(0f, photo.getRotation(), 0.01f);
        tap(tools, 3); // Reset
        // Reset reloads the original through Glide, so the test waits for the load and a red top
        // left.
        TestSupport.settle(() -> loaded() && isColor(Color.RED, pixel(shown(R.id.ivImageBackground), 0.25f, 0.25f)));
        // A flip after Reset works on the reloaded picture and gives blue again.
        tap(tools, 1); // H-Flip mirrors again after Reset
        assertColor(Color.BLUE, pixel(shown(R.id.ivImageBackground), 0.25f, 0.25f));
    }

    @Test
    public void mirrorShowsItsFiveLayoutsAndTheEditorShowsTheResult() throws Exception {
        open(quarters("photo.jpg"));
        menu("Mirror");
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        MirrorActivity mirror = Robolectric.buildActivity(MirrorActivity.class, started.intent).setup().get();
        LinearLayout drawing = mirror.findViewById(R.id.lnMainDrawingView);
        // Layout: orientation, then the top left colour of the first and of the second picture.
        int[] options = {R.id.Lflipdown, R.id.Lflipright, R.id.Lflipleft, R.id.LfTop, R.id.Lflipup};
        // Rows match options by index: the orientation of lnMainDrawingView, then the top-left
        // colour of image1 and of mirrorimage; for Lflipright that is horizontal, red, then blue
        // from the horizontally flipped copy.
        int[][] expected = {{LinearLayout.VERTICAL, Color.RED, Color.GREEN}, {LinearLayout.HORIZONTAL, Color.RED, Color.BLUE},
                {LinearLayout.HORIZONTAL, Color.BLUE, Color.RED}, {LinearLayout.VERTICAL, Color.BLUE, Color.BLUE},
                {LinearLayout.VERTICAL, Color.GREEN, Color.RED}};
        for (int i = 0; i < options.length; i++) {
            mirror.findViewById(options[i]).performClick();
            assertEquals(expected[i][0], drawing.getOrientation());
            assertColor(expected[i][1], pixel(drawable(mirror.findViewById(R.id.image1)), 0.25f, 0.25f));
            assertColor(expected[i][2], pixel(drawable(mirror.findViewById(R.id.mirrorimage)), 0.25f, 0.25f));
        }

        mirror.findViewById(R.id.action_done).performClick();
        // Done's save is posted, and 200 ms of main-looper time runs it before the finish check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(mirror.isFinishing());
        Intent result = shadowOf(mirror).getResultIntent();
        // The result's PICNAME names the saved file in the mirror activity's private files.
        Bitmap saved = BitmapFactory.decodeFile(mirror.getFileStreamPath(result.getStringExtra(Constant.PICNAME)).getPath());
        // The two pictures meet in the middle: no divider line and no gap in the saved picture.
        assertColor(Color.RED, pixel(saved, 0.45f, 0.5f));
        shadowOf(editor).receiveResult(started.intent, shadowOf(mirror).getResultCode(), result);
        // Flip up: the flipped copy above (its bottom left quarter at the top), the picture below.
        TestSupport.settle(() -> isColor(Color.GREEN, pixel(shown(R.id.ivImageBackground), 0.3f, 0.1f))
                && isColor(Color.RED, pixel(shown(R.id.ivImageBackground), 0.3f, 0.5f)));
    }

    @Test
    public void framesListThePacksFramesAndOneIsDrawnRoundThePicture() throws Exception {
        // Green and blue halves leave frame1's red ring as the only red in the result.
        open(TestSupport.picture(app.getCacheDir(), "photo.jpg", 400, 300, Color.GREEN, Color.BLUE));
        menu("Frame");
        ViewGroup frames = editor.findViewById(R.id.llFrameGallery);
        // One gallery child per entry of Constant.FRAME_THUMB_IMAGES.
        assertEquals(Constant.FRAME_THUMB_IMAGES.length, frames.getChildCount());
        assertEquals("F1", ((TextView) frames.getChildAt(1).findViewById(R.id.frameTextView)).getText().toString());
        Bitmap before = shown(R.id.ivImageBackground);
        frames.getChildAt(1).performClick();
        // The frame is applied from posted work; 250 ms of looper time covers it, and a new bitmap
        // instance must replace the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Bitmap framed = shown(R.id.ivImageBackground);
        assertTrue(framed != before);
        // 2% down at the centre lands on the frame's ring, while the middle row still shows the
        // picture's halves.
        assertColor(0xffe53935, pixel(framed, 0.5f, 0.02f)); // the ring of frame1
        assertColor(Color.GREEN, pixel(framed, 0.4f, 0.5f));
        assertColor(Color.BLUE, pixel(framed, 0.6f, 0.5f));
    }

    @Test
    public void watermarkSheetSetsTheMarkAndALongPressRenamesIt() throws Exception {
        open(TestSupport.picture(app.getCacheDir(), "photo.jpg"));
        // The current name is saved here and written back at the end of the test.
        String name = SharePref.getInstance(app).getName();
        menu("Watermark");
        DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("watermark");
        RecyclerView rows = sheet.getDialog().findViewById(R.id.recyclerView);
        // The sheet's rows are bound after it shows; at least two are needed, because row 1 is the
        // one used.
        TestSupport.settle(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).performClick();
        // Choosing the row shows ln1, whose tvItemName carries the stored name.
        assertEquals(View.VISIBLE, visibility(R.id.ln1));
        assertEquals(name, ((TextView) editor.findViewById(R.id.tvItemName)).getText().toString());

        // A long press opens a ProjectDialogFragment tagged "editText" in the sheet's child
        // fragment manager, with the current name filled in.
        rows.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProjectDialogFragment rename = (ProjectDialogFragment) sheet.getChildFragmentManager().findFragmentByTag("editText");
        AlertDialog dialog = (AlertDialog) rename.getDialog();
        EditText field = dialog.findViewById(R.id.project_name);
        assertEquals(name, field.getText().toString());
        field.setText("Ada Photo");
        // The positive button stores the new name in SharePref; choosing the row again then shows
        // it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ada Photo", SharePref.getInstance(app).getName());
        rows.getChildAt(1).performClick();
        assertEquals("Ada Photo", ((TextView) editor.findViewById(R.id.tvItemName)).getText().toString());
        // Puts the original name back.
        SharePref.getInstance(app).setName(name);
    }

    @Test
    public void changePhotoShowsThePicturePickedInTheSingleSelectScreen() throws Exception {
        // DeviceMedia is installed before the picker opens, so the picker's grid finds the added
        // picture.
        DeviceMedia.install();
        DeviceMedia.add("Camera", "other.jpg", Color.GREEN, Color.YELLOW);
        open(TestSupport.picture(app.getCacheDir(), "photo.jpg"));
        menu("Change");
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        SingleselectActivity picker = Robolectric.buildActivity(SingleselectActivity.class, pick.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rvSingleSelect);
        TestSupport.settle(() -> grid.getChildCount() == 2);
        ((MaterialRippleLayout) grid.getChildAt(1)).getChildView().performClick(); // the ripple hands taps to its child
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The green half of the picked picture now shows where red was.
        TestSupport.settle(() -> isColor(Color.GREEN, pixel(shown(R.id.ivImageBackground), 0.125f, 0.5f)));
    }

    @Test
    public void saveWritesThePictureAtTheChosenQualityThenTheShareScreenOpens() throws Exception {
        File photo = TestSupport.picture(app.getCacheDir(), "photo.jpg");
        open(photo);
        // Quality 100 makes the saved JPEG's first quantisation table all ones; it is set back to
        // 85 once the share screen has been started.
        SharePref.getInstance(app).setImagequality(100);
        editor.findViewById(R.id.imageButton_share).performClick();
        TestSupport.settle(() -> shadowOf(editor).peekNextStartedActivity() != null);
        SharePref.getInstance(app).setImagequality(85);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra(Constant.PATH));
        // The saved picture goes straight into Constant.FOLDERNAME.
        assertEquals(new File(Constant.FOLDERNAME), saved.getParentFile());
        assertColor(Color.RED, pixel(BitmapFactory.decodeFile(saved.getPath()), 0.125f, 0.5f));
        assertTrue("JPEG quality 100 quantises by 1", quantisedByOne(Files.readAllBytes(saved.toPath())));

        // The share screen's home button leaves a sticky Close; the next editor must stay open.
        controller.pause().stop();
        ShareImageActivity shareScreen = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        // action_add starts home and leaves the sticky Close that the editor opened next must not
        // act on.
        shadowOf(shareScreen).clickMenuItem(R.id.action_add);
        assertEquals(HomeActivity.class.getName(), shadowOf(shareScreen).getNextStartedActivity().getComponent().getClassName());
        open(photo);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backWithNoPanelShowsTheExitSheetWhoseButtonsDoWhatTheySay() throws Exception {
        open(TestSupport.picture(app.getCacheDir(), "photo.jpg"));
        // With no panel open, back shows a MyRoundedBottomSheet instead of closing the editor.
        editor.onBackPressed();
        MyRoundedBottomSheet sheet = exitSheet();
        TextView discard = sheet.getView().findViewById(R.id.btnDiscard);
        assertEquals("Discard", discard.getText().toString());
        discard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Discard only dismisses the sheet; the editor stays open.
        assertTrue(exitSheet() == null);
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        TextView project = exitSheet().getView().findViewById(R.id.btnProject);
        assertEquals("Save Project", project.getText().toString());
        // Save Project starts home and finishes the editor.
        project.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    /**
     * Builds the editor through the shared controller and waits for both the displayed picture and
     * at least one working copy, so every test starts from a settled screen.
     */
    private void open(File photo) throws Exception {
        Intent intent = new Intent(app, PhotoEditingKotlinActivity.class)
                .putExtra(ConstantUtil.CAP_GAL_PATH, photo.getAbsolutePath());
        // setup runs create, start and resume and lays out the window.
        controller = Robolectric.buildActivity(PhotoEditingKotlinActivity.class, intent).setup();
        editor = controller.get();
        // Shown, and its working copy (for mirror, overlay and adjust) written.
        TestSupport.settle(() -> loaded()
                && app.getFilesDir().list((dir, name) -> name.startsWith("SomeName_")).length > 0);
    }

    /** Whether Glide has finished the picture's last load. */
    private boolean loaded() {
        return TestSupport.loaded(editor.findViewById(R.id.ivImageBackground));
    }

    private void menu(String entry) throws Exception {
        tap(editor.findViewById(R.id.listMainmenu), MENU.indexOf(entry));
    }

    /**
     * Scrolls first and waits for the holder, because RecyclerView only binds rows near the
     * visible area; a position past the adapter's end never gets one.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        TestSupport.settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        // Idling runs whatever the click posted before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch down and up, for the rows that repeat while held. */
    private static void press(RecyclerView list, int position) throws Exception {
        View view = row(list, position);
        long now = SystemClock.uptimeMillis();
        // Both events share a down time at (5, 5) in row coordinates, and the up event is stamped
        // 50 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MyRoundedBottomSheet exitSheet() {
        // Idling first lets a pending show or dismiss commit before the fragments are listed; null
        // means no such sheet remains.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyRoundedBottomSheet) {
                return (MyRoundedBottomSheet) fragment;
            }
        }
        return null;
    }

    private int visibility(int id) {
        return editor.findViewById(id).getVisibility();
    }

    /**
     * Null when the view has no BitmapDrawable, which then makes pixel throw.
     */
    private Bitmap shown(int id) {
        return drawable(editor.findViewById(id));
    }

    private static Bitmap drawable(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Fractions become pixel positions by truncation: on a 400x300 bitmap, (0.125, 0.5) reads (50,
     * 150).
     */
    private static int pixel(Bitmap bitmap, float x, float y) {
        return bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
    }

    /**
     * Needs alpha above 200 and each channel within 49 of the expected value; 0xfff03020 counts as
     * red (off by 15, 48 and 32).
     */
    private static boolean isColor(int expected, int pixel) {
        return Color.alpha(pixel) > 200 && Math.abs(Color.red(pixel) - Color.red(expected)) < 50
                && Math.abs(Color.green(pixel) - Color.green(expected)) < 50
                && Math.abs(Color.blue(pixel) - Color.blue(expected)) < 50;
    }

    private static void assertColor(int expected, int pixel) {
        // The message prints both colours as eight hex digits, alpha first.
        assertTrue(String.format("#%08x is not #%08x", pixel, expected), isColor(expected, pixel));
    }

    /** A 400x300 JPEG in vertical stripes of the given colours. */
    private File stripes(String name, int... colors) throws Exception {
        // A single row of colours gives vertical stripes across the full height.
        return grid(name, new int[][] {colors});
    }

    /** A 400x300 JPEG in four quarters: red, blue above; green, yellow below. */
    private File quarters(String name) throws Exception {
        return grid(name, new int[][] {{Color.RED, Color.BLUE}, {Color.GREEN, Color.YELLOW}});
    }

    private File grid(String name, int[][] colors) throws Exception {
        // Each inner array is a row of colours, and all are drawn into a 400x300 picture in the
        // cache folder.
        return TestSupport.picture(app.getCacheDir(), name, 400, 300, colors);
    }

    /** True when the JPEG's first quantisation table is all ones, as quality 100 writes it. */
    private static boolean quantisedByOne(byte[] jpeg) {
        // Scans from byte 2, past the start-of-image marker, for the first FF DB (define
        // quantisation table) marker; two length bytes and one precision/table byte follow it, so
        // the 64 entries start at i + 5.
        for (int i = 2; i + 4 < jpeg.length; i++) {
            if ((jpeg[i] & 0xff) == 0xff && (jpeg[i + 1] & 0xff) == 0xdb) {
                for (int k = 0; k < 64; k++) {
                    // A single entry other than 1 fails the check.
                    if (jpeg[i + 5 + k] != 1) {
                        return false;
                    }
                }
                return true;
            }
        }
        // A file with no quantisation table marker gives false.
        return false;
    }
}
