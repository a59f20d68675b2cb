package com.lorlaren.proedits.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves what a view shows as a JPEG file.
 */
public class FileUtils {

    /**
     * Returns a file named after the current time, "IMG_yyyyMMdd_HHmmss_SSS.jpg", that does not
     * exist yet in the folder dir (a path), and creates the folder if needed. The file itself is
     * not created.
     */
    public static File getNewFile(Context context, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(folder, "IMG_" + stamp + ".jpg");
        // Two saves within the same millisecond get a numbered name instead of sharing one.
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, "IMG_" + stamp + "_" + i + ".jpg");
        }
        return file;
    }

    /**
     * Saves the frame with everything drawn inside it, at its current size.
     */
    public static void savePuzzleFrame(FrameLayout frameLayout, File file, int quality, Callback callback) {
        saveView(frameLayout, file, quality, callback);
    }

    /**
     * Saves the image view as it is shown, with its own scale, at its current size.
     */
    public static void savePuzzleImageView(ImageView imageView, File file, int quality, Callback callback) {
        saveView(imageView, file, quality, callback);
    }

    /**
     * The view is drawn into a bitmap here, on the calling (main) thread; the JPEG is written on a
     * background thread, and the callback runs on the main thread afterwards. quality is the JPEG
     * quality, 0 to 100. A view not laid out yet (zero size) fails.
     */
    private static void saveView(View view, final File file, final int quality, final Callback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // JPEG has no transparency; transparent parts would turn black, so they are saved
            // white.
            canvas.drawColor(Color.WHITE);
            // Drawn through the view's own matrix, so its zoom is saved as shown.
            canvas.concat(view.getMatrix());
            view.draw(canvas);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            e.printStackTrace();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed();
                }
            });
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try (OutputStream out = new FileOutputStream(file)) {
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    saved = false;
                } finally {
                    bitmap.recycle();
                }
                final boolean success = saved;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        }).start();
    }
}
