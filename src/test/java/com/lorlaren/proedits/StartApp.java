/*
 * Runs the app once from its manifest launcher entry against a local content server, after
 * pointing ApiClient.BASE_URL at that server. It then walks the visible views for their texts and
 * draws the window into a PNG. The finally block stops the server even when a step throws.
 */
package com.lorlaren.proedits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlaren.proedits.retrofit.ApiClient;
import com.lorlaren.proedits.server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the content-server stand-in, then the app under Robolectric
 * as Android would, from the manifest's application and its launcher activity, prints the texts the
 * first screen shows and writes a screenshot of it to target/start-screen.png. Surefire leaves it
 * out of `mvn test`; `mvn -B test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(0);
        // Set before any activity is built, so the app's requests go to this server's address.
        ApiClient.BASE_URL = server.baseUrl();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Resolves the manifest's launcher activity; without one this returns null and the
            // next line throws.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its views are laid out.
            Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs work posted to the main thread during startup, so the texts and the screenshot
            // show the settled screen.
            shadowOf(Looper.getMainLooper()).idle();

            View root = screen.getWindow().getDecorView();
            System.out.println("Started " + app.getClass().getName() + " and " + launcher.getName());
            printTexts(root);
            // The decor view's size comes from the layout that setup() ran; a zero width or height
            // makes createBitmap throw.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden view hides its children too, so the walk stops at it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        // Children are visited in index order, so the texts print depth first.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
