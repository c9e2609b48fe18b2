/*
 * Builds a Facebook Audience Network banner of the 250-high rectangle size, using the placement id
 * from Config.advertise, and starts loading it. The only callback with a body is the error one. On
 * an error it sets the three views passed in to GONE, so the dialog keeps no empty ad space.
 */
package com.soldaro.backgroundchanger.nativeAd;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.soldaro.backgroundchanger.cropper.util.Config;

/**
 * Requests a Facebook rectangle ad for the save dialog; when none comes, all three containers are
 * hidden. Needs Config.advertise set.
 */
public class FBNativeAds {

    public void loadNativeAd(Activity activity, final NativeAdLayout nativeAdLayout, final FrameLayout frameLayout,
                             final RelativeLayout relativeLayout, boolean isBig) {
        // Config.advertise is dereferenced directly, so it must be set before this call or the
        // line throws.
        AdView adView = new AdView(activity, Config.advertise.getFacebookSmall(), AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any load error hides all three containers, whichever of them was meant to hold
                // the ad.
                nativeAdLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading runs asynchronously, so the listener above fires later, from an SDK callback.
        adView.loadAd();
    }
}
