/*
 * Works as a launcher rather than a check. It sets up MainActivity through Robolectric, draws the
 * window's decor view into an ARGB bitmap of the same size, and writes that bitmap as a PNG to
 * target/main-screen.png. It passes as long as setup, drawing and writing throw nothing.
 */
package com.soldaro.backgroundchanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.soldaro.backgroundchanger.autobgchanger.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app: launches MainActivity under Robolectric and saves its screen to
 * target/main-screen.png. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view was laid out with zero width or height.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory, so a target folder must exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity started; its screen is in target/main-screen.png");
    }
}
