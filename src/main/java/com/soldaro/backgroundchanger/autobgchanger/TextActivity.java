/*
 * Edits one text item: the user types text, chooses a font from a paged font picker, and sets the
 * text color and opacity, the shadow color and blur radius, and a background made from a color or
 * a tiled drawable with its own opacity. Earlier values arrive as intent extras and go back as
 * result extras under the same keys. A bottom tab bar switches between the soft keyboard and four
 * tool panels. A global layout listener watches the window height to tell when the keyboard opens
 * or closes, and switches the highlighted tab and visible panel to match.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.soldaro.backgroundchanger.R;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is the click listener for every tab, page dot and the back, OK and "no background"
 * buttons. It is also the change listener for all three seek bars, so both callbacks branch on the
 * view id.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private AdapterImageViewPager _adapter;
    private ViewPager _mViewPager;
    private ImageView _btn1, _btn2, _btn3;
    private NewFitEditText newFitEditText;
    private RelativeLayout lay_below, laykeyboard, lay_txtfont, lay_txtcolor, lay_txtshadow, lay_txtbg;
    private RelativeLayout font_grid_rel, color_rel, shadow_rel, bg_rel;
    private ImageButton btn_back, btn_ok;
    private ImageView lay_back_img, ic_kb;
    private SeekBar seekBar, seekBar2, seekBar3;
    private Typeface ttf;
    private InputMethodManager imm;
    /**
     * bgColor 0 means "no background color" and bgDrawable "0" means "no background drawable".
     * initUIData checks both values, and txt_bg_none writes them back.
     */
    private int bgAlpha = 255, bgColor = 0;
    private String bgDrawable = "0";
    private TextView hint_txt;
    /**
     * Holds the extras the activity was started with. getInfoBundle writes the results into this
     * same bundle, so keys it does not overwrite go back to the caller unchanged.
     */
    private Bundle bundle;
    /**
     * While true, a layout pass with the keyboard hidden is ignored. Clicking the keyboard tab
     * sets it to true, so the pass that runs before the keyboard appears does not reopen the tool
     * panel.
     */
    boolean firsttime = true;
    private String fontName = "";
    /**
     * Hex forms of the last chosen text and shadow colors, filled by updateColor. shadowHex stays
     * empty until a shadow color is chosen.
     */
    String textHex = "", shadowHex = "";
    /**
     * Shared by all three horizontal color lists, so text, shadow and background offer the same
     * swatches.
     */
    String[] pallete = {"#4182b6", "#4149b6", "#7641b6", "#b741a7",
            "#c54657", "#d1694a", "#24352a", "#b8c847",
            "#67bb43", "#41b691", "#293b2f", "#1c0101",
            "#420a09", "#b4794b", "#4b86b4", "#93b6d2",
            "#72aa52", "#67aa59", "#fa7916", "#16a1fa",
            "#165efa", "#1697fa"};
    int processValue = 100;
    int value = 0;
    int value2 = 0;


    private boolean isKbOpened = true;

    /**
     * These defaults match the fallbacks in initUIData, so a launch without extras and a launch
     * with missing keys start from the same style.
     */
    private int shadowColor = Color.parseColor("#7641b6");
    private int shadowProg = 5;
    private int tAlpha = 100;
    private int tColor = Color.parseColor("#4149b6");
    private String text = "";


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        ttf = Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.initUI();
        this.initViewPager();
        // Deferred to the view's message queue, so the saved state is applied after the views are
        // laid out. Filling the tiled background bitmap needs the edit text's real width and
        // height. The click then opens the keyboard tab.
        lay_back_img.post(new Runnable() {
            public void run() {
                TextActivity.this.initUIData();
                TextActivity.this.laykeyboard.performClick();
            }
        });
        ((TextView) findViewById(R.id.headertext)).setTypeface(ttf, Typeface.BOLD);

        // Runs on every layout pass of the view tree, because this is the only place the
        // keyboard's opening or closing is noticed. The keyboard tab hides its panel only after
        // the keyboard is actually shown.
        newFitEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                if (isKeyboardShown(newFitEditText.getRootView())) {
                    lay_below.setVisibility(View.INVISIBLE);
                    setSelected(R.id.laykeyboard);
                    // From here on, the next layout pass with the keyboard hidden counts as the
                    // keyboard having closed.
                    firsttime = false;

                } else if (!firsttime) {
                    // keyboard was closed: return to the last selected tool panel
                    setSelected(clickedView.getId());
                    clickedView.performClick();
                }
            }
        });
    }

    /**
     * Compares the view's bottom edge with the bottom of the visible window frame. The gap is the
     * space taken by the keyboard. A gap larger than 128dp counts as a keyboard. At density 2.0
     * the threshold is 256px, so an 800px keyboard counts while a 100px navigation inset does not.
     */
    private boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getBottom() - r.bottom;
        float dp = 128 * rootView.getResources().getDisplayMetrics().density;
        return heightDiff > dp;
    }

    /**
     * Looks up every view and wires every listener. It must run before initViewPager and before
     * the posted initUIData, because both use these fields.
     */
    private void initUI() {
        newFitEditText = findViewById(R.id.auto_fit_edit_text);
        lay_back_img = findViewById(R.id.lay_back_txt);
        btn_back = findViewById(R.id.btn_back);
        btn_ok = findViewById(R.id.btn_ok);
        hint_txt = findViewById(R.id.hint_txt);
        lay_below = findViewById(R.id.lay_below);
        laykeyboard = findViewById(R.id.laykeyboard);
        lay_txtfont = findViewById(R.id.lay_txtfont);
        lay_txtcolor = findViewById(R.id.lay_txtcolor);
        lay_txtshadow = findViewById(R.id.lay_txtshadow);
        lay_txtbg = findViewById(R.id.lay_txtbg);
        font_grid_rel = findViewById(R.id.font_grid_rel);
        color_rel = findViewById(R.id.color_rel);
        shadow_rel = findViewById(R.id.shadow_rel);
        bg_rel = findViewById(R.id.bg_rel);
        ic_kb = findViewById(R.id.ic_kb);
        // Starts as the font tab, so closing the keyboard before any tool was chosen falls back to
        // the font panel.
        clickedView = lay_txtfont;
        ic_kb.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar1);
        seekBar2 = findViewById(R.id.seekBar2);
        seekBar3 = findViewById(R.id.seekBar3);
        // The initial progress 100 sets the text opacity before the seek bar listener is attached,
        // so it does not trigger onProgressChanged.
        seekBar.setProgress(processValue);

        // Shows the hint only while the field is empty. This also covers text cleared or set from
        // code, not only typing.
        newFitEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 0) {
                    hint_txt.setVisibility(View.VISIBLE);
                } else {
                    hint_txt.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.txt_bg_none).setOnClickListener(this);

        // Background color picker. It opens on the current bgColor. Confirming a color drops any
        // tiled drawable by clearing the bitmap and resetting bgDrawable to "0", so only one kind
        // of background is kept and returned.
        findViewById(R.id.color_picker3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this,
                        bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        bgDrawable = "0";
                        bgColor = color;
                        lay_back_img.setImageBitmap(null);
                        lay_back_img.setBackgroundColor(bgColor);
                        lay_back_img.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });

                dialog.show();

            }
        });


        // Shadow color picker, opened on the current shadowColor. updateColor type 2 keeps the
        // blur radius that seekBar2 currently shows.
        findViewById(R.id.color_picker2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this,
                        shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        updateColor(color, 2);

                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {


                    }
                });
                dialog.show();
            }
        });

        // Text color picker, opened on the current tColor and applied through updateColor type 1.
        findViewById(R.id.color_picker1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this,
                        tColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        updateColor(color, 1);

                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
                dialog.show();
            }
        });

        HorizontalListView colorListView3 = findViewById(R.id.color_listview3);
        final ListAdapter colorListAdapter3 = new AdapterColorList(this, pallete);
        colorListView3.setAdapter(colorListAdapter3);
        colorListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                bgDrawable = "0";
                // The adapter returns each swatch as a boxed color int, which is stored directly
                // as the background color.
                bgColor = (Integer) colorListAdapter3.getItem(position);
                lay_back_img.setImageBitmap(null);
                lay_back_img.setBackgroundColor(bgColor);
                lay_back_img.setVisibility(View.VISIBLE);
            }
        });

        HorizontalListView colorListView2 = findViewById(R.id.color_listview2);
        final ListAdapter colorListAdapter2 = new AdapterColorList(this, pallete);
        colorListView2.setAdapter(colorListAdapter2);
        colorListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                updateColor((Integer) colorListAdapter2.getItem(position), 2);
            }
        });

        HorizontalListView colorListView1 = findViewById(R.id.color_listview1);
        final ListAdapter colorListAdapter1 = new AdapterColorList(this, pallete);
        colorListView1.setAdapter(colorListAdapter1);
        colorListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                updateColor((Integer) colorListAdapter1.getItem(position), 1);
            }
        });


        btn_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        laykeyboard.setOnClickListener(this);
        lay_txtfont.setOnClickListener(this);
        lay_txtcolor.setOnClickListener(this);
        lay_txtshadow.setOnClickListener(this);
        lay_txtbg.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar2.setOnSeekBarChangeListener(this);
        seekBar3.setOnSeekBarChangeListener(this);
        // Sets the default blur radius. The listener is already attached, so this goes through
        // onProgressChanged and applies a shadow in the default shadowColor.
        seekBar2.setProgress(5);

        imm.showSoftInput(newFitEditText, 0);
    }


    /**
     * Builds the three-page font picker and its three page-indicator dots. Font choices arrive
     * through the adapter's listener rather than through this activity's click handler.
     */
    private void initViewPager() {
        _mViewPager = findViewById(R.id.imageviewPager);
        _adapter = new AdapterImageViewPager(this, getSupportFragmentManager());
        _adapter.setFontListener(new OnFontSelection() {
            @Override
            public void onFontChange(String font) {
                // The chosen font name is kept so getInfoBundle can return it. The typeface is
                // loaded from assets each time a font is chosen.
                fontName = font;
                Editable text = newFitEditText.getText();
                newFitEditText.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
                // The current text is read before the typeface change and written back after it,
                // so the field keeps its content while it is drawn with the new font.
                newFitEditText.setText(text);
                newFitEditText.invalidate();
            }
        });
        _mViewPager.setAdapter(_adapter);
        _mViewPager.setCurrentItem(0);
        _btn1 = findViewById(R.id.btn1);
        // Page 0 is shown first, so its dot starts filled. The dots only change later through
        // onPageSelected.
        _btn1.setImageResource(R.drawable.ic_fill_circle);
        _btn2 = findViewById(R.id.btn2);
        _btn3 = findViewById(R.id.btn3);
        _btn1.setOnClickListener(this);
        _btn2.setOnClickListener(this);
        _btn3.setOnClickListener(this);

        // Every page change clears all three dots, then btnAction fills the one for the new page.
        // Exactly one dot stays filled, whether the page was swiped or a dot was tapped.
        _mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                _btn1.setImageResource(R.drawable.ic_holo_circle);
                _btn2.setImageResource(R.drawable.ic_holo_circle);
                _btn3.setImageResource(R.drawable.ic_holo_circle);

                btnAction(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }


    /**
     * Restores the state passed by the caller. Without extras the field defaults stay in place.
     * Seek bars are set before updateColor, because updateColor type 2 reads seekBar2 for the blur
     * radius.
     */
    private void initUIData() {
        bundle = getIntent().getExtras();
        if (bundle != null) {

            text = bundle.getString("text", "");
            fontName = bundle.getString("fontName", "");
            tColor = bundle.getInt("tColor", Color.parseColor("#4149b6"));
            tAlpha = bundle.getInt("tAlpha", 100);
            shadowColor = bundle.getInt("shadowColor", Color.parseColor("#7641b6"));
            shadowProg = bundle.getInt("shadowProg", 5);

            bgDrawable = bundle.getString("bgDrawable", "0");
            bgColor = bundle.getInt("bgColor", 0);
            bgAlpha = bundle.getInt("bgAlpha", 255);

            newFitEditText.setText(text);
            // setProgress calls onProgressChanged only when the value changes. For seekBar2,
            // already at 5, the shadow is applied by updateColor below in either case.
            seekBar.setProgress(tAlpha);
            seekBar2.setProgress(shadowProg);
            updateColor(tColor, 1);
            updateColor(shadowColor, 2);

            // Any value other than "0" is a drawable resource name. It is resolved by name in this
            // package and tiled to the edit text's current size.
            if (!bgDrawable.equals("0")) {

                lay_back_img.setImageBitmap(ImageUtils.getTiledBitmap(TextActivity.this, getResources().getIdentifier(bgDrawable, "drawable", getPackageName()), newFitEditText.getWidth(), newFitEditText.getHeight()));
                lay_back_img.setVisibility(View.VISIBLE);
                lay_back_img.postInvalidate();
                lay_back_img.requestLayout();

            }
            // A color and a drawable can both be restored. The color goes on the image view's
            // background, beneath its tiled bitmap.
            if (bgColor != 0) {
                lay_back_img.setBackgroundColor(bgColor);
                lay_back_img.setVisibility(View.VISIBLE);
            }

            // Sets the background opacity through onProgressChanged, which divides by 255.
            seekBar3.setProgress(bgAlpha);
            try {
                newFitEditText.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
            } catch (Exception e) {
                // no usable font asset: keep the current typeface
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                // Fills the dot at once. setCurrentItem then fires onPageSelected only if the page
                // actually changes, and that callback resets and refills the dots.
                _btn1.setImageResource(R.drawable.ic_fill_circle);
                _mViewPager.setCurrentItem(0);

                break;
            case R.id.btn2:
                _btn2.setImageResource(R.drawable.ic_fill_circle);
                _mViewPager.setCurrentItem(1);

                break;
            case R.id.btn3:
                _btn3.setImageResource(R.drawable.ic_fill_circle);
                _mViewPager.setCurrentItem(2);
                break;

            case R.id.btn_back: {
                finish();
            }
            break;

            case R.id.btn_ok: {
                // Only text that is not blank after trimming is returned. Otherwise the activity
                // stays open and shows a warning.
                if (newFitEditText.getText().toString().trim().length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtras(getInfoBundle());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(TextActivity.this, getResources().getString(R.string.warn_text), Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case R.id.ic_kb:
            // The small keyboard icon and the keyboard tab share this path. setSelected ignores
            // the icon's id, so tapping the icon leaves the tab highlights as they are.
            case R.id.laykeyboard: {
                isKbOpened = true;
                // Suppresses the closed-keyboard handling until the layout listener has seen the
                // keyboard open.
                firsttime = true;
                setSelected(v.getId());

                imm.showSoftInput(newFitEditText, 0);
            }
            break;

            case R.id.lay_txtfont: {
                setSelected(v.getId());
                // Remembered so that, when the keyboard later closes, the layout listener clicks
                // this tab again and reopens its panel.
                clickedView = v;
                font_grid_rel.setVisibility(View.VISIBLE);
                color_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.GONE);
                bg_rel.setVisibility(View.GONE);
                lay_below.setVisibility(View.VISIBLE);
                // Hiding the keyboard triggers a layout pass. firsttime is false by then, so the
                // listener selects clickedView again, and that is this same tab.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            break;

            case R.id.lay_txtcolor: {
                setSelected(v.getId());
                clickedView = v;
                font_grid_rel.setVisibility(View.GONE);
                color_rel.setVisibility(View.VISIBLE);
                shadow_rel.setVisibility(View.GONE);
                bg_rel.setVisibility(View.GONE);
                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            break;

            case R.id.lay_txtshadow: {
                setSelected(v.getId());
                clickedView = v;
                font_grid_rel.setVisibility(View.GONE);
                color_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.VISIBLE);
                bg_rel.setVisibility(View.GONE);
                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            break;

            case R.id.lay_txtbg: {
                setSelected(v.getId());
                clickedView = v;
                font_grid_rel.setVisibility(View.GONE);
                color_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.GONE);
                bg_rel.setVisibility(View.VISIBLE);
                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            break;

            // Removes both kinds of background by resetting them to their "none" values. The alpha
            // seek bar keeps its position.
            case R.id.txt_bg_none: {
                lay_back_img.setVisibility(View.GONE);
                bgDrawable = "0";
                bgColor = 0;
            }
            break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every bar writes its progress here, whichever bar moved.
        processValue = progress;
        value = progress;

        switch (seekBar.getId()) {
            case R.id.seekBar1:
                // Text opacity is the fraction of the bar's maximum. With a maximum of 100,
                // progress 50 gives 0.5.
                float alpha = (float) seekBar.getProgress() / seekBar.getMax();
                newFitEditText.setAlpha(alpha);
                break;

            case R.id.seekBar2:
                // No shadow color has been picked yet, so the blur radius is applied with the
                // default shadowColor, the one the result returns.
                if (shadowHex.equals("")) {
                    // The progress is used directly as the shadow blur radius, with no offset, so
                    // the shadow is a glow centered on the glyphs.
                    newFitEditText.setShadowLayer(progress, 0, 0, shadowColor);
                } else {
                    newFitEditText.setShadowLayer(progress, 0, 0, Color.parseColor("#" + shadowHex));
                }
                break;

            case R.id.seekBar3:
                // Background opacity uses 255 as the full value. Progress 128 gives about 0.5, and
                // 255 gives fully opaque.
                lay_back_img.setAlpha((float) progress / 255);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Builds the result from the live views rather than from fields. Alphas and the shadow radius
     * are read from the seek bars, and the text is trimmed with line breaks turned into spaces.
     * For example, " Hello\nworld " becomes "Hello world".
     */
    private Bundle getInfoBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        text = newFitEditText.getText().toString().trim().replace("\n", " ");
        bundle.putString("text", text);
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", tColor);
        bundle.putInt("tAlpha", seekBar.getProgress());
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", seekBar2.getProgress());
        bundle.putString("bgDrawable", bgDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", seekBar3.getProgress());

        return bundle;
    }

    /**
     * type 1 sets the text color and type 2 sets the shadow color. Any other type changes nothing.
     * The int is turned to hex and parsed back. For 0xFF4149B6 the string is "ff4149b6", and
     * "#ff4149b6" parses to the same ARGB value.
     */
    private void updateColor(int color, int type) {
        if (type == 1) {
            tColor = color;
            textHex = Integer.toHexString(color);
            newFitEditText.setTextColor(Color.parseColor("#" + textHex));
        } else if (type == 2) {
            shadowColor = color;
            // The shadow keeps its current blur radius when only its color changes.
            int progress = seekBar2.getProgress();
            // shadowHex stays empty until a shadow color is chosen. onProgressChanged relies on that
            // empty string to fall back to the default shadowColor.
            shadowHex = Integer.toHexString(color);
            newFitEditText.setShadowLayer(progress, 0, 0, Color.parseColor("#" + shadowHex));
        }
    }

    /**
     * The tool tab chosen last: font, color, shadow or background. The layout listener reads it to
     * restore that panel after the keyboard closes.
     */
    View clickedView;

    /**
     * Highlights one of the five tabs and clears the background of the other four. An id that
     * matches no tab, such as the keyboard icon, leaves every highlight unchanged.
     */
    public void setSelected(int id) {
        if (id == R.id.laykeyboard) {
            laykeyboard.setBackgroundResource(R.drawable.crop_buttons1);
            lay_txtfont.setBackgroundResource(0);
            lay_txtcolor.setBackgroundResource(0);
            lay_txtshadow.setBackgroundResource(0);
            lay_txtbg.setBackgroundResource(0);
        }

        if (id == R.id.lay_txtfont) {
            lay_txtfont.setBackgroundResource(R.drawable.crop_buttons1);
            laykeyboard.setBackgroundResource(0);
            lay_txtcolor.setBackgroundResource(0);
            lay_txtshadow.setBackgroundResource(0);
            lay_txtbg.setBackgroundResource(0);
        }

        if (id == R.id.lay_txtcolor) {
            lay_txtcolor.setBackgroundResource(R.drawable.crop_buttons1);
            laykeyboard.setBackgroundResource(0);
            lay_txtfont.setBackgroundResource(0);
            lay_txtshadow.setBackgroundResource(0);
            lay_txtbg.setBackgroundResource(0);
        }

        if (id == R.id.lay_txtshadow) {
            lay_txtshadow.setBackgroundResource(R.drawable.crop_buttons1);
            laykeyboard.setBackgroundResource(0);
            lay_txtfont.setBackgroundResource(0);
            lay_txtcolor.setBackgroundResource(0);
            lay_txtbg.setBackgroundResource(0);
        }

        if (id == R.id.lay_txtbg) {
            lay_txtbg.setBackgroundResource(R.drawable.crop_buttons1);
            laykeyboard.setBackgroundResource(0);
            lay_txtfont.setBackgroundResource(0);
            lay_txtcolor.setBackgroundResource(0);
            lay_txtshadow.setBackgroundResource(0);
        }
    }

    /**
     * Fills the dot for the given page. Pages outside 0 to 2 fill nothing. Clearing the other dots
     * is left to the page change listener.
     */
    private void btnAction(int pageNumber) {
        switch (pageNumber) {
            case 0:
                _btn1.setImageResource(R.drawable.ic_fill_circle);
                break;
            case 1:
                _btn2.setImageResource(R.drawable.ic_fill_circle);
                break;
            case 2:
                _btn3.setImageResource(R.drawable.ic_fill_circle);
                break;
        }
    }


}
