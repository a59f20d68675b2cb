package com.lorlaren.proedits;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.request.Request;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity;
import com.lorlaren.proedits.custom.DownloadListener;
import com.lorlaren.proedits.retrofit.ApiClient;
import com.lorlaren.proedits.server.ContentServer;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.SharePref;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared by the tests: pictures made for them, the content-server stand-in, waiting for the app. */
public final class TestSupport {

    private static ContentServer server;

    private TestSupport() { }

    /**
     * Writes a JPEG of the given size: the left half in {@code left}, the right half in
     * {@code right}, so a crop, flip or filter shows in its pixels.
     */
    public static File picture(File dir, String name, int width, int height, int left, int right) throws IOException {
        return picture(dir, name, width, height, new int[][] {{left, right}});
    }

    /** Writes a JPEG of the given size in equal cells, colours[row][column]. */
    public static File picture(File dir, String name, int width, int height, int[][] colours) throws IOException {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        float cellWidth = width / (float) colours[0].length;
        float cellHeight = height / (float) colours.length;
        for (int row = 0; row < colours.length; row++) {
            for (int column = 0; column < colours[row].length; column++) {
                paint.setColor(colours[row][column]);
                canvas.drawRect(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight, paint);
            }
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    public static File picture(File dir, String name) throws IOException {
        return picture(dir, name, 400, 300, Color.RED, Color.BLUE);
    }

    /** Starts the content-server stand-in once per test JVM and points the app at it. */
    public static synchronized ContentServer server() throws IOException {
        if (server == null) {
            server = ContentServer.start(0);
        }
        ApiClient.BASE_URL = server.baseUrl();
        return server;
    }

    /**
     * Runs the main looper until the condition holds, letting background work (AsyncTask, Glide,
     * Retrofit, downloads) post its results; fails after ten seconds.
     */
    public static void settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the app did not get there within ten seconds");
    }

    /** Taps a row as a finger would: a row wrapped in a ripple layout hands the tap to the view it wraps. */
    public static void tap(View row) {
        (row instanceof MaterialRippleLayout ? ((ViewGroup) row).getChildAt(0) : row).performClick();
    }

    /** Starts the launcher screen and taps its tile (0 Photo Editor, 1 Collage, 2 Camera). */
    public static HomeActivity tapHomeTile(int index) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rvHome);
        settle(() -> tiles.getChildCount() == 3);
        tap(tiles.getChildAt(index));
        return home;
    }

    /** Whether the view, as drawn, shows about this colour a quarter of its width in, at half its height. */
    public static boolean showsOnItsLeft(View view, int colour) {
        if (view.getWidth() == 0) {
            return false;
        }
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return close(colour, shown.getPixel(view.getWidth() / 4, view.getHeight() / 2));
    }

    /** Whether two colours differ by less than 40 in each channel (JPEG and scaling shift them a little). */
    public static boolean close(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /** True when the bitmap shows a {@link #picture(File, String)}: red on its left, blue on its right. */
    public static boolean isPicture(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        int left = bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2);
        int right = bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 2);
        return Color.red(left) > 200 && Color.blue(left) < 60 && Color.blue(right) > 200 && Color.red(right) < 60;
    }

    /** True when the view shows a {@link #picture(File, String)} (not a placeholder). */
    public static boolean showsPicture(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && isPicture(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /**
     * FileProvider keeps the roots of its authority in a static cache, made from the storage
     * folders of the first test that shared a file; Robolectric gives every test folders of its
     * own. Call before a test shares files.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * EventBus.getDefault() is one bus for the whole test run, and the screens of earlier tests stay
     * registered on it (a stale bottom sheet would take a sticky event meant for a new one): each
     * test that goes through EventBus starts with a new default bus.
     */
    public static void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Drags a seek bar to the given progress as a finger does (down, move, up on the bar), so its
     * listener gets start, the moves and stop; waits until the bar is laid out and shown.
     */
    public static void drag(SeekBar bar, int progress) throws Exception {
        settle(() -> bar.isShown() && bar.getWidth() > 0);
        int available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + available * (progress - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
        float y = bar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list to an item and taps it as a finger does. */
    public static void clickItem(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app as Android does, from its launcher activity, and waits for the first-run
     * seeding (DataLoading) of the built-in filter and overlay packs to finish.
     */
    public static HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SharePref prefs = SharePref.getInstance(home);
        settle(() -> prefs.getBackup() == 1 && prefs.getIsdownload() == 1);
        return home;
    }

    /**
     * Android starts the app in a new process, where its static state is empty; the tests share
     * one JVM, so what SharePref keeps from an earlier test (its preferences object, with the
     * first-run flags set) and the filter pack last chosen are dropped here.
     */
    public static void newProcess() throws ReflectiveOperationException {
        Field preferences = SharePref.class.getDeclaredField("sharedPreferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        PhotoApplication.filterSelectionPosition = 0;
    }

    /**
     * The editor as the photo picker starts it (ConstantUtil.CAP_GAL_PATH = the photo), once it
     * shows the photo and has written the small copy its tools hand on.
     */
    public static PhotoEditingKotlinActivity editor(File photo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditingKotlinActivity.class)
                .putExtra(ConstantUtil.CAP_GAL_PATH, photo.getAbsolutePath());
        PhotoEditingKotlinActivity editor = Robolectric.buildActivity(PhotoEditingKotlinActivity.class, intent).setup().get();
        ImageView shown = editor.findViewById(R.id.ivImageBackground);
        settle(() -> loaded(shown)
                && editor.getFilesDir().list((dir, name) -> name.startsWith("SomeName_")).length > 0);
        return editor;
    }

    /** Whether Glide has finished the view's last load (till then it shows the placeholder). */
    public static boolean loaded(ImageView view) {
        Object request = view.getTag(R.id.glide_custom_view_target_tag);
        return request instanceof Request && ((Request) request).isComplete();
    }

    /**
     * The DownloadListener a store list hands the app's download classes (InflateDownload*); it
     * notes how the download ended.
     */
    public static class Download implements DownloadListener {
        private volatile String path;
        private volatile boolean failed;

        @Override
        public void onDownloadStart(int position) {
        }

        @Override
        public void onDownloadComplete(int position, String path) {
            this.path = path;
        }

        @Override
        public void onDownloadUpdate(int position, int progress) {
        }

        @Override
        public void onException(int position) {
            failed = true;
        }

        /** Waits for the end of the download and fails if it failed. */
        public void await() throws Exception {
            if (endsFailed()) {
                fail("the download failed");
            }
        }

        /** Waits for the end of the download; true when it failed. */
        public boolean endsFailed() throws Exception {
            settle(() -> path != null || failed);
            return failed;
        }
    }

    /** The text of the view with the given id in each item of a list, scrolling through it. */
    public static List<String> itemTexts(RecyclerView list, int textViewId) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            list.scrollToPosition(position);
            settle(() -> list.findViewHolderForAdapterPosition(position) != null);
            texts.add(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    /**
     * One finger on a view: down at (fromX, fromY), a move to (toX, toY), up there; the same
     * point twice is a tap. Coordinates are the view's own.
     */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts the picture made by picture(dir, name): red on the left, blue on the right. */
    public static void assertRedThenBlue(Bitmap bitmap) {
        int left = bitmap.getPixel(bitmap.getWidth() / 8, bitmap.getHeight() / 2);
        int right = bitmap.getPixel(bitmap.getWidth() * 7 / 8, bitmap.getHeight() / 2);
        if (!(Color.red(left) > 200 && Color.blue(left) < 60 && Color.blue(right) > 200 && Color.red(right) < 60)) {
            fail("not the red and blue picture: " + Integer.toHexString(left) + " " + Integer.toHexString(right));
        }
    }

    /** Scrolls a Gallery (the editor's colour strips) to a position and taps the item there. */
    public static void clickGallery(Gallery gallery, int position) throws Exception {
        gallery.setSelection(position);
        settle(() -> gallery.getSelectedView() != null && gallery.getSelectedItemPosition() == position);
        View item = gallery.getSelectedView();
        gallery.performItemClick(item, position, gallery.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
