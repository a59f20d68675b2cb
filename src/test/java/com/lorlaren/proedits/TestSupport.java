package com.lorlaren.proedits;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lorlaren.proedits.activities.home.HomeActivity;
import androidx.core.content.FileProvider;

import com.lorlaren.proedits.retrofit.ApiClient;
import com.lorlaren.proedits.server.ContentServer;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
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
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(right);
        canvas.drawRect(width / 2f, 0, width, height, paint);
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
}
