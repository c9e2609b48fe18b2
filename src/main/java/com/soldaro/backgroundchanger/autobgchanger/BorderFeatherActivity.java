/*
 * Shows the cut-out image from EditEraserActivity over a tiled pattern and lets the user soften
 * its edge with a seek bar. It saves the result as a PNG, or as a JPG with the logo_ll view drawn
 * in its bottom-right corner, at a size the user picks. The edited bitmap and the original's Uri
 * and size are read from EditEraserActivity's static fields. The save methods rescale the static
 * bitmap field and mask it against a fresh resample of the original. Two dialogs set the route
 * flags gotoShare, isWAsticker and inPNG; saveBitmap then writes on a worker thread, and its
 * progress dialog's dismiss listener picks the next screen, sometimes behind an interstitial. Ad
 * loading goes through Config and is retried by an Otto bus subscription that is active between
 * onResume and onPause.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.google.android.gms.ads.AdRequest;
import com.soldaro.backgroundchanger.R;
import com.soldaro.backgroundchanger.WASticker.main.ThumbnailActivity;
import com.soldaro.backgroundchanger.cropper.util.Config;
import com.soldaro.backgroundchanger.more_bg.MoreBGActivity;
import com.soldaro.backgroundchanger.nativeAd.FBNativeAds;
import com.soldaro.backgroundchanger.nativeAd.NativeAdsMain;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;

/**
 * onClick serves the btn_back and save_image_btn views; any other view id falls through the switch
 * and does nothing.
 */
public class BorderFeatherActivity extends Activity implements View.OnClickListener
{
    private static final String TAG = "BorderFeatherActivity";
    /**
     * Static size value: onCreate sets it to the screen width, saveBitmap overwrites it with each
     * requested longer side, and savePNGImage sets it again, so during PNG retries it holds the
     * reduced size.
     */
    public static int dimension;
    /**
     * Static image behind the preview. It holds EditEraserActivity.bitmap at seek bar 0, or a
     * blurred copy. During a save it is replaced by the full-size masked result, then rebuilt from
     * the seek bar progress afterwards.
     */
    public static Bitmap bitmap;
    /**
     * Route after a successful save: true goes to NewShareActivity, false with isWAsticker goes to
     * ThumbnailActivity, and both false go to MoreBGActivity. showSaveOptDialog sets it back to
     * true for each round.
     */
    private boolean gotoShare = true;
    /**
     * Chooses PNG or JPG output in saveBitmap and is passed to NewShareActivity as the "showTbg"
     * extra.
     */
    private boolean inPNG = true;
    /**
     * Screen height minus 47dp; used with width only to size the tiled background bitmap.
     */
    private int height;
    /**
     * Snapshot of logo_ll, taken when the JPG button is tapped. saveJPGImage reads and recycles
     * it, so it must be captured before each JPG save.
     */
    private Bitmap logo = null;
    private ImageView main_img;
    private RelativeLayout main_rel;
    Typeface ttf;
    private int width;
    LinearLayout logo_ll;
    boolean isWAsticker;
    /**
     * Set true at the start of every save round and cleared when the matching size is picked;
     * normalResolAvailable also decides whether the save methods retry at 90% size.
     */
    private boolean maxResolAvailable;
    private boolean highResolAvailable;
    private boolean normalResolAvailable;
    private SeekBar seekBar;
    /**
     * Full path of the most recently written file, set by the worker thread in saveBitmap and sent
     * as the "path" extra to NewShareActivity.
     */
    private String filename;
    private NetworkEvents networkEvents;
    private BusWrapper busWrapper;
    /**
     * Cleared at the start of saveBitmap and set only after a file has been written. The progress
     * dialog's dismiss listener reads it to choose between moving on and showing the resolution
     * error.
     */
    private boolean imageSaved = false;
    private ImageView tbg_img;
    /**
     * Original image resampled to its longer side. processBlurEffect replaces it with a copy
     * scaled to the edited bitmap's size and uses its pixels to fill the softened mask.
     */
    private Bitmap orgBit;
    InterstitialAd mInterstitialAd;
    com.google.android.gms.ads.InterstitialAd mInterstitialAdNew;
    /**
     * Set true once an interstitial request has been made in loadInterstitialAdMob.
     */
    boolean adFlag = false;
    RelativeLayout rlAd;
    /**
     * Rectangle-height banner created once in onLoad on the non-"2" ad path; the null check stops
     * later connectivity events from creating a second one.
     */
    AdView mAdView = null;
    private FrameLayout nativeAdContainer;

    /**
     * Otto delivers this only while the activity is registered on busWrapper, from onResume to
     * onPause. Each connectivity change that leaves a network available reruns onLoad.
     */
    @Subscribe
    public void onEvent(ConnectivityChanged event)
    {
        if (Config.isNetworkAvailableContex(this))
        {
            onLoad();
        }
    }

