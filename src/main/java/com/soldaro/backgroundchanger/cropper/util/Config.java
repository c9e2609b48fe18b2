package com.soldaro.backgroundchanger.cropper.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

/**
 * Shared ad settings and helpers. The ad SDKs are stand-ins that never load an ad.
 */
public class Config {

    /**
     * Ad configuration. No configuration is fetched (ads are a stand-in service), so this stays
     * null unless something sets it, and every ad call in the activities is then skipped.
     */
    public static Advertise advertise;

    /** AdMob unit id for interstitials and banners. Empty: there is no real unit id. */
    public static String InterstitalAdunitID = "";

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailableContex(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Adds an AdMob banner to the container and requests an ad for it. */
    public static void loadAdmobBannerAd(Activity activity, RelativeLayout container) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(InterstitalAdunitID);
        adView.loadAd(new AdRequest.Builder().build());
        container.addView(adView);
    }

    /** Adds a Facebook banner to the container and requests an ad for it. Needs advertise set. */
    public static void loadFbBannerAd(Activity activity, RelativeLayout container) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, advertise.getFacebookSmall(),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        container.addView(adView);
    }
}
