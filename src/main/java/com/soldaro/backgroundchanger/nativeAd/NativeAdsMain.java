/*
 * Creates a Google Mobile Ads banner of medium-rectangle size under the unit id read from Config,
 * and requests it with a default AdRequest. If the load fails, it sets the Facebook layout, the
 * frame and the relative layout to GONE. The parameter order differs from FBNativeAds: here the
 * FrameLayout comes first.
 */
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
 * Requests an AdMob medium rectangle for the save dialog; when none comes, all three containers
 * are hidden.
 */
public class NativeAdsMain {

    public void loadNativeAd(Activity activity, final FrameLayout frameLayout, final NativeAdLayout nativeAdLayout,
                             final RelativeLayout relativeLayout, boolean isBig) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // Size and unit id are both set before loadAd, as the SDK requires for an AdView created
        // in code.
        adView.setAdUnitId(Config.InterstitalAdunitID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only failure is handled here; a successful load leaves visibility as it was.
                nativeAdLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
