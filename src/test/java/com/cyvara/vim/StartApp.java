package com.cyvara.vim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cyvara.vim.activities.main.welcome.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;

/**
 * The start example (mvn test -Pstart), not a test: does the host's part only. It starts the
 * server stand-in on loopback, launches the launcher activity, lets its timer run, prints the
 * screen it ends on and saves a screenshot of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        try {
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            System.out.println("Shown: " + splash.getClass().getSimpleName());
            // Moves the main looper's clock 3 s on, so the splash timer fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Robolectric only records started activities, so the next one is built here from its
            // intent, extras included.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Runs posted main-thread work so the screen is settled before it is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Shown: " + shown.getClass().getSimpleName() + (splash.isFinishing() ? " (splash finished)" : ""));

            View root = shown.getWindow().getDecorView();
            // The decor view has a laid-out size only after setup; NATIVE graphics mode draws real
            // pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // -Dscreenshot overrides the path.
            File file = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        } finally {
            // Runs even when launching fails, so the loopback port is freed.
            server.stop();
        }
    }
}
