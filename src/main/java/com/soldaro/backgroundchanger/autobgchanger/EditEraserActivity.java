package com.soldaro.backgroundchanger.autobgchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Loads the picked photo (the intent's data) as the cut-out that BorderFeatherActivity feathers.
 * The erasing tools themselves are not part of this program: the whole photo is the cut-out.
 */
public class EditEraserActivity extends Activity {

    public static Bitmap bitmap;
    public static Uri selectedImageUri;
    public static int orgBitWidth, orgBitHeight, curBgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedImageUri = getIntent().getData();
        try {
            BitmapFactory.Options dims = ImageUtils.getBitmapDims(selectedImageUri, this);
            orgBitWidth = dims.outWidth;
            orgBitHeight = dims.outHeight;
            // Fits the photo inside the screen, keeping its aspect ratio.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float scale = Math.min((float) metrics.widthPixels / orgBitWidth, (float) metrics.heightPixels / orgBitHeight);
            bitmap = ImageUtils.getResampleImageBitmap(selectedImageUri, this,
                    Math.round(Math.max(orgBitWidth, orgBitHeight) * scale));
            startActivity(new Intent(this, BorderFeatherActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
