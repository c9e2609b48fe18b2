package com.soldaro.backgroundchanger.WASticker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Values shared between screens, and the app's fonts.
 */
public class Constants {

    /**
     * The image that ApplyFilterActivity edits.
     */
    public static Bitmap bitmapMain;

    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Eras_Demi_ITC.ttf");
    }

    public static Typeface getTextTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts1/DejaVuSans.ttf");
    }

    /**
     * The string with the typeface applied to all of it, for dialogs that take a CharSequence.
     */
    public static SpannableString getSpannableString(Context context, final Typeface typeface, int stringRes) {
        SpannableString string = new SpannableString(context.getString(stringRes));
        string.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        }, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
}
