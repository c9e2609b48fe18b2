package com.soldaro.backgroundchanger.nativeAd;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.soldaro.backgroundchanger.cropper.util.Config;

/**
 * Requests an AdMob medium rectangle for the save dialog. A loaded ad goes into frameLayout and the
 * containers are shown; on failure all three containers are hidden.
 */
public class NativeAdsMain {

    public void loadNativeAd(Activity activity, final FrameLayout frameLayout, final NativeAdLayout nativeAdLayout,
                             final RelativeLayout relativeLayout, boolean isBig) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(Config.InterstitalAdunitID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                nativeAdLayout.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                nativeAdLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
