/*
 * Behaves exactly like an EditText. The constructor only forwards the context and XML attributes,
 * so the class can be inflated from a layout.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of TextActivity.
 */
public class NewFitEditText extends EditText {

    public NewFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
