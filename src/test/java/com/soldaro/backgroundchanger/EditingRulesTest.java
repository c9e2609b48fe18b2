/*
 * Checks three rules under Robolectric. getResampleImageBitmap scales a photo to a requested
 * width, up as well as down, and keeps the aspect ratio. bitmapmasking keeps the photo's colour
 * but takes the cut-out's alpha. MultiTouchListener translates a view with one finger, and scales
 * and rotates it with two.
 */
package com.soldaro.backgroundchanger;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.soldaro.backgroundchanger.autobgchanger.ImageUtils;
import com.soldaro.backgroundchanger.autobgchanger.MultiTouchListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the feather screen rests on: resampling, masking and moving the cut-out.
 */
@RunWith(RobolectricTestRunner.class)
public class EditingRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resampleKeepsTheAspectRatio() throws Exception {
        Uri photo = Uri.fromFile(TestSupport.makePhoto(folder.getRoot()));
        // The photo from makePhoto is 4:3, so a width of 400 must come back as 400 x 300, and 2000
        // as 2000 x 1500.
        Bitmap smaller = ImageUtils.getResampleImageBitmap(photo, context, 400);
        assertEquals(400, smaller.getWidth());
        assertEquals(300, smaller.getHeight());
        Bitmap larger = ImageUtils.getResampleImageBitmap(photo, context, 2000);
        assertEquals(2000, larger.getWidth());
        assertEquals(1500, larger.getHeight());
    }

    @Test
    public void maskingKeepsThePhotoColourWithTheCutoutAlpha() {
        Bitmap photo = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Bitmap cutout = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        cutout.setPixel(0, 0, Color.RED);
        cutout.setPixel(1, 0, Color.argb(128, 0, 255, 0));
        Bitmap masked = ImageUtils.bitmapmasking(photo, cutout);
        // An opaque red cut-out pixel gives opaque blue, so the cut-out's colour is dropped. Alpha
        // 128 carries over within 1, and the unset, fully transparent third pixel stays
        // transparent.
        assertEquals(Color.BLUE, masked.getPixel(0, 0));
        assertEquals(128, Color.alpha(masked.getPixel(1, 0)), 1);
        assertEquals(255, Color.blue(masked.getPixel(1, 0)), 2);
        assertEquals(0, Color.alpha(masked.getPixel(2, 0)));
    }

    @Test
    public void oneFingerDragsTwoFingersScaleAndRotate() {
        View view = new View(context);
        view.layout(0, 0, 100, 100);
        MultiTouchListener listener = new MultiTouchListener().enableRotation(true);
        // A drag from (10, 10) to (30, 50) moves the view by the finger's delta, 20 across and 40
        // down.
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 30, 50, 0));
        assertEquals(20f, view.getTranslationX(), 0.01f);
        assertEquals(40f, view.getTranslationY(), 0.01f);

        // Translation is zeroed so the two-finger step starts from a clean offset.
        view.setTranslationX(0);
        view.setTranslationY(0);
        // Pointer 1 goes down at (100, 0) while pointer 0 stays at the origin, a span of 100 at 0
        // degrees. Moving it to (0, 200) makes the span 200 at 90 degrees, hence scale 2 and
        // rotation 90.
        listener.onTouch(view, twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 0));
        listener.onTouch(view, twoFingers(MotionEvent.ACTION_MOVE, 0, 200));
        assertEquals(2f, view.getScaleX(), 0.01f);
        assertEquals(2f, view.getScaleY(), 0.01f);
        assertEquals(90f, view.getRotation(), 0.01f);
    }

    /**
     * The first finger at (0, 0), the second at (x, y).
     */
    private static MotionEvent twoFingers(int action, float x, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        coords[1].x = x;
        coords[1].y = y;
        // Two pointers at event time 2, with meta and button state 0, x and y precision 1, and
        // device, edge flags, source and flags all 0.
        return MotionEvent.obtain(0, 2, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
