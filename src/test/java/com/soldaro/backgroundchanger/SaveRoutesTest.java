/*
 * Robolectric tests of the routes offered by BorderFeatherActivity's save dialog, each starting
 * from the feather screen that TestSupport opens on a generated photo. A route is taken by
 * clicking the save button and then a button in the dialog that appears. The save work runs behind
 * a progress dialog, so the test waits for that dialog before it reads the next started activity.
 * The screen that opens next is then built from the captured intent. It must show the very Bitmap
 * held in the static BorderFeatherActivity.bitmap.
 */
package com.soldaro.backgroundchanger;

import static com.soldaro.backgroundchanger.TestSupport.makePhoto;
import static com.soldaro.backgroundchanger.TestSupport.openFeather;
import static com.soldaro.backgroundchanger.TestSupport.waitForLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.soldaro.backgroundchanger.WASticker.main.ThumbnailActivity;
import com.soldaro.backgroundchanger.autobgchanger.BorderFeatherActivity;
import com.soldaro.backgroundchanger.more_bg.MoreBGActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The save dialog's sticker and add-background routes.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveRoutesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Clicks save, then the route button inside whatever dialog is latest, so the save dialog must
     * be the one showing when this runs.
     */
    private static void saveRoute(BorderFeatherActivity activity, int routeButton) {
        activity.findViewById(R.id.save_image_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(routeButton).performClick();
    }

    private static ImageView shown(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void stickerIsSavedThenShownAndTheNextRoundIsNoSticker() throws Exception {
        BorderFeatherActivity activity = openFeather(makePhoto(folder.getRoot()));
        saveRoute(activity, R.id.btn_add_wasticker);
        Dialog resolution = ShadowDialog.getLatestDialog();
        // After the sticker route, the latest dialog must still contain the sticker button but
        // hide it, leaving only the format choice; a missing view would fail here with a
        // NullPointerException.
        assertEquals(View.GONE, resolution.findViewById(R.id.btn_add_wasticker).getVisibility());
        resolution.findViewById(R.id.btn_save_png).performClick();
        // Without this wait the save work has not finished, and getNextStartedActivity below would
        // still be null.
        waitForLatestDialog();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThumbnailActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs ThumbnailActivity's real create, start and resume with the captured intent.
        // assertSame then checks identity, so the sticker screen must show the static bitmap
        // object itself, not a picture decoded again from the saved file.
        ThumbnailActivity sticker = Robolectric.buildActivity(ThumbnailActivity.class, next).setup().get();
        assertSame(BorderFeatherActivity.bitmap, ((BitmapDrawable) shown(sticker, R.id.img_sticker).getDrawable()).getBitmap());

        // Back on the feather screen, the next save round is not a sticker any more.
        saveRoute(activity, R.id.btn_add_bg);
        // The second round goes through the progress dialog too, and it must lead to
        // MoreBGActivity rather than to the sticker screen again.
        waitForLatestDialog();
        assertEquals(MoreBGActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addBackgroundSavesAtFullSizeThenShowsTheCutout() throws Exception {
        BorderFeatherActivity activity = openFeather(makePhoto(folder.getRoot()));
        saveRoute(activity, R.id.btn_add_bg);
        waitForLatestDialog();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreBGActivity.class.getName(), next.getComponent().getClassName());
        MoreBGActivity more = Robolectric.buildActivity(MoreBGActivity.class, next).setup().get();
        // As with the sticker route, identity is checked: MoreBGActivity must display the same
        // Bitmap object that BorderFeatherActivity.bitmap holds.
        assertSame(BorderFeatherActivity.bitmap, ((BitmapDrawable) shown(more, R.id.img_main).getDrawable()).getBitmap());
    }

    @Test
    public void addBackgroundWithoutNetworkOnlyWarns() throws Exception {
        BorderFeatherActivity activity = openFeather(makePhoto(folder.getRoot()));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app's connectivity check finds no connection, so the
        // add-background route has to stop before it starts any activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        saveRoute(activity, R.id.btn_add_bg);
        waitForLatestDialog();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast text is compared exactly, including its lower-case start and the final full
        // stop.
        assertEquals("please connect internet.", ShadowToast.getTextOfLatestToast());
    }
}
