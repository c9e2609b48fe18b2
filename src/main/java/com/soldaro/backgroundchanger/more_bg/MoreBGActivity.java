/*
 * Displays the static bitmap from BorderFeatherActivity. The text button starts TextActivity for a
 * result and paints the returned extras onto an overlay TextView, which is made visible when a
 * result arrives. The returned Bundle is kept and sent back as extras on the next launch, so both
 * activities share one set of style keys. The filter button passes the same bitmap through the
 * static field Constants.bitmapMain before starting ApplyFilterActivity.
 */
package com.soldaro.backgroundchanger.more_bg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.backgroundchanger.R;
import com.soldaro.backgroundchanger.WASticker.utils.Constants;
import com.soldaro.backgroundchanger.autobgchanger.BorderFeatherActivity;
import com.soldaro.backgroundchanger.autobgchanger.TextActivity;
import com.soldaro.backgroundchanger.filter.ApplyFilterActivity;

/**
 * Shows the cut-out that BorderFeatherActivity has just saved, with text styled in TextActivity
 * over it; "Filter" opens ApplyFilterActivity on the cut-out.
 */
public class MoreBGActivity extends Activity implements View.OnClickListener {

    /**
     * This request code is used to recognise the result coming back from TextActivity.
     */
    private static final int TEXT_REQUEST = 1;
    private TextView txt_overlay;
    /**
     * The style TextActivity last returned; handed back to it so editing continues from there.
     */
    private Bundle textBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_bg);
        ((ImageView) findViewById(R.id.img_main)).setImageBitmap(BorderFeatherActivity.bitmap);
        txt_overlay = findViewById(R.id.txt_overlay);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_text:
                Intent intent = new Intent(this, TextActivity.class);
                if (textBundle != null) {
                    intent.putExtras(textBundle);
                }
                startActivityForResult(intent, TEXT_REQUEST);
                break;
            case R.id.btn_filter:
                // Only the reference is passed, so both static fields point to the same Bitmap
                // object.
                Constants.bitmapMain = BorderFeatherActivity.bitmap;
                startActivity(new Intent(this, ApplyFilterActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TEXT_REQUEST && resultCode == RESULT_OK && data != null) {
            // A cancelled TextActivity leaves the previous text and style untouched.
            textBundle = data.getExtras();
            showText();
        }
    }

    /**
     * Draws the returned text with the keys TextActivity writes: opacities are its slider
     * positions, text 0..100 and background 0..255.
     */
    private void showText() {
        txt_overlay.setText(textBundle.getString("text"));
        String fontName = textBundle.getString("fontName", "");
        // An empty or missing font name falls back to the default typeface. Any other value is
        // loaded as an asset path.
        txt_overlay.setTypeface(fontName.isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), fontName));
        int tColor = textBundle.getInt("tColor");
        // Text opacity from 0 to 100 is rescaled to an alpha from 0 to 255 with integer
        // arithmetic, so 50 gives 50 * 255 / 100 = 127.
        txt_overlay.setTextColor(Color.argb(textBundle.getInt("tAlpha") * 255 / 100, Color.red(tColor), Color.green(tColor), Color.blue(tColor)));
        // The slider value is used directly as the blur radius, with no offset, so the shadow
        // appears as a glow around the letters. A radius of 0, which is also what a missing key
        // gives, removes the shadow.
        txt_overlay.setShadowLayer(textBundle.getInt("shadowProg"), 0, 0, textBundle.getInt("shadowColor"));

        Drawable background = null;
        // The value "0" means no pattern. Any other value is looked up as a drawable resource name
        // in this package and tiled.
        String bgDrawable = textBundle.getString("bgDrawable", "0");
        if (!bgDrawable.equals("0")) {
            BitmapDrawable tile = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
                    getResources().getIdentifier(bgDrawable, "drawable", getPackageName())));
            tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            background = tile;
        } else if (textBundle.getInt("bgColor") != 0) {
            background = new ColorDrawable(textBundle.getInt("bgColor"));
        }
        if (background != null) {
            // Background alpha is already in the range 0 to 255, and it defaults to fully opaque
            // when the key is missing.
            background.setAlpha(textBundle.getInt("bgAlpha", 255));
        }
        // A null background clears any background shown from an earlier result.
        txt_overlay.setBackground(background);
        txt_overlay.setVisibility(View.VISIBLE);
    }
}
