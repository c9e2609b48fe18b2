/*
 * Shows two buttons. One opens the system content picker for any image type and, when a photo
 * comes back, forwards its Uri as the data of an intent to EditEraserActivity. The other opens
 * GallerySaveActivity.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldaro.backgroundchanger.R;

/**
 * The launcher: "Start" picks a photo to edit, "My creations" lists the saved pictures.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * This request code is matched in onActivityResult to tell the picker's result apart from any
     * other result.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_my_creations).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // The picker's answer comes back through onActivityResult, tagged with PICK_IMAGE
                // as the request code.
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.btn_my_creations:
                startActivity(new Intent(this, GallerySaveActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no photo and changes nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked Uri travels as the intent's data, which EditEraserActivity reads with
            // getIntent().getData().
            startActivity(new Intent(this, EditEraserActivity.class).setData(data.getData()));
        }
    }
}
