/*
 * Opens ApplyFilterActivity the way MoreBGActivity does, using a 20 x 10 cut-out that is opaque on
 * the left and clear on the right. It checks preview and saved pixels after each tool's seek bar
 * is released. It also checks that tools build on applied results, that full reset gives back the
 * original, and that FilterImageview applies brightness, contrast and saturation by itself.
 * Expected values are worked out from COLOUR, (200, 100, 50).
 */
package com.soldaro.backgroundchanger;

import static com.soldaro.backgroundchanger.TestSupport.idle;
import static com.soldaro.backgroundchanger.TestSupport.waitForLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.soldaro.backgroundchanger.WASticker.utils.Constants;
import com.soldaro.backgroundchanger.autobgchanger.BorderFeatherActivity;
import com.soldaro.backgroundchanger.autobgchanger.FilterImageview;
import com.soldaro.backgroundchanger.autobgchanger.NewShareActivity;
import com.soldaro.backgroundchanger.filter.ApplyFilterActivity;
import com.soldaro.backgroundchanger.more_bg.MoreBGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The filter screen opened from MoreBGActivity, and the FilterImageview control.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private static final int COLOUR = Color.rgb(200, 100, 50);

    /**
     * The left half opaque COLOUR, the right half transparent.
     */
    private static Bitmap cutout() {
        // A new ARGB_8888 bitmap starts fully transparent, so only x 0 to 9 are set and x 10 to 19
        // stay clear.
        Bitmap cutout = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                cutout.setPixel(x, y, COLOUR);
            }
        }
        return cutout;
    }

    private static ApplyFilterActivity openFilter() {
        BorderFeatherActivity.bitmap = cutout();
        MoreBGActivity more = Robolectric.buildActivity(MoreBGActivity.class).setup().get();
        more.findViewById(R.id.btn_filter).performClick();
        // The filter button must pass on the very same bitmap through Constants.bitmapMain.
        assertSame(BorderFeatherActivity.bitmap, Constants.bitmapMain);
        Intent intent = shadowOf(more).getNextStartedActivity();
        return Robolectric.buildActivity(ApplyFilterActivity.class, intent).setup().get();
    }

    private static void release(ApplyFilterActivity activity, int progress) {
        SeekBar seekBar = activity.findViewById(R.id.seekbar_filter);
        seekBar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, so it is called here to run what the
        // screen does on release.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    private static int preview(ApplyFilterActivity activity, int x) {
        ImageView image = activity.findViewById(R.id.img_main);
        // Reads row 5 of the bitmap the preview currently shows, at the caller's x.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(x, 5);
    }

    private static void assertRgb(int r, int g, int b, int actual) {
        // Each colour channel may be off by 1 for rounding, but alpha must be exactly 255.
        assertEquals(r, Color.red(actual), 1);
        assertEquals(g, Color.green(actual), 1);
        assertEquals(b, Color.blue(actual), 1);
        assertEquals(255, Color.alpha(actual));
    }

    @Test
    public void brightenedCutoutIsSavedAndShared() throws Exception {
        ApplyFilterActivity activity = openFilter();
        release(activity, 75);
        // Brightness 75 takes (200, 100, 50) to (255, 228, 178), which matches adding 128 to each
        // channel and capping at 255.
        assertRgb(255, 228, 178, preview(activity, 2));
        assertEquals(0, Color.alpha(preview(activity, 15)));

        activity.findViewById(R.id.btn_done).performClick();
        waitForLatestDialog();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("path");
        assertTrue(path.matches(".*/DCIM/Auto Background Changer/Photo_\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertRgb(255, 228, 178, saved.getPixel(2, 5));
        // Saved as JPG, the transparent half comes out white.
        assertEquals(Color.WHITE, saved.getPixel(15, 5));
    }

    @Test
    public void toolsBuildOnAppliedResultsAndResetRestores() {
        ApplyFilterActivity activity = openFilter();
        release(activity, 75);
        // ll_reset keeps the brightened result as the new base, so contrast works on (255, 228,
        // 178); for example 178 becomes (178 - 128) * 2 + 128 = 228, about 229.
        activity.findViewById(R.id.ll_reset).performClick();
        activity.findViewById(R.id.ll_contrast).performClick();
        release(activity, 50);
        // Contrast 2.0 around mid-grey, on the brightened base (255, 228, 178).
        assertRgb(255, 255, 229, preview(activity, 2));

        activity.findViewById(R.id.ll_full_reset).performClick();
        activity.findViewById(R.id.ll_saturation).performClick();
        // After full reset, saturation 0 works on the original colour: 0.2125 * 200 + 0.7154 * 100
        // + 0.0721 * 50 = 42.5 + 71.5 + 3.6 = 117.6, so about 118 in every channel.
        release(activity, 0);
        int grey = preview(activity, 2);
        assertRgb(Color.red(grey), Color.red(grey), Color.red(grey), grey);
        assertEquals(Math.round(255 * (0.2125f * 200 + 0.7154f * 100 + 0.0721f * 50) / 255), Color.red(grey), 1);

        activity.findViewById(R.id.ll_full_reset).performClick();
        // Full reset gives back the exact original colour.
        assertEquals(COLOUR, preview(activity, 2));

        activity.findViewById(R.id.ll_sharpness).performClick();
        release(activity, 100);
        // Sharpness 4 leaves the flat inside and brightens the edge beside the transparent half.
        assertEquals(COLOUR, preview(activity, 5));
        assertRgb(255, 255, 250, preview(activity, 9));
        activity.findViewById(R.id.ll_vignette).performClick();
        release(activity, 0);
        // Vignette 0.3 to 0.75 from the centre darkens the left edge by a third.
        assertRgb(132, 66, 33, preview(activity, 0));
    }

    @Test
    public void filterImageviewShowsTheAdjustedBitmap() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity hosts the view, so only FilterImageview's own code is exercised.
        FilterImageview view = new FilterImageview(host);
        view.setOrgBit(cutout());
        // With no values set, applyFilters must leave the colour unchanged; the wait covers the
        // dialog it shows.
        view.applyFilters();
        waitForLatestDialog();
        assertEquals(COLOUR, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(2, 5));

        view.setBrSeekVal(25);
        view.setCoSeekVal(100);
        view.setSaSeekVal(0);
        view.applyFilters();
        waitForLatestDialog();
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Contrast 2.0 gives (255, 72, 0); saturation 0 turns that to its luminance.
        assertRgb(106, 106, 106, shown.getPixel(2, 5));
        assertEquals(0, Color.alpha(shown.getPixel(15, 5)));
    }
}
