/*
 * Round trip of styled text between MoreBGActivity and TextActivity under Robolectric. openText
 * clicks btn_text on MoreBGActivity and builds TextActivity from the intent that click started.
 * ok() clicks OK and hands TextActivity's result code and data back to MoreBGActivity. Both
 * helpers use the shared field more, which each test must set first. Before building
 * MoreBGActivity, a test puts a bitmap into the static BorderFeatherActivity.bitmap. The last test
 * builds TextActivity on its own, with no launching screen.
 */
package com.soldaro.backgroundchanger;

import static com.soldaro.backgroundchanger.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soldaro.backgroundchanger.autobgchanger.BorderFeatherActivity;
import com.soldaro.backgroundchanger.autobgchanger.HorizontalListView;
import com.soldaro.backgroundchanger.autobgchanger.TextActivity;
import com.soldaro.backgroundchanger.more_bg.MoreBGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Text styled in TextActivity, shown over the cut-out by MoreBGActivity and edited again.
 */
@RunWith(RobolectricTestRunner.class)
public class TextStyleTest {

    /**
     * Set by each test that uses openText or ok; it stays null in
     * blankTextWarnsAndBackReturnsNothing.
     */
    private MoreBGActivity more;

    private TextActivity openText() {
        more.findViewById(R.id.btn_text).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, intent).setup().visible().get();
        idle();
        return text;
    }

    private void ok(TextActivity text) {
        text.findViewById(R.id.btn_ok).performClick();
        // A fresh intent naming TextActivity stands for the request MoreBGActivity made, so
        // receiveResult delivers OK's result code and data to MoreBGActivity's result handling.
        Intent request = new Intent(more, TextActivity.class);
        shadowOf(more).receiveResult(request, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
    }

    /**
     * Dispatches a down and an up at the same point straight to the view, so the list's own touch
     * handling picks the item under x, unlike performItemClick, which names the position directly.
     */
    private static void tap(View view, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * Picks the page by the path prefix of its first font item instead of by child index. It
     * throws AssertionError when no page's first item starts with that folder.
     */
    private static GridView fontPage(ViewGroup pager, String folder) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView page = (GridView) pager.getChildAt(i);
            if (((String) page.getAdapter().getItem(0)).startsWith(folder)) {
                return page;
            }
        }
        throw new AssertionError("no page for " + folder);
    }

    @Test
    public void styledTextRoundTrips() {
        BorderFeatherActivity.bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        more = Robolectric.buildActivity(MoreBGActivity.class).setup().get();
        TextActivity text = openText();
        ((EditText) text.findViewById(R.id.auto_fit_edit_text)).setText("Hello");

        text.findViewById(R.id.lay_txtfont).performClick();
        ViewPager pager = text.findViewById(R.id.imageviewPager);
        // Moving to page 1 must swap the indicator icons: btn2 becomes the filled circle and btn1
        // the hollow one.
        pager.setCurrentItem(1);
        idle();
        assertEquals(R.drawable.ic_fill_circle, shadowOf(((ImageView) text.findViewById(R.id.btn2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_holo_circle, shadowOf(((ImageView) text.findViewById(R.id.btn1)).getDrawable()).getCreatedFromResId());
        GridView fonts = fontPage(pager, "fonts2/");
        fonts.performItemClick(fonts.getChildAt(0), 0, 0);

        text.findViewById(R.id.lay_txtcolor).performClick();
        idle();
        HorizontalListView textColors = text.findViewById(R.id.color_listview1);
        // x = 3 × cell width + 5 lands 5 pixels inside the fourth cell (index 3), assuming
        // equal-width cells from x = 0; that color is expected below as #b741a7.
        tap(textColors, 3 * textColors.getChildAt(0).getWidth() + 5);
        ((SeekBar) text.findViewById(R.id.seekBar1)).setProgress(50);
        text.findViewById(R.id.lay_txtshadow).performClick();
        idle();
        HorizontalListView shadowColors = text.findViewById(R.id.color_listview2);
        shadowColors.performItemClick(shadowColors.getChildAt(0), 0, 0);
        ((SeekBar) text.findViewById(R.id.seekBar2)).setProgress(12);
        text.findViewById(R.id.lay_txtbg).performClick();
        idle();
        HorizontalListView bgColors = text.findViewById(R.id.color_listview3);
        // Item 8 of the background list is expected to give the background color #67bb43 checked
        // below.
        bgColors.performItemClick(bgColors.getChildAt(8), 8, 8);
        ok(text);

        TextView shown = more.findViewById(R.id.txt_overlay);
        assertEquals("Hello", shown.getText().toString());
        assertNotEquals(Typeface.DEFAULT, shown.getTypeface());
        // Only the RGB part is compared, because the overlay's alpha comes from seekBar1 rather
        // than from the chosen color.
        assertEquals(Color.parseColor("#b741a7") & 0xffffff, shown.getCurrentTextColor() & 0xffffff);
        // Progress 50 on seekBar1 must come out as alpha 127, about half of 255.
        assertEquals(127, Color.alpha(shown.getCurrentTextColor()));
        // The shadow radius equals seekBar2's progress taken directly: 12 gives 12f.
        assertEquals(12f, shown.getShadowRadius(), 0f);
        // Item 0 of the shadow list is expected to be #4182b6.
        assertEquals(Color.parseColor("#4182b6"), shown.getShadowColor());
        assertEquals(Color.parseColor("#67bb43"), ((ColorDrawable) shown.getBackground()).getColor());

        TextActivity again = openText();
        EditText field = again.findViewById(R.id.auto_fit_edit_text);
        assertEquals("Hello", field.getText().toString());
        // Here the full color is compared, so the editor shows the text color opaque while the
        // overlay carries alpha 127.
        assertEquals(Color.parseColor("#b741a7"), field.getCurrentTextColor());
        assertEquals(50, ((SeekBar) again.findViewById(R.id.seekBar1)).getProgress());
        assertEquals(12, ((SeekBar) again.findViewById(R.id.seekBar2)).getProgress());
        // The font chosen earlier is passed back to the editor through the "fontName" extra, and
        // it must still be a font from the fonts2/ page.
        assertTrue(again.getIntent().getStringExtra("fontName").startsWith("fonts2/"));
        again.findViewById(R.id.txt_bg_none).performClick();
        ok(again);
        // Choosing no background in the second edit must remove the overlay's background entirely,
        // leaving null rather than a transparent color.
        assertNull(shown.getBackground());
    }

    @Test
    public void defaultShadowShownIsTheOneReturned() {
        BorderFeatherActivity.bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        more = Robolectric.buildActivity(MoreBGActivity.class).setup().get();
        TextActivity text = openText();
        EditText field = text.findViewById(R.id.auto_fit_edit_text);
        field.setText("Hi");
        ((SeekBar) text.findViewById(R.id.seekBar2)).setProgress(8);
        ok(text);

        TextView shown = more.findViewById(R.id.txt_overlay);
        // Only seekBar2 is changed here; the shadow color is left at the editor's default.
        assertEquals(8f, shown.getShadowRadius(), 0f);
        // The overlay must use that untouched default shadow color exactly as the editor field
        // shows it.
        assertEquals(field.getShadowColor(), shown.getShadowColor());
    }

    @Test
    public void blankTextWarnsAndBackReturnsNothing() {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        idle();
        ((EditText) text.findViewById(R.id.auto_fit_edit_text)).setText("   ");
        // Whitespace-only text counts as blank: OK must warn with R.string.warn_text and leave the
        // activity open.
        text.findViewById(R.id.btn_ok).performClick();
        assertEquals(text.getString(R.string.warn_text), ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        text.findViewById(R.id.btn_back).performClick();
        assertTrue(text.isFinishing());
        // Back must finish the activity with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
    }
}
