package com.soldaro.backgroundchanger.autobgchanger;

/**
 * Told the asset path of the font that the user taps.
 */
public interface OnFontSelection {
    void onFontChange(String font);
}
