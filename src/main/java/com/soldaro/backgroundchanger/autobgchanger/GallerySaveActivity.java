/*
 * Lists the JPEGs in the "Auto Background Changer" folder under the public DCIM directory as a
 * grid, newest first. Tapping one opens NewShareActivity with that file's path and shareOnly set
 * to true, sometimes after an interstitial ad. Config.advertise decides the ad network: a flag of
 * "2" picks AdMob and any other value picks Facebook. With no config, the share screen opens
 * directly. Connectivity changes reach onEvent through an Otto bus that NetworkEvents posts to;
 * the activity registers for them in onResume and unregisters in onPause. Each event retries ad
 * loading through onLoad. mUri carries the tapped image from the click handler to the ad-close
 * callbacks.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.soldaro.backgroundchanger.R;
import com.soldaro.backgroundchanger.cropper.util.Config;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GallerySaveActivity extends Activity {

    private static final String TAG = "GallerySaveActivity";
    /**
     * Set on each grid tap before any ad is shown, because the ad-close callbacks read it to build
     * the share intent.
     */
    private Uri mUri;
    /**
     * Facebook interstitial, created once by loadInterstitialAdFaceBook and reused.
     */
    InterstitialAd mInterstitialAd;
    /**
     * AdMob interstitial, created once by loadInterstitialAdMob and reused.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAdNew;
    RelativeLayout rlAd;
    private NetworkEvents networkEvents;
    private BusWrapper busWrapper;

    /**
     * Otto delivers ConnectivityChanged here only while this activity is registered on the bus,
     * from onResume to onPause.
     */
    @Subscribe
    public void onEvent(ConnectivityChanged event) {
        if (Config.isNetworkAvailableContex(GallerySaveActivity.this)) {
            onLoad();
        }
    }

    private void onLoad() {
        if (Config.isNetworkAvailableContex(GallerySaveActivity.this)) {
            // A banner is loaded only when the ad container is still empty, so repeated
            // connectivity events do not stack banners.
            if (Config.advertise != null && rlAd != null && rlAd.getChildCount() <= 0) {
                if (Config.advertise.getFlag().equalsIgnoreCase("2")) {
                    Config.loadAdmobBannerAd(GallerySaveActivity.this, rlAd);
                } else {
                    Config.loadFbBannerAd(GallerySaveActivity.this, rlAd);
                }
            }
            if (Config.advertise != null) {
                if (Config.advertise != null) {
                    if (Config.advertise.getFlag().equalsIgnoreCase("2")) {
                        loadInterstitialAdMob();
                    } else {
                        loadInterstitialAdFaceBook();
                    }
                }
            }
        }
    }

    /**
     * On the first call this creates the ad, attaches the listener and starts a load. On later
     * calls it only reloads when no ad is loaded.
     */
    private void loadInterstitialAdFaceBook() {
        if (mInterstitialAd == null) {
            if (Config.advertise != null) {
                mInterstitialAd = new InterstitialAd(GallerySaveActivity.this, Config.advertise.getFacebookIntertial());
                mInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissing the ad continues to the share screen for mUri, then starts
                        // loading the next ad so a later tap can show one.
                        Intent shareAct = new Intent(GallerySaveActivity.this, NewShareActivity.class);
                        shareAct.putExtra("path", mUri.getPath());
                        shareAct.putExtra("shareOnly", true);
                        startActivity(shareAct);
                        mInterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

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
                mInterstitialAd.loadAd();
            }
        } else if (mInterstitialAd != null) {
            if (!mInterstitialAd.isAdLoaded()) {
                mInterstitialAd.loadAd();
            }
        }
    }


    /**
     * Adapts the Otto Bus to the BusWrapper interface that NetworkEvents posts through.
     */
    private BusWrapper getOttoBusWrapper(final Bus eventBus) {
        return new BusWrapper() {
            @Override
            public void register(Object object) {
                eventBus.register(object);
            }

            @Override
            public void unregister(Object object) {
                eventBus.unregister(object);
            }

            @Override
            public void post(Object object) {
                eventBus.post(object);
            }
        };
    }


    @Override
    public void onResume() {
        // The activity subscribes to the bus before NetworkEvents starts posting, so no early
        // event is lost.
        busWrapper.register(this);
        networkEvents.register();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Unregistering in the same order as onResume registered stops events from reaching a
        // paused activity.
        busWrapper.unregister(this);
        networkEvents.unregister();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        Bus eventBus = new Bus();
        busWrapper = getOttoBusWrapper(eventBus);
        // NetworkEvents is only built here; it starts reporting once onResume registers it.
        networkEvents = new NetworkEvents(this, busWrapper).enableInternetCheck().enableWifiScan();

        rlAd = findViewById(R.id.rl_ad);
        // Called directly as well, so ads load when the device is already online and no
        // connectivity event ever arrives.
        onLoad();


        Typeface tf = Typeface.createFromAsset(getAssets(),
                "Eras_Demi_ITC.ttf");
        ((TextView) findViewById(R.id.headertext)).setTypeface(tf);
        ((TextView) findViewById(R.id.txt_no_image)).setTypeface(tf, Typeface.BOLD);


        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty list still gets an adapter, so the grid is simply empty.
        List<Uri> allImage = loadAllImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString());
        // The "no image" text stays visible unless at least one JPEG was found.
        if (allImage.size() > 0) {
            findViewById(R.id.txt_no_image).setVisibility(View.GONE);
        }
        GridView gallery = findViewById(R.id.gallery_grid);
        final AdapterImageGallery adapter = new AdapterImageGallery(GallerySaveActivity.this, allImage);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mUri = (Uri) adapter.getItem(position);


                // With no ad config, no interstitial is tried and the share screen opens at once.
                if (Config.advertise != null) {
                    if (Config.advertise.getFlag().equalsIgnoreCase("2")) {
                        showInterstitialAd();
                    } else {
                        showInterstitialAdFb();
                    }
                } else {
                    Intent shareAct = new Intent(GallerySaveActivity.this, NewShareActivity.class);
                    shareAct.putExtra("path", mUri.getPath());
                    shareAct.putExtra("shareOnly", true);
                    startActivity(shareAct);
                }
            }
        });
    }

    // Returns the saved JPEGs, newest first
    private List<Uri> loadAllImages(String path) {
        // Keyed by last-modified time, so of two files with the same time only the one put last is
        // kept.
        HashMap<Long, Uri> imageHashMap = new HashMap<>();
        File dir = new File(path, "/Auto Background Changer");
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!file.isDirectory()) {
                        // The suffix match covers exactly the four spellings shown. Mixed case
                        // such as "Jpg" is not matched.
                        if (file.getAbsolutePath().endsWith("jpeg") || file.getAbsolutePath().endsWith("JPEG") ||
                                file.getAbsolutePath().endsWith("jpg") || file.getAbsolutePath().endsWith("JPG")) {
                            imageHashMap.put(file.lastModified(), Uri.fromFile(file));
                        }
                    }
                }
            }
        }

        if (imageHashMap.size() == 0) {
            return new ArrayList<>();
        }

        List<Long> lastModifiedList = new ArrayList<>(imageHashMap.keySet());
        // Sorting ascending and then walking backwards gives newest first. Times 100, 300, 200
        // sort to 100, 200, 300 and come out as 300, 200, 100.
        Collections.sort(lastModifiedList);
        int n = lastModifiedList.size();
        List<Uri> mImageList = new ArrayList<>();
        for (int i = (n - 1); i >= 0; i--) {
            mImageList.add(imageHashMap.get(lastModifiedList.get(i)));
        }
        return mImageList;
    }

    void showInterstitialAdFb() {

        // Without a loaded ad the tap goes straight to sharing, so every tap leads to the share
        // screen.
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent shareAct = new Intent(GallerySaveActivity.this, NewShareActivity.class);
            shareAct.putExtra("path", mUri.getPath());
            shareAct.putExtra("shareOnly", true);
            startActivity(shareAct);
        }

    }

    void showInterstitialAd() {
        // Same fallback for AdMob: show the ad if it is ready, otherwise share immediately.
        if (mInterstitialAdNew != null && mInterstitialAdNew.isLoaded()) {
            mInterstitialAdNew.show();
        } else {
            Intent shareAct = new Intent(this, NewShareActivity.class);
            shareAct.putExtra("path", mUri.getPath());
            shareAct.putExtra("shareOnly", true);
            startActivity(shareAct);
        }
    }


    boolean adFlag = false;

    /**
     * Creates, configures and loads the AdMob interstitial only when none exists; later calls do
     * nothing.
     */
    public void loadInterstitialAdMob() {

        if (mInterstitialAdNew == null) {
            if (Config.advertise != null) {
                mInterstitialAdNew = new com.google.android.gms.ads.InterstitialAd(GallerySaveActivity.this);
                mInterstitialAdNew.setAdUnitId(Config.InterstitalAdunitID);
                AdRequest adRequest;
                adRequest = new AdRequest.Builder()
                        .addTestDevice("A7616E86B812E08B383DB60742F6DE52")
                        .build();
                mInterstitialAdNew.loadAd(adRequest);
                adFlag = true;
                mInterstitialAdNew.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        // Closing the ad continues to the share screen for the tapped image, then
                        // requests the next ad.
                        Intent shareAct = new Intent(GallerySaveActivity.this, NewShareActivity.class);
                        shareAct.putExtra("path", mUri.getPath());
                        shareAct.putExtra("shareOnly", true);
                        startActivity(shareAct);
                        mInterstitialAdNew.loadAd(new AdRequest.Builder()
                                .addTestDevice("A7616E86B812E08B383DB60742F6DE52")
                                .build());


                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                });
            }
        }
    }


    /**
     * True only when there is an active network and it reports connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
