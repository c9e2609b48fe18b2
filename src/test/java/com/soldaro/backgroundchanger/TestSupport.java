package com.soldaro.backgroundchanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.soldaro.backgroundchanger.autobgchanger.BorderFeatherActivity;
import com.soldaro.backgroundchanger.autobgchanger.EditEraserActivity;
import com.soldaro.backgroundchanger.autobgchanger.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Shared steps of the tests: a photo to pick, the route from MainActivity to the feather screen,
 * and waiting for the work behind a progress dialog.
 */
public class TestSupport {

    /**
     * The feather screen that openFeather opened last, to take it through its lifecycle.
     */
    public static ActivityController<BorderFeatherActivity> featherScreen;

    /**
     * A 1200 x 900 PNG: light blue with a red circle in the middle.
     */
    public static File makePhoto(File dir) throws Exception {
        Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(200, 220, 255));
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawCircle(600, 450, 300, paint);
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * As a user: "Start" on MainActivity, the photo chosen in the picker, then the screens that
     * the app opens in turn, up to the feather screen.
     */
    public static BorderFeatherActivity openFeather(File photo) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        EditEraserActivity eraser = Robolectric.buildActivity(EditEraserActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        featherScreen = Robolectric.buildActivity(BorderFeatherActivity.class,
                shadowOf(eraser).getNextStartedActivity()).setup().visible();
        BorderFeatherActivity feather = featherScreen.get();
        idle();
        return feather;
    }

    /**
     * Waits until the latest dialog (a progress dialog over a worker thread) is dismissed, and
     * runs what its dismissal posts.
     */
    public static void waitForLatestDialog() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 1000 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    /**
     * Puts DCIM inside the external storage root, as on a device (Robolectric keeps them apart),
     * so that the share screen's FileProvider finds the saved pictures. FileProvider keeps the
     * root it read for the whole process, and each test has new storage: it reads it again.
     */
    public static void deviceStorage() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