    /**
     * Can be called many times, from onCreate and from every connectivity event. The banner is
     * added only into an empty rlAd, and interstitials and mAdView are created only once, so
     * repeated calls do not stack ads.
     */
    private void onLoad()
    {
        if (Config.isNetworkAvailableContex(this))
        {
            if (Config.advertise != null)
            {
                // getChildCount() <= 0 means no banner is attached yet; without this check each
                // reconnect would add another banner to rlAd.
                if (rlAd != null && rlAd.getChildCount() <= 0)
                {
                    // A flag of "2" (case ignored) selects the Google ads path; any other value
                    // selects the com.facebook.ads path, and the same test is repeated throughout
                    // this class.
                    if (Config.advertise.getFlag().equalsIgnoreCase("2"))
                    {
                        Config.loadAdmobBannerAd(this, rlAd);
                    } else
                    {
                        Config.loadFbBannerAd(this, rlAd);
                    }
                }
            }

            if (Config.advertise != null)
            {
                if (Config.advertise.getFlag().equalsIgnoreCase("2"))
                {
                    // loadInterstitialAdMob creates its ad only when mInterstitialAdNew is null,
                    // so repeated calls here do nothing after the first.
                    loadInterstitialAdMob();
                } else
                {
                    // The first call creates the ad; later calls only reload it when it is not
                    // already loaded.
                    loadInterstitialAdFaceBook();

                    if (mAdView == null)
                    {
                        // Created only on this path and only once, because the enclosing check
                        // requires mAdView to be null.
                        mAdView = new AdView(this, Config.advertise.getFacebookSmall(), AdSize.RECTANGLE_HEIGHT_250);
                        mAdView.loadAd();
                        mAdView.setAdListener(new AdListener()
                        {
                            @Override
                            public void onError(Ad ad, AdError adError)
                            {
                                // On a load error the banner is detached from any parent, and the
                                // container is emptied and hidden.
                                if (nativeAdContainer != null)
                                {
                                    if (mAdView.getParent() != null)
                                    {
                                        ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                                    }
                                    nativeAdContainer.removeAllViews();
                                    nativeAdContainer.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad)
                            {
                                if (nativeAdContainer != null)
                                {
                                    // An invalidated ad is detached and the container left empty;
                                    // a valid ad is detached from any previous parent first,
                                    // because a View can be added to only one parent at a time.
                                    if (mAdView.isAdInvalidated())
                                    {
                                        if (mAdView.getParent() != null)
                                        {
                                            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                                        }
                                        nativeAdContainer.removeAllViews();
                                    } else
                                    {
                                        if (mAdView.getParent() != null)
                                        {
                                            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                                        }
                                        nativeAdContainer.removeAllViews();
                                        nativeAdContainer.addView(mAdView);
                                    }
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad)
                            {
                                // Each click on the banner starts a new load of the same AdView.
                                mAdView.loadAd();
                            }

                            @Override
                            public void onLoggingImpression(Ad ad)
                            {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The first call creates the interstitial, sets its listener and starts a load. Later calls
     * only start a reload when no ad is loaded yet, so the listener is attached exactly once.
     */
    private void loadInterstitialAdFaceBook()
    {
        if (mInterstitialAd == null)
        {
            if (Config.advertise != null)
            {
                mInterstitialAd = new InterstitialAd(this, Config.advertise.getFacebookIntertial());
                mInterstitialAd.setAdListener(new InterstitialAdListener()
                {
                    @Override
                    public void onInterstitialDismissed(Ad ad)
                    {
                        // Dismissing the ad routes the user the same way the no-ad branch of
                        // showInterstitialAdFb does. gotoShare is cleared after the share screen
                        // is started.
                        if (gotoShare)
                        {
                            gotoShare = false;
                            Intent intent = new Intent(BorderFeatherActivity.this, NewShareActivity.class);
                            intent.putExtra("path", filename);
                            intent.putExtra("showTbg", inPNG);
                            BorderFeatherActivity.this.startActivity(intent);
                        } else
                        {
                            if (isWAsticker)
                            {
                                isWAsticker = false;
                                Intent intent = new Intent(BorderFeatherActivity.this, ThumbnailActivity.class);
                                BorderFeatherActivity.this.startActivity(intent);
                            } else
                            {
                                Intent intent = new Intent(BorderFeatherActivity.this, MoreBGActivity.class);
                                BorderFeatherActivity.this.startActivity(intent);
                            }
                        }
                        // Loads the next interstitial so a later save can show one again.
                        mInterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError)
                    {

                    }

                    @Override
                    public void onAdLoaded(Ad ad)
                    {

                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad)
                    {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad)
                    {

                    }
                });

                mInterstitialAd.loadAd();
            }
        } else
        {
            if (mInterstitialAd != null && !mInterstitialAd.isAdLoaded())
            {
                mInterstitialAd.loadAd();
            }
        }
    }

    /**
     * Adapts an Otto Bus to the BusWrapper interface NetworkEvents expects. ConnectivityChanged
     * events are then posted to the same bus this activity registers on, and Otto calls onEvent.
     */
    private BusWrapper getOttoBusWrapper(final Bus bus)
    {
        return new BusWrapper()
        {
            @Override
            public void register(Object object)
            {
                bus.register(object);
            }

            @Override
            public void unregister(Object object)
            {
                bus.unregister(object);
            }

            @Override
            public void post(Object event)
            {
                bus.post(event);
            }
        };
    }

    @Override
    public void onResume()
    {
        // The activity registers for events before NetworkEvents starts watching, and both are
        // undone in onPause, so no connectivity callbacks arrive while paused.
        busWrapper.register(this);
        networkEvents.register();
        super.onResume();
    }

    @Override
    public void onPause()
    {
        busWrapper.unregister(this);
        networkEvents.unregister();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title bar must be dropped before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_feather);

        // Each activity instance gets its own Bus, so only this activity receives the events
        // posted by its networkEvents.
        busWrapper = getOttoBusWrapper(new Bus());
        // enableInternetCheck and enableWifiScan make NetworkEvents run its internet check and
        // Wi-Fi scan as well as report connectivity changes.
        networkEvents = new NetworkEvents(this, busWrapper).enableInternetCheck().enableWifiScan();

        // rlAd must be found before onLoad runs, because onLoad only adds a banner when rlAd is
        // non-null.
        rlAd = findViewById(R.id.rl_ad);
        onLoad();

        ttf = Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");
        tbg_img = findViewById(R.id.tbg_img);
        main_img = findViewById(R.id.main_img);
        main_rel = findViewById(R.id.main_rel);
        logo_ll = findViewById(R.id.logo_ll);

        try
        {
            // The original is resampled to its longer side. For example, a 3000 x 2000 source is
            // requested at 3000 and a 2000 x 3000 source at 3000.
            if (EditEraserActivity.orgBitWidth > EditEraserActivity.orgBitHeight)
            {
                orgBit = ImageUtils.getResampleImageBitmap(EditEraserActivity.selectedImageUri, this, EditEraserActivity.orgBitWidth);
            } else
            {
                orgBit = ImageUtils.getResampleImageBitmap(EditEraserActivity.selectedImageUri, this, EditEraserActivity.orgBitHeight);
            }

            // At this point the static bitmap is the same object as EditEraserActivity.bitmap,
            // which onDestroy checks before recycling.
            bitmap = EditEraserActivity.bitmap;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        // The background area is the screen height reduced by 47dp, converted to pixels by
        // ImageUtils.dpToPx.
        height = height - ImageUtils.dpToPx(this, 47);
        // Starts as the screen width; saveBitmap overwrites it with the chosen output size.
        dimension = width;

        int drawableId = R.drawable.tbg;
        // curBgType 2 to 6 map to tbg1 to tbg5, while 1 and any other value keep tbg; for example,
        // curBgType 4 selects tbg3.
        if (EditEraserActivity.curBgType != 1)
            if (EditEraserActivity.curBgType == 2)
                drawableId = R.drawable.tbg1;
            else if (EditEraserActivity.curBgType == 3)
                drawableId = R.drawable.tbg2;
            else if (EditEraserActivity.curBgType == 4)
                drawableId = R.drawable.tbg3;
            else if (EditEraserActivity.curBgType == 5)
                drawableId = R.drawable.tbg4;
            else if (EditEraserActivity.curBgType == 6)
                drawableId = R.drawable.tbg5;

        final int finalDrawableId = drawableId;
        // Deferred with post so the background tiles and the preview are set after onCreate
        // returns, on the UI thread's message queue.
        main_rel.post(new Runnable()
        {
            @Override
            public void run()
            {
                // getTiledBitmap fills width x height with the chosen pattern, which shows behind
                // the transparent parts of the cut-out.
                tbg_img.setImageBitmap(ImageUtils.getTiledBitmap(BorderFeatherActivity.this, finalDrawableId, width, height));
                main_img.setImageBitmap(bitmap);
            }
        });

        // Dragging and rotating change only the ImageView; the saved file is built from the
        // bitmap, not from the view's position.
        main_img.setOnTouchListener(new MultiTouchListener().enableRotation(true));

        seekBar = findViewById(R.id.seekbar);
        // Starting at 0 matches the unblurred bitmap assigned above.
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Blur is applied only when the user releases the thumb, not on every progress
                // change. Progress 0 restores the unblurred bitmap with no processing.
                if (seekBar.getProgress() == 0)
                {
                    bitmap = EditEraserActivity.bitmap;
                    main_img.setImageBitmap(bitmap);
                } else
                {
                    // Always blurs from EditEraserActivity.bitmap rather than the current preview,
                    // so moving the slider several times never stacks blurs.
                    processingBitmap_Blur(EditEraserActivity.bitmap, seekBar.getProgress());
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {

            }
        });

        ((TextView) findViewById(R.id.headertext)).setTypeface(ttf);
        ((TextView) findViewById(R.id.txt_smooth)).setTypeface(ttf);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                // Back closes this screen; onDestroy then recycles orgBit, logo and, depending on
                // isWAsticker, the static bitmap.
                finish();
                break;

            case R.id.save_image_btn:
                showSaveOptDialog();
                break;

        }
    }

    /**
     * Starts a save round: re-enables all three resolution options and defaults to the share
     * route, not the sticker route.
     */
    private void showSaveOptDialog()
    {
        maxResolAvailable = true;
        highResolAvailable = true;
        normalResolAvailable = true;

        gotoShare = true;
        isWAsticker = false;
        // requestFeature must come before setContentView, otherwise the dialog window throws
        // because its content is already installed.
        final Dialog saveOptDialog = new Dialog(BorderFeatherActivity.this, R.style.ThemeWithCorners);

        saveOptDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        saveOptDialog.setContentView(R.layout.layout_save);

        RelativeLayout rlAd = saveOptDialog.findViewById(R.id.rv_lay);
        FrameLayout adFrame = saveOptDialog.findViewById(R.id.frameLayouts);
        NativeAdLayout nativeAdLayout = saveOptDialog.findViewById(R.id.native_ad_container);

        // A native ad fills the dialog only when a network is available and Config.advertise is
        // set; otherwise both ad holders are hidden so the dialog shrinks to its buttons.
        if (Config.isNetworkAvailableContex(this))
        {
            if (Config.advertise != null)
            {
                if (Config.advertise.getFlag().equalsIgnoreCase("2"))
                {
                    NativeAdsMain nativeAdsMain = new NativeAdsMain();
                    nativeAdsMain.loadNativeAd(this, adFrame, nativeAdLayout, rlAd, false);
                } else
                {
                    FBNativeAds fbNativeAds = new FBNativeAds();
                    fbNativeAds.loadNativeAd(this, nativeAdLayout, adFrame, rlAd, false);
                }
            } else
            {
                rlAd.setVisibility(View.GONE);
                adFrame.setVisibility(View.GONE);
            }
        } else
        {
            rlAd.setVisibility(View.GONE);
            adFrame.setVisibility(View.GONE);
        }

        TextView stickerBtn = saveOptDialog.findViewById(R.id.btn_add_wasticker);
        stickerBtn.setTypeface(ttf);
        stickerBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                // Sticker route: isWAsticker set and gotoShare cleared, so after a successful save
                // the dismiss listener heads for ThumbnailActivity.
                isWAsticker = true;
                gotoShare = false;
                saveOptDialog.dismiss();
                showResolutionOptDialog();
                // inPNG is assigned after showResolutionOptDialog returns, but still before any
                // size button can be tapped, so saveBitmap sees the PNG choice.
                inPNG = true;
            }
        });
        TextView addBgBtn = saveOptDialog.findViewById(R.id.btn_add_bg);
        addBgBtn.setTypeface(ttf);
        addBgBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                saveOptDialog.dismiss();

                // Background route: saves directly at the original's longer side with no
                // resolution choice. Clearing normalResolAvailable allows the 90% retries if that
                // size fails.
                inPNG = true;
                normalResolAvailable = false;
                gotoShare = false;

                try
                {
                    int w, h;
                    // Example: a 3000 x 4000 original calls saveBitmap(4000); a 4000 x 3000 one
                    // also calls saveBitmap(4000).
                    BitmapFactory.Options dims = ImageUtils.getBitmapDims(EditEraserActivity.selectedImageUri, BorderFeatherActivity.this);
                    w = dims.outWidth;
                    h = dims.outHeight;
                    if (w > h)
                        saveBitmap(w);
                    else saveBitmap(h);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        TextView pngBtn = saveOptDialog.findViewById(R.id.btn_save_png);
        pngBtn.setTypeface(ttf);
        pngBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                saveOptDialog.dismiss();
                showResolutionOptDialog();
                inPNG = true;
            }
        });
        TextView jpgBtn = saveOptDialog.findViewById(R.id.btn_save_jpg);
        jpgBtn.setTypeface(ttf);
        jpgBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // logo_ll is made visible only long enough for its drawing cache to be built, then
                // set back to INVISIBLE so it keeps its layout space but stays off screen.
                logo_ll.setVisibility(View.VISIBLE);
                logo_ll.setDrawingCacheEnabled(true);
                // The snapshot is taken while the cache is enabled; setDrawingCacheEnabled(false)
                // afterwards releases that cache.
                logo = Bitmap.createBitmap(logo_ll.getDrawingCache());
                logo_ll.setDrawingCacheEnabled(false);
                logo_ll.setVisibility(View.INVISIBLE);

                saveOptDialog.dismiss();
                showResolutionOptDialog();
                // inPNG is false only on this route, which makes saveBitmap use saveJPGImage and a
                // .jpg name.
                inPNG = false;
            }
        });
        saveOptDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        saveOptDialog.show();
    }

