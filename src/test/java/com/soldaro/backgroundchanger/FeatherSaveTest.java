/*
 * Drives the main route under Robolectric: a photo opened in BorderFeatherActivity through
 * TestSupport.openFeather, feathered with the seek bar, saved through the format and resolution
 * dialogs, then handed to NewShareActivity. Helpers release the seek bar and step through the save
 * dialogs, and each test checks pixels of the shown, feathered or saved bitmap. Further tests
 * cover a save whose source photo has been moved, a save folder that cannot be made, the back
 * button's effect on the eraser screen's bitmap, and a cancelled image picker.
 */
package com.soldaro.backgroundchanger;

import static com.soldaro.backgroundchanger.TestSupport.makePhoto;
import static com.soldaro.backgroundchanger.TestSupport.openFeather;
import static com.soldaro.backgroundchanger.TestSupport.waitForLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldaro.backgroundchanger.autobgchanger.BorderFeatherActivity;
import com.soldaro.backgroundchanger.autobgchanger.EditEraserActivity;
import com.soldaro.backgroundchanger.autobgchanger.MainActivity;
import com.soldaro.backgroundchanger.autobgchanger.NewShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The main route: Start, pick a photo, feather its edge, save it as PNG or JPG, share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatherSaveTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void feather(BorderFeatherActivity activity, int progress) throws InterruptedException {
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        seekBar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so it is called directly; for a
        // positive radius the helper then waits on the dialog that work shows.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        if (progress > 0) {
            waitForLatestDialog();
        }
    }

    /**
     * Save, a format button, then the resolution dialog's max size (btn_add_bg relabelled).
     */
    private static Dialog chooseFormat(BorderFeatherActivity activity, int formatButton) {
        activity.findViewById(R.id.save_image_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(formatButton).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void featheredPhotoIsSavedAsPngAndShown() throws Exception {
        BorderFeatherActivity activity = openFeather(makePhoto(folder.getRoot()));
        // The screen shows a 320 x 240 working copy, while the saves below come out at the full
        // 1200 x 900.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.main_img)).getDrawable()).getBitmap();
        assertEquals(320, shown.getWidth());
        assertEquals(240, shown.getHeight());

        feather(activity, 10);
        // The static BorderFeatherActivity.bitmap holds the feathered result. At radius 10, x = 2
        // on the middle row is clear, x = 14 is partly faded and x = 40 is opaque.
        Bitmap feathered = BorderFeatherActivity.bitmap;
        assertEquals(0, Color.alpha(feathered.getPixel(2, 120)));
        int fading = Color.alpha(feathered.getPixel(14, 120));
        assertTrue(fading > 0 && fading < 255);
        assertEquals(255, Color.alpha(feathered.getPixel(40, 120)));
        // Radius 0 brings the edge back to full alpha; radius 10 is then applied again for the
        // save.
        feather(activity, 0);
        assertEquals(255, Color.alpha(BorderFeatherActivity.bitmap.getPixel(2, 120)));
        feather(activity, 10);

        Dialog resolution = chooseFormat(activity, R.id.btn_save_png);
        // Both labels keep the 4:3 ratio: max is 1200 x 900 and high is 720 x 540.
        assertEquals("Max resolution\n1200 x 900", ((TextView) resolution.findViewById(R.id.btn_add_bg)).getText().toString());
        assertEquals("High resolution\n720 x 540", ((TextView) resolution.findViewById(R.id.btn_save_png)).getText().toString());
        resolution.findViewById(R.id.btn_add_bg).performClick();
        waitForLatestDialog();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("path");
        // Saves go to DCIM/Auto Background Changer, named Photo_ plus digits and the format's
        // extension.
        assertTrue(path.matches(".*/DCIM/Auto Background Changer/Photo_\\d+\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(1200, saved.getWidth());
        assertEquals(900, saved.getHeight());
        // At full size the centre (600, 450) is red, x = 150 has the background colour (200, 220,
        // 255), and x = 5 is transparent from the feathering.
        assertEquals(Color.RED, saved.getPixel(600, 450));
        assertEquals(Color.rgb(200, 220, 255), saved.getPixel(150, 450));
        assertEquals(0, Color.alpha(saved.getPixel(5, 450)));

        NewShareActivity shareScreen = Robolectric.buildActivity(NewShareActivity.class, share).setup().get();
        // The share screen must load the saved file into its image view.
        assertTrue(((ImageView) shareScreen.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void jpgHasTheLogoAndWhiteForTransparency() throws Exception {
        BorderFeatherActivity activity = openFeather(makePhoto(folder.getRoot()));
        feather(activity, 10);
        chooseFormat(activity, R.id.btn_save_jpg).findViewById(R.id.btn_add_bg).performClick();
        waitForLatestDialog();

        String path = shadowOf(activity).getNextStartedActivity().getStringExtra("path");
        assertTrue(path.endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(1200, saved.getWidth());
        // JPEG has no alpha, so the transparent corner comes out near white; isNear allows for
        // compression loss.
        assertTrue(isNear(Color.WHITE, saved.getPixel(2, 2)));
        // The logo strip, dark and translucent, sits flush with the bottom-right corner.
        assertTrue(Color.red(saved.getPixel(1197, 897)) < 150);
        // The bottom-left corner stays near white, so the logo strip covers only the right end.
        assertTrue(isNear(Color.WHITE, saved.getPixel(2, 897)));
    }

    @Test
    public void failedSaveShowsErrorThenOffersTheOtherSizes() throws Exception {
        File photo = makePhoto(folder.getRoot());
        BorderFeatherActivity activity = openFeather(photo);
        Dialog resolution = chooseFormat(activity, R.id.btn_save_png);
        File away = new File(folder.getRoot(), "away.png");
        // Moving the photo away between opening the dialog and choosing the size makes the save
        // fail.
        assertTrue(photo.renameTo(away));
        resolution.findViewById(R.id.btn_add_bg).performClick();
        waitForLatestDialog();

        // A failed save starts no activity and shows an alert titled "Resolution error".
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Resolution error", shadowOf(error).getTitle().toString());
        // The photo is put back before OK, so the resolution dialog that follows can still be
        // used.
        assertTrue(away.renameTo(photo));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        Dialog again = ShadowDialog.getLatestDialog();
        // In the reopened dialog the max-size button has a different text colour from the
        // high-resolution button, which stays white.
        assertEquals(Color.parseColor("#3c000000"), ((TextView) again.findViewById(R.id.btn_add_bg)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.btn_save_png)).getCurrentTextColor());
    }

    @Test
    public void saveWithoutItsFolderWarnsAndEndsTheProgress() throws Exception {
        BorderFeatherActivity activity = openFeather(makePhoto(folder.getRoot()));
        // Root may make any folder; a link to a place under a plain file stands for one it can't.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Files.createSymbolicLink(new File(dcim, "Auto Background Changer").toPath(), new File(folder.newFile("plain"), "dir").toPath());
        chooseFormat(activity, R.id.btn_save_png).findViewById(R.id.btn_add_bg).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitForLatestDialog();

        // The progress dialog must be dismissed, a toast must report the folder problem, and no
        // share screen may start.
        assertFalse(progress.isShowing());
        assertEquals("Can't create directory to save image.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backLeavesTheEraserScreensCutoutDrawable() throws Exception {
        BorderFeatherActivity activity = openFeather(makePhoto(folder.getRoot()));
        activity.findViewById(R.id.btn_back).performClick();
        // The feather screen's controller is taken through pause, stop and destroy; after that,
        // the eraser screen's static bitmap must not be recycled.
        TestSupport.featherScreen.pause().stop().destroy();
        assertFalse(EditEraserActivity.bitmap.isRecycled());
    }

    @Test
    public void cancelledPickerChangesNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Start fires a GET_CONTENT intent for any image type; a cancelled result must start
        // nothing further.
        main.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * True when red, green and blue each differ by less than 8; alpha is not compared.
     */
    private static boolean isNear(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8;
    }
}
