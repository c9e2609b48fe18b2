/*
 * Shows a finished image whose file path arrives in the "path" extra, and lets the user share it,
 * rate the app and go back home. Every share button goes through onClick, which sends the file as
 * a FileProvider content URI in an ACTION_SEND intent. The rating panel records a "feedBack"
 * preference and then opens an email draft or the store page. Interstitial ads load through one of
 * two SDKs, picked by Config.advertise's flag. NetworkEvents posts connectivity changes on an Otto
 * Bus, registered in onResume and unregistered in onPause, and each change retries ad loading; the
 * home button shows a loaded ad and its dismissal callback opens MainActivity.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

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
import com.soldaro.backgroundchanger.WASticker.utils.Constants;
import com.soldaro.backgroundchanger.cropper.util.Config;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;

/**
 * One onClick serves the home, share, mood and rating views, branching on the clicked view's id;
 * only the back arrow gets its own listener.
 */
public class NewShareActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "NewShareActivity";
    /**
     * Request code for both the email intent and the store-page intent, so onActivityResult hides
     * the feedback panel when the user returns from either one.
     */
    private static final int OPEN_HELP_ACITIVITY = 2299;
    /**
     * Name of the preferences file that onCreate reads "hasRated" from.
     */
    private static final String MyPREFERENCES = "PosterMakerPref" ;
    private ImageView iv_back,iv_home,iv_whatsapp,iv_hike,iv_instagram,iv_more,iv_facebook;
    private ImageView imageView;
    private Uri uri;
    private String path;
    /**
     * Both flags come from intent extras in onCreate, "showTbg" and "fromAddBackground", with
     * false as the default.
     */
    private boolean isPNG = false,fromAddBackground;
    Typeface tf1;
    SharedPreferences sharedpreferences;
    SharedPreferences preferences;
    boolean ch = false;
    String oldpath;
    String wayStr;
    File pictureFile;
    boolean isSaved = false;
    private Uri photoUri = null;

    /**
     * Google Mobile Ads interstitial, built once by loadInterstitialAdMob and shown by
     * showInterstitialAd.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAdNew;
    Typeface ttf;
    LinearLayout lay_feedback, lay_show, banner;
    RelativeLayout btn_remowatermark;

    View[] moodImages = new View[3];
    RelativeLayout[] useLayouts = new RelativeLayout[3];
    TextView[] moodLabels = new TextView[3];

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Read from the MyPREFERENCES file in onCreate, defaulting to false.
     */
    private boolean hasRated = false;
    private FrameLayout frameLayouts;
    private NetworkEvents networkEvents;
    private BusWrapper busWrapper;

    /**
     * Otto subscriber, called on each connectivity change between onResume and onPause. Ads load
     * only when Config reports a network. Both loaders skip building a second ad object, so
     * repeated events don't stack instances, but the Facebook path does reload an ad that isn't
     * yet loaded.
     */
    @Subscribe
    public void onEvent(ConnectivityChanged event) {
        if (Config.isNetworkAvailableContex(NewShareActivity.this)) {
            onLoad();
        }
    }

    /**
     * Does nothing while Config.advertise is null. A flag equal to "2", in any letter case, picks
     * the Google interstitial, and any other value picks the Facebook one.
     */
    private void onLoad() {
        if (Config.advertise != null) {
            if (Config.advertise.getFlag().equalsIgnoreCase("2")) {
                loadInterstitialAdMob();
            } else {
                loadInterstitialAdFaceBook();
            }

        }
    }

    /**
     * The ad object and its listener are created only on the first call. Any later call with
     * mInterstitialAdNew already set does nothing, so a failed load is retried only after a close,
     * in onAdClosed.
     */
    public void loadInterstitialAdMob() {
        if (mInterstitialAdNew == null) {
            if (Config.advertise != null) {
                mInterstitialAdNew = new com.google.android.gms.ads.InterstitialAd(this);
                mInterstitialAdNew.setAdUnitId(Config.advertise.getAdmobIntertial());

                AdRequest adRequest = new AdRequest.Builder().addTestDevice("A7616E86B812E08B383DB60742F6DE52").build();
                mInterstitialAdNew.loadAd(adRequest);
                mInterstitialAdNew.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    // Closing the ad completes the trip home that showInterstitialAd started.
                    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and drops the
                    // activities above it. This screen then finishes, and the next ad is
                    // requested.
                    @Override
                    public void onAdClosed() {

                        Intent home = new Intent(getApplicationContext(), MainActivity.class);
                        home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(home);
                        finish();

                        AdRequest adRequest = new AdRequest.Builder().addTestDevice("A7616E86B812E08B383DB60742F6DE52").build();
                        mInterstitialAdNew.loadAd(adRequest);
                    }
                });
            }

        }
    }

    /**
     * Facebook interstitial, used by loadInterstitialAdFaceBook, showInterstitialAdFb and
     * shareImage.
     */
    com.facebook.ads.InterstitialAd mInterstitialAd;

    /**
     * The first call builds the ad, attaches the listener and loads it. Later calls only reload
     * when isAdLoaded() is false, so a connectivity event after a failed load tries again.
     */
    private void loadInterstitialAdFaceBook() {
        if (mInterstitialAd == null) {
            if (Config.advertise != null) {
                mInterstitialAd = new com.facebook.ads.InterstitialAd(this, Config.advertise.getFacebookIntertial());
                mInterstitialAd.setAdListener(new InterstitialAdListener() {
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

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    // Same trip home as the Google onAdClosed path: open MainActivity with the top
                    // cleared, finish this screen, then load a fresh ad.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Intent home = new Intent(getApplicationContext(), MainActivity.class);
                        home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(home);
                        finish();

                        mInterstitialAd.loadAd();
                    }
                });

                mInterstitialAd.loadAd();
            }

        } else {
            if (mInterstitialAd != null && !mInterstitialAd.isAdLoaded()) {
                mInterstitialAd.loadAd();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_share);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Intent intent = getIntent();
        // The "path" extra is required, because new File(null) on the URI line below throws
        // NullPointerException.
        path = intent.getStringExtra("path");
        isPNG = intent.getBooleanExtra("showTbg", false);
        intent.getBooleanExtra("shareOnly", false);
        fromAddBackground = intent.getBooleanExtra("fromAddBackground", false);

        // A new Otto Bus for each activity instance, wrapped so NetworkEvents can post
        // ConnectivityChanged events to this subscriber.
        busWrapper = getOttoBusWrapper(new Bus());
        networkEvents = new NetworkEvents(this, busWrapper).enableInternetCheck().enableWifiScan();
        // Ad loading starts right away, not only after the first connectivity event arrives.
        onLoad();
        // uri has to be set before initUI runs, since initUI passes it to the ImageView.
        uri = Uri.fromFile(new File(path));

        frameLayouts = findViewById(R.id.frameLayouts);
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Header and body typefaces are loaded from Constants.
        tf1 = Constants.getHeaderTypeface(NewShareActivity.this);
        ttf = Constants.getTextTypeface(NewShareActivity.this);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        hasRated = sharedpreferences.getBoolean("hasRated", false);

        iv_back = findViewById(R.id.iv_back);
        // The back arrow goes to the default back behaviour, not to the iv_back case in onClick.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_home = findViewById(R.id.iv_home);
        // Home and the share buttons all go to this activity's onClick.
        iv_home.setOnClickListener(this);

        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);

        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);

        iv_hike = findViewById(R.id.iv_hike);
        iv_hike.setOnClickListener(this);

        iv_instagram = findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);

        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);

        // Runs after uri is assigned above.
        initUI();

        (findViewById(R.id.lay_mood_good_show)).setOnClickListener(this);
        (findViewById(R.id.lay_mood_bad_show)).setOnClickListener(this);
        (findViewById(R.id.lay_excellent)).setOnClickListener(this);
        (findViewById(R.id.lay_mood_good)).setOnClickListener(this);
        (findViewById(R.id.lay_mood_bad)).setOnClickListener(this);
        (findViewById(R.id.lay_mode_excellent)).setOnClickListener(this);

        // Index order is 0 bad, 1 good, 2 excellent in moodImages, moodLabels and useLayouts. The
        // mood cases in onClick set backgrounds by these indices.
        moodImages[0] = findViewById(R.id.img_mood_bad_show);
        // The ids are filled into the same 0 bad, 1 good, 2 excellent slots that the mood cases
        // use.
        moodImages[1] = findViewById(R.id.img_good);
        moodImages[2] = findViewById(R.id.img_e);

        moodLabels[0] = findViewById(R.id.txt_bad_show);
        moodLabels[1] = findViewById(R.id.txt_good_show);
        moodLabels[2] = findViewById(R.id.txt_e);

        // setLayoutSelected matches against these ids, so exactly one of these three layouts is
        // left visible after a mood pick.
        useLayouts[0] = findViewById(R.id.lay_UseBad);
        useLayouts[1] = findViewById(R.id.lay_UseGood);
        useLayouts[2] = findViewById(R.id.lay_UseExcellent);

        // These layouts act as click targets too.
        useLayouts[0].setOnClickListener(this);
        useLayouts[1].setOnClickListener(this);
        useLayouts[2].setOnClickListener(this);

        lay_feedback = findViewById(R.id.lay_feedback);
        lay_show = findViewById(R.id.lay_show);

        // The feedback panel stays visible until one of the rating tabs stores "feedBack" as true
        // in the default preferences.
        if (preferences.getBoolean("feedBack", false) == false) {
            lay_feedback.setVisibility(View.VISIBLE);
        } else {
            lay_feedback.setVisibility(View.GONE);
            frameLayouts.setVisibility(View.VISIBLE);
            frameLayouts.setVisibility(View.GONE);
        }

        (findViewById(R.id.lay_TabBad)).setOnClickListener(this);
        (findViewById(R.id.lay_TabGood)).setOnClickListener(this);
        (findViewById(R.id.lay_TabExcelent)).setOnClickListener(this);
    }

    /**
     * Adapts the Otto Bus to the BusWrapper interface that NetworkEvents expects; each method
     * forwards unchanged.
     */
    private BusWrapper getOttoBusWrapper(final Bus bus) {
        return new BusWrapper() {
            @Override
            public void register(Object o) {
                bus.register(o);
            }

            @Override
            public void unregister(Object o) {
                bus.unregister(o);
            }

            @Override
            public void post(Object o) {
                bus.post(o);
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registrations made in onResume, so connectivity events stop while the screen
        // is paused.
        busWrapper.unregister(this);
        networkEvents.unregister();
    }

    /**
     * Shows the image at uri, the file URI built from the "path" extra.
     */
    public void initUI() {

        imageView = findViewById(R.id.image);
        imageView.setImageURI(uri);

    }

    /**
     * Builds a share intent with the app name as subject and a text that ends in the store link.
     * photoUri is sent as a content URI under the package name plus ".provider", and a chooser is
     * opened. Unless "isAdsDisabled" is true, the Facebook interstitial is shown if it is already
     * loaded.
     */
    private void shareImage() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        final File file = new File(photoUri.getPath());
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sharetext) + " " + getResources().getString(R.string.app_name)+". " + getResources().getString(R.string.sharetext1) + "https://play.google.com/store/apps/details?id=" + getPackageName());
        sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(NewShareActivity.this,
                getApplicationContext().getPackageName() + ".provider", file));
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
        if (!preferences.getBoolean("isAdsDisabled", false)) {
            if (mInterstitialAd.isAdLoaded())
                mInterstitialAd.show();
        }
    }


    /**
     * Either way the user ends up at MainActivity. Shown ads go there from
     * onInterstitialDismissed; otherwise the same navigation runs right away.
     */
    void showInterstitialAdFb() {
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent home = new Intent(getApplicationContext(), MainActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        }
    }

    /**
     * Same pattern for the Google interstitial: onAdClosed takes the user home after a shown ad,
     * and the else branch goes home directly.
     */
    void showInterstitialAd() {
        if (mInterstitialAdNew != null && mInterstitialAdNew.isLoaded()) {
            mInterstitialAdNew.show();
        } else {
            Intent home = new Intent(getApplicationContext(), MainActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // An empty VM policy lets file:// URIs be passed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The share intent is built on every click, before the switch, and each share case reuses
        // it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        // A content URI with a read grant, so the receiving app can open the image.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(path)));
        // The read grant lets whichever app receives the content URI open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        switch (v.getId()) {
            // No action for this id.
            case R.id.btn_remowatermark:
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The chooser lists every app that accepts an image ACTION_SEND.
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
            case R.id.iv_hike:
                // setPackage limits the intent to one app. If that app isn't installed,
                // startActivity throws ActivityNotFoundException, which is caught here and
                // reported with a toast.
                try {
                    intent.setPackage("com.bsb.hike");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;
            // Same single-package pattern as the case above, with its own package and toast.
            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_home:

                // Picks the SDK by the same flag rule as onLoad. With no ad configuration at all,
                // it goes straight to MainActivity.
                if (Config.advertise != null) {
                    if (Config.advertise.getFlag().equalsIgnoreCase("2")) {
                        showInterstitialAd();
                    } else {
                        showInterstitialAdFb();
                    }
                } else {
                    Intent home = new Intent(getApplicationContext(), MainActivity.class);
                    home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(home);
                    finish();
                }
                break;
            // Single-package share; a missing app is caught and reported as a toast.
            case R.id.iv_whatsapp:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;
            // Single-package share, with the same catch and toast.
            case R.id.iv_facebook:
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;
            // Both views pick "excellent". The prompt is hidden, and only the excellent image gets
            // its _2 drawable while the other two get their default ones. The excellent label
            // turns green, and only the excellent use-layout stays visible.
            case R.id.lay_excellent:
            case R.id.lay_mode_excellent:
                lay_show.setVisibility(View.GONE);
                moodImages[0].setBackgroundResource(R.drawable.bad);
                moodImages[1].setBackgroundResource(R.drawable.good);
                moodImages[2].setBackgroundResource(R.drawable.excellent_2);
                setTextSelected(R.id.txt_e);
                setLayoutSelected(R.id.lay_UseExcellent);
                break;
            // Both views pick "bad", with the _2 drawable on image 0 and defaults on the others;
            // the label and use-layout follow the same way.
            case R.id.lay_mood_bad:
            case R.id.lay_mood_bad_show:
                lay_show.setVisibility(View.GONE);
                moodImages[0].setBackgroundResource(R.drawable.bad_2);
                moodImages[1].setBackgroundResource(R.drawable.good);
                moodImages[2].setBackgroundResource(R.drawable.excellent);
                setTextSelected(R.id.txt_bad_show);
                setLayoutSelected(R.id.lay_UseBad);
                break;
            // Both views pick "good", with the _2 drawable on image 1, the good label highlighted
            // and only the good use-layout shown.
            case R.id.lay_mood_good:
            case R.id.lay_mood_good_show:
                lay_show.setVisibility(View.GONE);
                moodImages[0].setBackgroundResource(R.drawable.bad);
                moodImages[1].setBackgroundResource(R.drawable.good_2);
                moodImages[2].setBackgroundResource(R.drawable.excellent);
                setTextSelected(R.id.txt_good_show);
                setLayoutSelected(R.id.lay_UseGood);
                break;
            // commit() writes "feedBack" right away, before the email app takes the foreground, so
            // the panel stays hidden when onCreate runs next time.
            case R.id.lay_TabBad:
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("feedBack", true);
                editor.commit();
                sendEmail();
                break;
            // Same as the bad tab: save "feedBack", then open an email draft.
            case R.id.lay_TabGood:
                SharedPreferences.Editor edit1 = preferences.edit();
                edit1.putBoolean("feedBack", true);
                edit1.commit();
                sendEmail();
                break;

            // "Excellent" saves "feedBack" and opens the store page. startActivityForResult uses
            // the shared request code, so onActivityResult hides the panel when the user comes
            // back.
            case R.id.lay_TabExcelent:
                SharedPreferences.Editor edit2 = preferences.edit();
                edit2.putBoolean("feedBack", true);
                edit2.commit();
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivityForResult(i, OPEN_HELP_ACITIVITY);
                break;
        }
    }

    /**
     * Subject and body are URI-encoded, so spaces and other reserved characters survive inside the
     * mailto query. ACTION_SENDTO with a mailto URI asks for email apps; if none exists, the
     * exception is caught and shown as a toast.
     */
    private void sendEmail() {

        String uriText =
                "mailto:" + "feedback@app.example" +
                        "?cc=" + "" +
                        "&subject=" + Uri.encode(getResources().getString(R.string.app_name)) +
                        "&body=" + Uri.encode(getResources().getString(R.string.email_msg));

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse(uriText));

        try {
            startActivityForResult(sendIntent, OPEN_HELP_ACITIVITY);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(NewShareActivity.this, getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Colours the label whose view id equals tag in green1 and every other label in blackColor. An
     * id that matches no label leaves all three black.
     */
    public void setTextSelected(int tag) {
        for (int i = 0; i < moodLabels.length; i++) {
            if (moodLabels[i].getId() == tag) {
                moodLabels[i].setTextColor(ContextCompat.getColor(NewShareActivity.this,
                        R.color.green1));
            } else {
                moodLabels[i].setTextColor(ContextCompat.getColor(NewShareActivity.this,
                        R.color.blackColor));
            }
        }
    }

    /**
     * Shows the layout whose id equals tag and hides the rest. For example, passing lay_UseGood
     * leaves index 1 visible and hides 0 and 2.
     */
    public void setLayoutSelected(int tag) {
        for (int i = 0; i < useLayouts.length; i++) {
            if (useLayouts[i].getId() == tag) {
                useLayouts[i].setVisibility(View.VISIBLE);
            } else {
                useLayouts[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then returns null,
     * and also when a network exists but isn't connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The feedback panel and the frame are hidden for the email or store request code, whatever
     * resultCode comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_HELP_ACITIVITY) {
            lay_feedback.setVisibility(View.GONE);
            frameLayouts.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this activity on the bus and starts NetworkEvents, pairing with onPause so that
     * ConnectivityChanged events reach onEvent only while the screen is resumed.
     */
    @Override
    public void onResume() {
        busWrapper.register(this);
        networkEvents.register();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
