/*
 * Runs the main screens under Robolectric twice, once with ad flag "2" and once with "1", each
 * time on a fresh Advertise placed in Config. It checks that each screen holds exactly one banner
 * and still reaches its next screen. The feather screen's save dialog must hide its ad containers.
 * The filter and gallery screens must go to the share screen, and the share screen's home button
 * must lead back to MainActivity. The @After hook clears Config.advertise afterwards.
 */
package com.soldaro.backgroundchanger;

import static com.soldaro.backgroundchanger.TestSupport.idle;
import static com.soldaro.backgroundchanger.TestSupport.makePhoto;
import static com.soldaro.backgroundchanger.TestSupport.openFeather;
import static com.soldaro.backgroundchanger.TestSupport.waitForLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.soldaro.backgroundchanger.WASticker.utils.Constants;
import com.soldaro.backgroundchanger.autobgchanger.BorderFeatherActivity;
import com.soldaro.backgroundchanger.autobgchanger.GallerySaveActivity;
import com.soldaro.backgroundchanger.autobgchanger.MainActivity;
import com.soldaro.backgroundchanger.autobgchanger.NewShareActivity;
import com.soldaro.backgroundchanger.cropper.util.Advertise;
import com.soldaro.backgroundchanger.cropper.util.Config;
import com.soldaro.backgroundchanger.filter.ApplyFilterActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With an ad configuration set by the test, every screen still works: no ad loads from the
 * stand-ins, so each ad branch falls through to its direct navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void noAds() {
        // Config.advertise is a static field, so it is reset here rather than left for whatever
        // test runs next.
        Config.advertise = null;
    }

    private static String target(Activity activity) {
        // Gives the class name of the next intent the activity started; if nothing was started,
        // the chain throws a NullPointerException, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The banner goes in once, also when connectivity changes again.
     */
    private static void assertOneBanner(Activity activity) {
        // A further connectivity broadcast after setup checks that the receiver does not add a
        // second banner; the layout must still hold one child.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.rl_ad)).getChildCount());
    }

    @Test
    public void everyScreenFallsThroughWithEitherAdNetwork() throws Exception {
        TestSupport.deviceStorage();
        // Each pass installs a new Advertise, so both flag values walk the same route.
        for (String flag : new String[]{"2", "1"}) {
            Advertise advertise = new Advertise();
            advertise.setFlag(flag);
            Config.advertise = advertise;

            BorderFeatherActivity feather = openFeather(makePhoto(folder.newFolder()));
            assertOneBanner(feather);
            feather.findViewById(R.id.save_image_btn).performClick();
            Dialog save = ShadowDialog.getLatestDialog();
            idle();
            // Once the dialog's ad request has failed, rv_lay and frameLayouts must both be GONE.
            assertEquals(View.GONE, save.findViewById(R.id.rv_lay).getVisibility());
            assertEquals(View.GONE, save.findViewById(R.id.frameLayouts).getVisibility());
            // PNG, then the max-size button (btn_add_bg) of the resolution dialog, which starts
            // the save; waitForLatestDialog lets that work finish before the intent is read.
            save.findViewById(R.id.btn_save_png).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_bg).performClick();
            waitForLatestDialog();
            // The share intent is kept so NewShareActivity can be started from it at the end of
            // the loop.
            Intent shareIntent = shadowOf(feather).getNextStartedActivity();
            assertEquals(NewShareActivity.class.getName(), shareIntent.getComponent().getClassName());

            // A small bitmap is placed in the static Constants.bitmapMain before
            // ApplyFilterActivity is built, as that screen takes its image from there.
            Constants.bitmapMain = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            ApplyFilterActivity filter = Robolectric.buildActivity(ApplyFilterActivity.class).setup().visible().get();
            assertOneBanner(filter);
            filter.findViewById(R.id.btn_done).performClick();
            waitForLatestDialog();
            assertEquals(NewShareActivity.class.getName(), target(filter));

            GallerySaveActivity gallery = Robolectric.buildActivity(GallerySaveActivity.class).setup().visible().get();
            assertOneBanner(gallery);
            GridView grid = gallery.findViewById(R.id.gallery_grid);
            // idle lets the grid lay out its first child before the click.
            idle();
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            assertEquals(NewShareActivity.class.getName(), target(gallery));

            // Built from the feather screen's own share intent, so it carries the saved path.
            NewShareActivity share = Robolectric.buildActivity(NewShareActivity.class, shareIntent).setup().get();
            idle();
            share.findViewById(R.id.iv_home).performClick();
            assertEquals(MainActivity.class.getName(), target(share));
        }
    }
}
