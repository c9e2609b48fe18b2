/*
 * Displays the static bitmap held by BorderFeatherActivity in the sticker image view, and closes
 * when the back button is tapped. The bitmap is read once in onCreate, so it must be set before
 * this activity starts.
 */
package com.soldaro.backgroundchanger.WASticker.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.soldaro.backgroundchanger.R;
import com.soldaro.backgroundchanger.autobgchanger.BorderFeatherActivity;

/**
 * Shows the sticker that BorderFeatherActivity has just saved.
 */
public class ThumbnailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail);
        ((ImageView) findViewById(R.id.img_sticker)).setImageBitmap(BorderFeatherActivity.bitmap);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one, because nothing is saved
                // or sent back from here.
                finish();
            }
        });
    }
}
