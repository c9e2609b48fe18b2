/*
 * Covers the "My creations" gallery and NewShareActivity under Robolectric. save writes small
 * JPEG-encoded files with a set modification time into DCIM/Auto Background Changer, and
 * openGallery reaches the gallery through MainActivity's button. The tests check the empty-state
 * text, that only .jpg names are listed, newest first, and that a tap opens the share screen in
 * share-only mode. They also check that the share screen's send, more, rating and home buttons
 * start the expected intents, and that the feedback panel is hidden on a later visit.
 */
package com.soldaro.backgroundchanger;

import static com.soldaro.backgroundchanger.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.soldaro.backgroundchanger.autobgchanger.GallerySaveActivity;
import com.soldaro.backgroundchanger.autobgchanger.MainActivity;
import com.soldaro.backgroundchanger.autobgchanger.NewShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * "My creations" and the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryShareTest {

    private static File save(String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Background Changer");
        // The result of mkdirs is ignored, since the folder may already exist from an earlier
        // call.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file holds JPEG data whatever its extension, so other.png can only be left out
            // by its name.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The modification time decides the gallery order.
        file.setLastModified(modified);
        return file;
    }

    private static GallerySaveActivity openGallery() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_my_creations).performClick();
        return Robolectric.buildActivity(GallerySaveActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void savedJpegsAreListedNewestFirstAndOpenShareOnly() throws Exception {
        GallerySaveActivity empty = openGallery();
        // Before any save, the gallery shows its no-image text.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_no_image).getVisibility());

        File older = save("older.jpg", 1_000_000_000_000L);
        File newer = save("newer.jpg", 1_000_000_060_000L);
        // other.png is 60 s newer than newer.jpg, so its absence from the list is not down to
        // ordering.
        save("other.png", 1_000_000_120_000L);
        GallerySaveActivity gallery = openGallery();
        idle();
        assertEquals(View.GONE, gallery.findViewById(R.id.txt_no_image).getVisibility());
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(Uri.fromFile(newer), grid.getAdapter().getItem(0));
        assertEquals(Uri.fromFile(older), grid.getAdapter().getItem(1));
        // Both cells must be laid out for getChildAt below.
        assertTrue(grid.getChildCount() == 2);

        // Tapping the second cell opens NewShareActivity on the older file with shareOnly set to
        // true.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(NewShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getPath(), share.getStringExtra("path"));
        assertTrue(share.getBooleanExtra("shareOnly", false));
        gallery.findViewById(R.id.btn_back).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void shareScreenSendsToAppsGoesHomeAndAsksForRatingOnce() throws Exception {
        TestSupport.deviceStorage();
        File image = save("shared.jpg", 1_000_000_000_000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewShareActivity.class).putExtra("path", image.getPath());
        NewShareActivity share = Robolectric.buildActivity(NewShareActivity.class, intent).setup().get();

        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The first send button must share the file through the FileProvider authority (package
        // name plus .provider) with read permission granted.
        assertEquals(FileProvider.getUriForFile(share, share.getPackageName() + ".provider", image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        share.findViewById(R.id.iv_more).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        // With activity checks on, starting an intent that no installed app resolves fails, so
        // this button shows its not-installed toast; checks are switched off again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_hike).performClick();
        assertEquals("Hike doesn't installed!", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Choosing the good mood swaps in the good_2 drawable and green text, and shows the
        // good-use panel instead of the bad one; its tab then opens a mailto SENDTO intent.
        share.findViewById(R.id.lay_mood_good_show).performClick();
        assertEquals(R.drawable.good_2, shadowOf(share.findViewById(R.id.img_good).getBackground()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(share, R.color.green1), ((TextView) share.findViewById(R.id.txt_good_show)).getCurrentTextColor());
        assertEquals(View.VISIBLE, share.findViewById(R.id.lay_UseGood).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.lay_UseBad).getVisibility());
        share.findViewById(R.id.lay_TabGood).performClick();
        Intent mail = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        share.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home returns to MainActivity with exactly CLEAR_TOP and SINGLE_TOP set, and finishes the
        // share screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(share.isFinishing());

        NewShareActivity later = Robolectric.buildActivity(NewShareActivity.class, intent).setup().get();
        // A second share screen for the same file hides the feedback panel, so the rating is asked
        // for only once.
        assertEquals(View.GONE, later.findViewById(R.id.lay_feedback).getVisibility());
    }
}
