/*
 * Walks the settings screen under Robolectric and then checks that later screens honour its
 * choices. The screen is reached from the home screen, auto-save is switched off, and the
 * export-quality sheet survives a recreate and takes the "Medium" choice. Each remaining row is
 * tapped through the started helper and the intent it fires is checked. An editor then saves a
 * picture, and its JPEG quantization table is compared with a quality-75 reference. The share
 * screen's save label is checked last. All of this runs as one test because the editor and the
 * share screen are judged against choices made on the settings screen earlier in the same run.
 */
package com.lorlaren.proedits.activities.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.AppTest;
import com.lorlaren.proedits.TestSupport;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.activities.opensource.OpenSourceActivity;
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity;
import com.lorlaren.proedits.activities.share.ShareImageActivity;
import com.lorlaren.proedits.sheet.SelectQualityBottomSheet;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void rowsDoWhatTheySayAndTheEditorAndShareScreenFollowThem() throws Exception {
        // Settings has no id of its own here: it is the third child (index 2) of the container
        // holding button11. The intent that tap queues is then fed to a new SettingActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.button11).getParent()).getChildAt(2).performClick();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SettingActivity settings = setting.get();
        assertEquals("3.5.08", ((TextView) settings.findViewById(R.id.versioninfo)).getText().toString());

        // One tap on the auto-save row must leave the switch unchecked. The share screen checked
        // at the end relies on this.
        settings.findViewById(R.id.relativelayoutAutoSave).performClick();
        assertFalse(((CompoundButton) settings.findViewById(R.id.switch_button)).isChecked());
        settings.findViewById(R.id.relativelayoutExport).performClick();
        // Idling runs the fragment transaction that shows the quality sheet. Without it, the
        // recreate below would have no sheet to restore.
        shadowOf(Looper.getMainLooper()).idle();
        // The device turns while the sheet is open; the sheet the system restores still saves the choice.
        settings = setting.recreate().get();
        // Index 0 assumes the restored quality sheet is the only fragment the activity holds.
        Fragment sheet = settings.getSupportFragmentManager().getFragments().get(0);
        assertEquals(SelectQualityBottomSheet.class, sheet.getClass());
        RecyclerView qualities = sheet.getView().findViewById(R.id.rvQuality);
        // The rows are bound asynchronously, so the test polls until all three exist before
        // reading row 1.
        TestSupport.settle(() -> qualities.getChildCount() == 3);
        assertEquals("Medium", ((TextView) qualities.getChildAt(1).findViewById(R.id.tvScaleName)).getText().toString());
        // The test expects "Medium" to make the editor save at JPEG quality 75, the value of the
        // reference below.
        qualities.getChildAt(1).performClick();

        assertEquals("market://details?id=com.lorlaren.proedits", started(settings, R.id.relativelayoutRateUs).getDataString());
        Intent help = started(settings, R.id.relativelayouthelp);
        assertEquals("mailto:help@mail.example", help.getDataString());
        assertEquals("ProEdits-Help", help.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("ProEdits-Feedback", started(settings, R.id.relativelayoutSendFeedBack).getStringExtra(Intent.EXTRA_SUBJECT));
        // The share row starts a chooser, so the link to share is in the wrapped intent's
        // EXTRA_TEXT, not in the chooser itself.
        Intent shareApp = started(settings, R.id.relativelayoutShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.lorlaren.proedits", shareApp.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://proedits.example/privacy-policy", started(settings, R.id.relativelayoutPolicy).getDataString());
        // The open-source row's intent is launched for real to check that its WebView loads the
        // bundled asset page.
        OpenSourceActivity openSource = Robolectric.buildActivity(OpenSourceActivity.class, started(settings, R.id.relativelayoutOpenSource)).setup().get();
        assertEquals("file:///android_asset/opensource.html", shadowOf((WebView) openSource.findViewById(R.id.webviewAsset)).getLastLoadedUrl());

        // The editor saves at the chosen quality; the share screen then does not mark it saved.
        File photo = TestSupport.picture(app.getCacheDir(), "photo.jpg");
        ActivityController<PhotoEditingKotlinActivity> editing = Robolectric.buildActivity(PhotoEditingKotlinActivity.class,
                new Intent(app, PhotoEditingKotlinActivity.class).putExtra(ConstantUtil.CAP_GAL_PATH, photo.getAbsolutePath())).setup();
        PhotoEditingKotlinActivity editor = editing.get();
        editor.findViewById(R.id.imageButton_share).performClick();
        // Saving for share finishes off the main thread. peek waits without consuming the queued
        // intent, which the next line then takes.
        TestSupport.settle(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent toShare = shadowOf(editor).getNextStartedActivity();
        editing.pause();
        // The share intent's PATH extra is where the editor wrote the file, so those bytes are the
        // saved output.
        byte[] saved = Files.readAllBytes(Paths.get(toShare.getStringExtra(Constant.PATH)));
        ByteArrayOutputStream at75 = new ByteArrayOutputStream();
        // Under the JPEG standard the quantization tables depend on the quality setting, not on
        // the pixels. So a blank 8×8 bitmap at 75 gives the same table that any quality-75 save
        // would.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 75, at75);
        assertArrayEquals(quantTable(at75.toByteArray()), quantTable(saved));
        ActivityController<ShareImageActivity> sharing = Robolectric.buildActivity(ShareImageActivity.class, toShare).setup();
        // The label is set after a delay. With auto-save switched off above, it stays "Save",
        // where ShareImageActivityTest sees "Saved".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Save", ((TextView) sharing.get().findViewById(R.id.tvSave)).getText().toString());
        sharing.pause();
    }

    /**
     * Taps one row and takes the next started intent. Taking it consumes it, so each call sees
     * only what its own tap started.
     */
    private static Intent started(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /** The first quantization table of a JPEG file: what its quality setting decides. */
    private static byte[] quantTable(byte[] jpeg) {
        // The search stops early enough that a table of 64 one-byte entries still fits after the
        // marker. For a marker at offset 20, bytes 25 to 88 are copied.
        for (int i = 0; i + 69 < jpeg.length; i++) {
            // 0xFF 0xDB is the define-quantization-table marker. Two length bytes and one
            // precision/id byte follow it, which is why the copy starts at i + 5.
            if ((jpeg[i] & 0xff) == 0xff && (jpeg[i + 1] & 0xff) == 0xdb) {
                return Arrays.copyOfRange(jpeg, i + 5, i + 69);
            }
        }
        // A missing table fails the assertion rather than returning an empty array, which would
        // make two broken files compare equal.
        throw new AssertionError("no quantization table");
    }
}