    /**
     * Reuses layout_save with relabelled buttons. Each size button works only while its
     * ...Available flag is true, and picking one clears that flag. showSaveOptDialog resets all flags, so each size can
     * be tried once per save round.
     */
    private void showResolutionOptDialog()
    {
        try
        {
            // The original's width and height drive the button labels and the sizes passed to
            // saveBitmap.
            BitmapFactory.Options dims = ImageUtils.getBitmapDims(EditEraserActivity.selectedImageUri, BorderFeatherActivity.this);

            final int maxWidth = dims.outWidth;
            final int maxHeight = dims.outHeight;

            // 60% of each side, truncated to int; for example, 4000 x 3000 becomes 2400 x 1800,
            // and the high button then passes 2400.
            final int highWidth = (int) (dims.outWidth * 0.6f);//60 %
            final int highHeight = (int) (dims.outHeight * 0.6f);//60 %

            final Dialog saveOptDialog = new Dialog(this, R.style.ThemeWithCorners);
            saveOptDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            saveOptDialog.setContentView(R.layout.layout_save);

            RelativeLayout rlAd = saveOptDialog.findViewById(R.id.rv_lay);
            FrameLayout adFrame = saveOptDialog.findViewById(R.id.frameLayouts);
            NativeAdLayout nativeAdLayout = saveOptDialog.findViewById(R.id.native_ad_container);

            if (Config.isNetworkAvailableContex(this))
            {
                if (Config.advertise != null)
                {
                    if (Config.advertise.getFlag().equalsIgnoreCase("2"))
                    {
                        NativeAdsMain nativeAdsMain = new NativeAdsMain();
                        nativeAdsMain.loadNativeAd(this, adFrame, nativeAdLayout, rlAd, false);
                    } else
                    {
                        FBNativeAds fbNativeAds = new FBNativeAds();
                        fbNativeAds.loadNativeAd(this, nativeAdLayout, adFrame, rlAd, false);
                    }
                } else
                {
                    rlAd.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                }
            } else
            {
                rlAd.setVisibility(View.GONE);
                adFrame.setVisibility(View.GONE);
            }

            TextView stickerBtn = saveOptDialog.findViewById(R.id.btn_add_wasticker);
            // The sticker button from the shared layout is hidden here; the other three buttons
            // are relabelled as sizes.
            stickerBtn.setVisibility(View.GONE);

            // btn_add_bg is reused as the maximum-size button, labelled with the original's full
            // dimensions.
            TextView maxResolBtn = saveOptDialog.findViewById(R.id.btn_add_bg);
            maxResolBtn.setText(getResources().getString(R.string.max_resol) + "\n" + maxWidth + " x " + maxHeight);
            maxResolBtn.setTypeface(ttf);
            if (maxResolAvailable)
            {
                maxResolBtn.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View arg0)
                    {
                        saveOptDialog.dismiss();
                        // Passes the longer side; for example, 4000 x 3000 gives saveBitmap(4000).
                        saveBitmap(maxWidth > maxHeight ? maxWidth : maxHeight);
                        maxResolAvailable = false;
                    }
                });

                maxResolBtn.setTextColor(Color.WHITE);
            } else
            {
                // A disabled size gets no click listener and a dim text color, so tapping it does
                // nothing.
                maxResolBtn.setTextColor(Color.parseColor("#3c000000"));
            }

            TextView highResolBtn = saveOptDialog.findViewById(R.id.btn_save_png);
            highResolBtn.setText(getResources().getString(R.string.high_resol) + "\n" + highWidth + " x " + highHeight);
            highResolBtn.setTypeface(ttf);
            if (highResolAvailable)
            {
                highResolBtn.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        saveOptDialog.dismiss();
                        saveBitmap(highWidth > highHeight ? highWidth : highHeight);
                        highResolAvailable = false;
                    }
                });

                highResolBtn.setTextColor(Color.WHITE);
            } else
            {
                highResolBtn.setTextColor(Color.parseColor("#3c000000"));
            }

            TextView normalResolBtn = saveOptDialog.findViewById(R.id.btn_save_jpg);
            // The normal label shows no dimensions, unlike the other two.
            normalResolBtn.setText(getResources().getString(R.string.normal_resol));
            normalResolBtn.setTypeface(ttf);
            if (normalResolAvailable)
            {
                normalResolBtn.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        saveOptDialog.dismiss();
                        saveBitmap(highWidth > highHeight ? highWidth : highHeight);
                        normalResolAvailable = false;
                    }
                });

                normalResolBtn.setTextColor(Color.WHITE);
            } else
            {
                normalResolBtn.setTextColor(Color.parseColor("#3c000000"));
            }
            saveOptDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
            saveOptDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current image at dimen on a worker thread behind a non-cancelable progress
     * dialog. The dialog's dismiss listener, which runs once the worker dismisses it, routes the
     * user or reports failure using imageSaved and the route flags.
     */
    private void saveBitmap(final int dimen)
    {
        dimension = dimen;
        imageSaved = false;
        // The message depends on gotoShare: the share route says the image is being saved, the
        // other routes say it is being processed.
        final ProgressDialog ringProgressDialog = ProgressDialog.show(BorderFeatherActivity.this, "", getString(gotoShare ? R.string.save_image_ : R.string.processing_image), true);
        // Not cancelable, so the dialog closes only when the worker dismisses it, after imageSaved
        // has been decided.
        ringProgressDialog.setCancelable(false);

        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    String filepath, filename;
                    // Output goes to a fixed folder under the public DCIM directory.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Auto Background Changer"); // the File to save to

                    // Create the storage directory if it does not exist
                    if (!file.exists() && !file.mkdirs())
                    {
                        // UI work has to run on the main thread, so the toast and the dismiss are
                        // posted through runOnUiThread before the worker returns.
                        Log.d("", "Can't create directory to save image.");
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
                                ringProgressDialog.dismiss();
                            }
                        });
                        return;
                    }

                    // Names use the current time in milliseconds, such as Photo_<millis>.png, so
                    // successive saves do not overwrite each other.
                    filename = "Photo_" + System.currentTimeMillis();
                    if (inPNG)
                        filename += ".png";
                    else filename += ".jpg";

                    filepath = file.getPath() + File.separator + filename;
                    // The local filename shadows the field, so the full path is stored explicitly
                    // for the dismiss listener and the ad callbacks.
                    BorderFeatherActivity.this.filename = filepath;

                    File tempFile = new File(filepath);
                    // Both save methods catch every Throwable themselves, so the dismiss after
                    // them runs even when writing fails, with imageSaved left false.
                    if (inPNG)
                    {
                        savePNGImage(tempFile, dimen);
                        ringProgressDialog.dismiss();
                    } else
                    {
                        saveJPGImage(tempFile, dimen);
                        ringProgressDialog.dismiss();
                    }

                    Thread.sleep(1000);
                    // Calling dismiss on a dialog that is already dismissed has no further effect.
                    ringProgressDialog.dismiss();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

        // On success the share route shows a toast and then an interstitial, or opens
        // NewShareActivity directly when Config.advertise is null. The sticker and background
        // routes do the same with their own targets.
        ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (imageSaved)
                {
                    if (gotoShare)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.saved) + " " + filename, Toast.LENGTH_SHORT).show();

                        if (Config.advertise != null)
                        {
                            if (Config.advertise.getFlag().equalsIgnoreCase("2"))
                            {
                                showInterstitialAd();
                            } else
                            {
                                showInterstitialAdFb();
                            }
                        } else
                        {
                            Intent intent = new Intent(BorderFeatherActivity.this, NewShareActivity.class);
                            intent.putExtra("path", filename);
                            intent.putExtra("showTbg", inPNG);
                            BorderFeatherActivity.this.startActivity(intent);
                        }
                    } else
                    {
                        if (isWAsticker)
                        {
                            if (Config.advertise != null)
                            {
                                if (Config.advertise.getFlag().equalsIgnoreCase("2"))
                                {
                                    showInterstitialAd();
                                } else
                                {
                                    showInterstitialAdFb();
                                }
                            } else
                            {
                                Intent intent = new Intent(BorderFeatherActivity.this, ThumbnailActivity.class);
                                BorderFeatherActivity.this.startActivity(intent);
                            }
                        } else
                        {
                            // The background route continues only with a network available;
                            // otherwise the user gets a toast and stays on this screen.
                            if (Config.isNetworkAvailableContex(BorderFeatherActivity.this))
                            {
                                if (Config.advertise != null)
                                {
                                    if (Config.advertise.getFlag().equalsIgnoreCase("2"))
                                    {
                                        showInterstitialAd();
                                    } else
                                    {
                                        showInterstitialAdFb();
                                    }
                                } else
                                {
                                    Intent intent = new Intent(BorderFeatherActivity.this, MoreBGActivity.class);
                                    BorderFeatherActivity.this.startActivity(intent);
                                }
                            } else
                                Toast.makeText(getApplicationContext(), "please connect internet.", Toast.LENGTH_LONG).show();
                        }
                    }
                } else
                {
                    // A failed save shows the resolution error only on the share route; on the
                    // sticker and background routes the dialog simply closes.
                    if (gotoShare)
                    {
                        int style;

                        // The device-default dialog theme exists from ICE_CREAM_SANDWICH onward;
                        // older versions fall back to Theme_Dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        {
                            style = android.R.style.Theme_DeviceDefault_Dialog;
                        } else
                        {
                            style = android.R.style.Theme_Dialog;
                        }
                        AlertDialog alertDialog = new AlertDialog.Builder(BorderFeatherActivity.this, style).setTitle(getResources().getString(R.string.resolution_error_title)).setMessage(getResources().getString(R.string.rsolution_error_msg)).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Reopens the size dialog. The flag of the size that just failed
                                // stays false, so that button is dimmed and another size must be
                                // picked.
                                showResolutionOptDialog();
                            }
                        }).create();
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                        alertDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Resamples the original to dimen and scales the current image to the same size. It combines
     * the two with ImageUtils.bitmapmasking and writes the result as a PNG. Every path, successful
     * or not, ends by rebuilding the static bitmap from the seek bar so the preview state returns.
     */
    private void savePNGImage(File tempFile, int dimen)
    {
        BorderFeatherActivity.dimension = dimen;
        Log.i("texting", "In savePNGImage " + dimen);

        Bitmap bitmap2 = null;
        try
        {
            // Example: dimen 2400 requests the original resampled for a longer side of 2400, and
            // the result's own width and height set the output size.
            bitmap2 = ImageUtils.getResampleImageBitmap(EditEraserActivity.selectedImageUri, this, dimen);

            // The preview-sized image is scaled up to the resample's exact width and height so
            // both inputs to bitmapmasking match.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap2.getWidth(), bitmap2.getHeight(), true);

            bitmap = ImageUtils.bitmapmasking(bitmap2, bitmap);

            bitmap2.recycle();

            if (!tempFile.exists())
            {
                tempFile.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(tempFile))
            {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }

            imageSaved = true;
            // The media scanner broadcast lets gallery apps list the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));

            try
            {
                Log.i("texting", "In Finally");
                if (bitmap2 != null)
                {
                    bitmap2.recycle();
                }
                // The static bitmap still holds the full-size masked image; it is rebuilt from
                // EditEraserActivity.bitmap and the seek bar, so later saves and the preview start
                // from preview-sized data.
                if (seekBar.getProgress() == 0)
                {
                    bitmap = EditEraserActivity.bitmap;
                } else
                {
                    bitmap = processBlurEffect(EditEraserActivity.bitmap, seekBar.getProgress());
                }
                // imageSaved was set true just above, so this retry never runs after a successful
                // write. The same check in the catch blocks retries at 90% size only when
                // normalResolAvailable is false. Example: a failed 4000 is retried at 3600, then
                // at 3240, and so on.
                if (!normalResolAvailable)
                {
                    if (!imageSaved)
                    {
                        savePNGImage(tempFile, (int) (dimen * 0.9f));
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            Log.i("texting", "In OutOfMemoryError " + e.getMessage());
            Log.i("texting", "In Finally");
            if (bitmap2 != null)
            {
                bitmap2.recycle();
            }
            if (seekBar.getProgress() == 0)
            {
                bitmap = EditEraserActivity.bitmap;
            } else
            {
                bitmap = processBlurEffect(EditEraserActivity.bitmap, seekBar.getProgress());
            }
            if (!normalResolAvailable)
            {
                if (!imageSaved)
                {
                    savePNGImage(tempFile, (int) (dimen * 0.9f));
                }
            }
        } catch (Throwable th)
        {
            Log.i("texting", "In Finally");
            if (bitmap2 != null)
            {
                bitmap2.recycle();
            }
            if (seekBar.getProgress() == 0)
            {
                bitmap = EditEraserActivity.bitmap;
            } else
            {
                bitmap = processBlurEffect(EditEraserActivity.bitmap, seekBar.getProgress());
            }
            if (!normalResolAvailable)
            {
                if (!imageSaved)
                {
                    savePNGImage(tempFile, (int) (dimen * 0.9f));
                }
            }
        }
    }

    /**
     * Follows the same steps as savePNGImage, then paints the result over white and draws the logo
     * snapshot in the bottom-right corner before writing a JPEG. JPEG has no alpha channel, so the
     * white fill sets what the transparent areas become.
     */
    private void saveJPGImage(File tempFile, int dimen)
    {
        float y1;
        float x1;
        float logoHeightToWidth;
        float logoWidthToHeight;

        Log.i("texting", "In saveJPGImage " + dimen);
        Bitmap bitmap2 = null;
        try
        {
            bitmap2 = ImageUtils.getResampleImageBitmap(EditEraserActivity.selectedImageUri, this, dimen);

            float imageWidth = bitmap2.getWidth();
            float imageHeight = bitmap2.getHeight();

            float logoWidth = logo.getWidth();
            float logoHeight = logo.getHeight();

            // Both aspect ratios are computed before any scaling, so the logo keeps its
            // proportions whichever side is fitted.
            logoWidthToHeight = logoWidth / logoHeight;
            logoHeightToWidth = logoHeight / logoWidth;

            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap2.getWidth(), bitmap2.getHeight(), true);
            bitmap = ImageUtils.bitmapmasking(bitmap2, bitmap);

            bitmap2.recycle();

            // A logo wider than the image is fitted to the image width; otherwise one taller than
            // the image is fitted to its height. Example: a 1200 x 300 logo on a 1000-wide image
            // becomes 1000 x 250.
            if (logoWidth > imageWidth)
            {
                logo = Bitmap.createScaledBitmap(logo, (int) imageWidth, (int) (logoHeightToWidth * imageWidth), false);
            } else if (logoHeight > imageHeight)
            {
                logo = Bitmap.createScaledBitmap(logo, (int) (logoWidthToHeight * imageHeight), (int) imageHeight, false);
            }


            // The combined bitmap matches the masked image's size and config; drawing white first
            // makes the transparent areas white in the JPEG.
            Bitmap combined = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(combined);

            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);

            // These offsets put the logo's bottom-right corner on the image's bottom-right corner;
            // for example, a 1000 x 800 image and a 200 x 50 logo give (800, 750).
            x1 = imageWidth - logo.getWidth();
            y1 = imageHeight - logo.getHeight();

            canvas.drawBitmap(logo, x1, y1, null);

            if (!tempFile.exists())
            {
                tempFile.createNewFile();
            }
            //write the bytes in file
            try (FileOutputStream fos = new FileOutputStream(tempFile))
            {
                combined.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            combined.recycle();
            // The logo snapshot is used up by this save; tapping JPG again captures a new one from
            // logo_ll.
            logo.recycle();

            imageSaved = true;
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));

            try
            {
                Log.i("texting", "In Finally");
                if (bitmap2 != null)
                {
                    bitmap2.recycle();
                }
                if (seekBar.getProgress() == 0)
                {
                    bitmap = EditEraserActivity.bitmap;
                } else
                {
                    bitmap = processBlurEffect(EditEraserActivity.bitmap, seekBar.getProgress());
                }
                // Same retry rule as savePNGImage: 90% of dimen, only when normalResolAvailable is
                // false and nothing has been saved.
                if (!normalResolAvailable)
                {
                    if (!imageSaved)
                    {
                        saveJPGImage(tempFile, (int) (dimen * 0.9f));
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            Log.i("texting", "In OutOfMemoryError " + e.getMessage());
            Log.i("texting", "In Finally");
            if (bitmap2 != null)
            {
                bitmap2.recycle();
            }
            if (seekBar.getProgress() == 0)
            {
                bitmap = EditEraserActivity.bitmap;
            } else
            {
                bitmap = processBlurEffect(EditEraserActivity.bitmap, seekBar.getProgress());
            }
            if (!normalResolAvailable)
            {
                if (!imageSaved)
                {
                    saveJPGImage(tempFile, (int) (dimen * 0.9f));
                }
            }
        } catch (Throwable th)
        {
            Log.i("texting", "In Finally");
            if (bitmap2 != null)
            {
                bitmap2.recycle();
            }
            if (seekBar.getProgress() == 0)
            {
                bitmap = EditEraserActivity.bitmap;
            } else
            {
                bitmap = processBlurEffect(EditEraserActivity.bitmap, seekBar.getProgress());
            }
            if (!normalResolAvailable)
            {
                if (!imageSaved)
                {
                    saveJPGImage(tempFile, (int) (dimen * 0.9f));
                }
            }
        }
    }

    /**
     * Runs processBlurEffect on a worker thread behind a non-cancelable progress dialog. The
     * one-element array carries the result from that thread to the dismiss listener, which swaps
     * it into the static bitmap and the preview.
     */
    void processingBitmap_Blur(final Bitmap bmp, final int blurr)
    {

        final ProgressDialog ringProgressDialog = ProgressDialog.show(BorderFeatherActivity.this, "", getString(R.string.processing_image), true);
        ringProgressDialog.setCancelable(false);

        final Bitmap[] result = new Bitmap[1];
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                result[0] = processBlurEffect(bmp, blurr);
                ringProgressDialog.dismiss();
            }
        }).start();

        ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                bitmap = result[0];
                main_img.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * @return resulted bitmap
     */
    private Bitmap processBlurEffect(Bitmap bitmap_main, int blurr)
    {

        try
        {
            Bitmap bFinal = Bitmap.createBitmap(bitmap_main.getWidth(), bitmap_main.getHeight(), bitmap_main.getConfig());
            // orgBit is replaced by a copy at the edited bitmap's size so the two line up pixel
            // for pixel in the SRC_IN draws.
            orgBit = Bitmap.createScaledBitmap(orgBit, bitmap_main.getWidth(), bitmap_main.getHeight(), false);
            Bitmap[] alphalist = getBlurAlpha(bitmap_main, blurr);

            Canvas canvas = new Canvas();
            canvas.setBitmap(bFinal);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The grown mask is drawn first, and then SRC_IN fills it with orgBit's colors, scaled
            // by the mask's alpha.
            canvas.drawBitmap(alphalist[1], 0, 0, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(orgBit, 0, 0, paint);

            Bitmap bOut = Bitmap.createBitmap(bitmap_main.getWidth(), bitmap_main.getHeight(), bitmap_main.getConfig());
            Canvas outCanvas = new Canvas();
            outCanvas.setBitmap(bOut);
            Paint outPaint = new Paint();
            outPaint.setAntiAlias(true);
            // The shrunk mask becomes the destination, and SRC_IN keeps bFinal only where this
            // mask has alpha, giving the softened inner edge.
            outCanvas.drawBitmap(alphalist[0], 0, 0, outPaint);

            outPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            outCanvas.drawBitmap(bFinal, 0, 0, outPaint);

            // The two mask bitmaps are needed only inside this method and are recycled before it
            // returns.
            alphalist[0].recycle();
            alphalist[1].recycle();


            return bOut;
        } catch (Exception | OutOfMemoryError e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * extractAlpha yields an alpha-only copy of the shape, and drawing it with a BlurMaskFilter of
     * radius blurr spreads its edge both ways. Index 0 holds the blurred mask shrunk by blurr on
     * each side, and index 1 holds it grown by blurr on each side, both at the source size.
     */
    public Bitmap[] getBlurAlpha(Bitmap bitmap, int blurr)
    {
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Bitmap alphaMask = bitmap.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(bm);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        BlurMaskFilter blurFilter = new BlurMaskFilter(blurr, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurFilter);
        canvas.drawBitmap(alphaMask, 0, 0, paint);
        Bitmap[] result = new Bitmap[2];
        result[0] = getresizedAlpha(bm, blurr);
        result[1] = getresizedAlphaInc(bm, blurr);
        return result;
    }

    /**
     * Scales the mask down by 2*blurr in each dimension and centres it. Example: 500 x 400 with
     * blurr 20 becomes 460 x 360, drawn at (20, 20). A blurr of half the width or height or more
     * gives a non-positive size, which createScaledBitmap rejects with an exception.
     */
    public Bitmap getresizedAlpha(Bitmap bitmap, int blurr)
    {
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        int tWidth = bitmap.getWidth();
        int tHeight = bitmap.getHeight();
        bitmap = Bitmap.createScaledBitmap(bitmap, tWidth - (blurr * 2), tHeight - (blurr * 2), true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bm);
        canvas.drawBitmap(bitmap, blurr, blurr, null);
        return bm;
    }

    /**
     * Scales the mask up by 2*blurr in each dimension and centres it, cropping the overflow.
     * Example: 500 x 400 with blurr 20 becomes 540 x 440, drawn at (-20, -20) into a 500 x 400
     * bitmap.
     */
    public Bitmap getresizedAlphaInc(Bitmap bitmap, int blurr)
    {
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        int tWidth = bitmap.getWidth();
        int tHeight = bitmap.getHeight();
        bitmap = Bitmap.createScaledBitmap(bitmap, tWidth + (blurr * 2), tHeight + (blurr * 2), true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bm);
        canvas.drawBitmap(bitmap, -blurr, -blurr, null);
        return bm;
    }

    @Override
    protected void onDestroy()
    {
        // orgBit and logo belong only to this activity, so they are recycled unconditionally when
        // it is destroyed.
        if (orgBit != null)
        {
            orgBit.recycle();
            orgBit = null;
        }
        if (logo != null)
        {
            logo.recycle();
            logo = null;
        }
        // The static bitmap is kept while isWAsticker is set. isWAsticker is reset to false when
        // ThumbnailActivity is started after an ad, and when the next save round starts. It is
        // also kept while it is EditEraserActivity.bitmap, which the previous screen still shows.
        if (!isWAsticker)
            if (bitmap != null && bitmap != EditEraserActivity.bitmap)
            {
                bitmap.recycle();
                bitmap = null;
            }
        super.onDestroy();
    }

    /**
     * Shows the loaded interstitial and lets its onAdClosed do the routing; with no loaded ad it
     * routes at once, using the same three targets.
     */
    void showInterstitialAd()
    {
        if (mInterstitialAdNew != null && mInterstitialAdNew.isLoaded())
        {
            mInterstitialAdNew.show();
        } else
        {
            if (gotoShare)
            {
                // Cleared once the share screen has started; showSaveOptDialog sets it back to
                // true for the next save round.
                gotoShare = false;
                Intent intent = new Intent(BorderFeatherActivity.this, NewShareActivity.class);
                intent.putExtra("path", filename);
                intent.putExtra("showTbg", inPNG);
                BorderFeatherActivity.this.startActivity(intent);
            } else
            {
                if (isWAsticker)
                {
                    isWAsticker = false;
                    BorderFeatherActivity.this.startActivity(new Intent(BorderFeatherActivity.this, ThumbnailActivity.class));
                } else
                {
                    BorderFeatherActivity.this.startActivity(new Intent(BorderFeatherActivity.this, MoreBGActivity.class));
                }
            }
        }
    }

    /**
     * Same behaviour as showInterstitialAd, using the com.facebook.ads interstitial; when one is
     * shown, onInterstitialDismissed does the routing.
     */
    void showInterstitialAdFb()
    {
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded())
        {
            mInterstitialAd.show();
        } else
        {
            if (gotoShare)
            {
                gotoShare = false;
                Intent intent = new Intent(BorderFeatherActivity.this, NewShareActivity.class);
                intent.putExtra("path", filename);
                intent.putExtra("showTbg", inPNG);
                BorderFeatherActivity.this.startActivity(intent);
            } else
            {
                if (isWAsticker)
                {
                    isWAsticker = false;
                    BorderFeatherActivity.this.startActivity(new Intent(BorderFeatherActivity.this, ThumbnailActivity.class));
                } else
                {
                    BorderFeatherActivity.this.startActivity(new Intent(BorderFeatherActivity.this, MoreBGActivity.class));
                }
            }
        }
    }

    /**
     * Creates the interstitial only once: it sets the unit id from Config, starts a load and
     * attaches a listener whose onAdClosed routes the user and loads the next ad.
     */
    public void loadInterstitialAdMob()
    {
        if (mInterstitialAdNew == null)
        {
            if (Config.advertise != null)
            {
                mInterstitialAdNew = new com.google.android.gms.ads.InterstitialAd(this);
                mInterstitialAdNew.setAdUnitId(Config.advertise.getAdmobIntertial());
                // The request registers one fixed test device id with the ads library.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("A7616E86B812E08B383DB60742F6DE52")
                        .build();
                mInterstitialAdNew.loadAd(adRequest);
                adFlag = true;
                mInterstitialAdNew.setAdListener(new com.google.android.gms.ads.AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {
                    }

                    @Override
                    public void onAdOpened()
                    {
                    }

                    @Override
                    public void onAdLeftApplication()
                    {
                    }

                    @Override
                    public void onAdClosed()
                    {
                        // Closing the ad follows the same route choice as the no-ad branch of
                        // showInterstitialAd.
                        if (gotoShare)
                        {
                            gotoShare = false;
                            Intent intent = new Intent(BorderFeatherActivity.this, NewShareActivity.class);
                            intent.putExtra("path", filename);
                            intent.putExtra("showTbg", inPNG);
                            BorderFeatherActivity.this.startActivity(intent);
                        } else
                        {
                            if (isWAsticker)
                            {
                                isWAsticker = false;
                                Intent intent = new Intent(BorderFeatherActivity.this, ThumbnailActivity.class);
                                BorderFeatherActivity.this.startActivity(intent);
                            } else
                            {
                                Intent intent = new Intent(BorderFeatherActivity.this, MoreBGActivity.class);
                                BorderFeatherActivity.this.startActivity(intent);
                            }
                        }

                        // A fresh request is loaded right after closing, so a loaded ad can be
                        // ready for the next save.
                        AdRequest adReq = new AdRequest.Builder().addTestDevice("A7616E86B812E08B383DB60742F6DE52").build();
                        mInterstitialAdNew.loadAd(adReq);
                    }
                });
            }
        }
    }

}
