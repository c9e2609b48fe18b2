/*
 * Lets the user tune one shared bitmap's brightness, contrast, saturation, sharpness and vignette
 * with a single slider, renders each preview with GPUImage, saves the result as a JPEG and then
 * opens NewShareActivity. onCreate takes Constants.bitmapMain as both the filter input (resized)
 * and the latest output (bcresized), and stickerFilter wires the tool rows, the slider and two
 * reset buttons. indicatorType records which adjustment the slider edits, and the last* fields
 * hold each adjustment's current value. After a save, the dismiss listener of the progress dialog
 * picks an interstitial ad or the share screen, and connectivity events from an Otto bus re-run
 * the ad loading in onLoad.
 */
package com.soldaro.backgroundchanger.filter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.soldaro.backgroundchanger.autobgchanger.NewShareActivity;
import com.soldaro.backgroundchanger.cropper.util.Config;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class ApplyFilterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * AdMob interstitial. loadInterstitialAdMob creates it once; showInterstitialAd shows it when
     * it has loaded, and its close handler opens the share screen.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAdNew;
    /**
     * Set by the saving thread from the result of compress, and read by the progress dialog's
     * dismiss listener to choose between the share flow and the memory error dialog.
     */
    boolean checkMemory;
    /**
     * Audience Network interstitial, created once by loadInterstitialAdFaceBook and shown by
     * showInterstitialAdFb.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Input bitmap for every slider render. It starts as Constants.bitmapMain and only changes
     * through the two reset buttons, so an adjustment is applied to this base and not to the
     * previous preview.
     */
    Bitmap resized;
    /**
     * Latest rendered output. The preview shows it, and saveBitmap writes it to disk.
     */
    Bitmap bcresized;
    ImageView imageView;
    /**
     * These start at -1 in this class. While both are -1, a slider release renders only the
     * selected adjustment.
     */
    private int indexselect = -1;
    private int indexselectImg = -1;
    LinearLayout llBrightness;
    LinearLayout llContrast;
    LinearLayout llSaturation;
    LinearLayout llSharpness;
    LinearLayout llVignette;
    ImageView tvIndicator;
    SeekBar seekBar2;
    /**
     * 0 brightness, 1 contrast, 2 saturation, 6 sharpness, 7 vignette. It is -1 until
     * stickerFilter selects brightness.
     */
    private int indicatorType = -1;
    LinearLayout llStFilter, llReset, llFullReset;
    RelativeLayout rlStFilter;
    /**
     * These start at the same values that the full reset and the per-tool handlers restore.
     */
    private float lastBrightness = 0.0f;
    private float lastContrast = 1.0f;
    private float lastSaturation = 1.0f;
    private float lastSharpen = 0.0f;
    private float lastVignette = 0.75f;
    ArrayList<ImageView> ImageArray = new ArrayList<>();
    RelativeLayout rlAd;
    private NetworkEvents networkEvents;
    private BusWrapper busWrapper;

    /**
     * The slider's 0..100 range maps linearly onto Min..Max. A value equal to Def is left out of
     * the filter group.
     */
    private float Sharpen_Def = 0.0f;
    private float Sharpen_Max = 4.0f;
    private float Sharpen_Min = -4.0f;
    private float Vignette_Def = 0.75f;
    private float Vignette_Max = 0.75f;
    private float Vignette_Min = 0.3f;

    private BusWrapper getOttoBusWrapper(final Bus ottoBus) {
        return new BusWrapper() {
            @Override
            public void register(Object object) {
                ottoBus.register(object);
            }

            @Override
            public void unregister(Object object) {
                ottoBus.unregister(object);
            }

            @Override
            public void post(Object event) {
                ottoBus.post(event);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_filter);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Each activity instance has its own bus. Registration waits for onResume and is undone in
        // onPause.
        Bus bus = new Bus();
        busWrapper = getOttoBusWrapper(bus);
        networkEvents = new NetworkEvents(this, busWrapper)
                .enableInternetCheck()
                .enableWifiScan();

        rlAd = findViewById(R.id.rl_ad);
        // onLoad needs rlAd, so rl_ad is looked up first. The call only loads ads when the network
        // is available.
        onLoad();

        imageView = findViewById(R.id.img_main);
        // If bitmapMain is null, both bitmaps stay null. Renders are then skipped by their resized
        // null checks, and a save fails inside its try block, which leads to the memory error
        // dialog.
        if (Constants.bitmapMain != null) {
            resized = Constants.bitmapMain;
            bcresized = Constants.bitmapMain;
            imageView.setImageBitmap(resized);
        }
        stickerFilter();

    }

    TextView txtb, txtc, txts, txtsh, txtv;

    /**
     * Binds the tool controls and sets up their listeners. Brightness starts selected: progress
     * 50*(0+1) = 50, which onStopTrackingTouch maps back to 50/50 - 1 = 0.
     */
    public void stickerFilter() {

        txtb = findViewById(R.id.txtb);
        txtc = findViewById(R.id.txtc);
        txts = findViewById(R.id.txts);
        txtsh = findViewById(R.id.txtsh);
        txtv = findViewById(R.id.txtv);

        llBrightness = findViewById(R.id.ll_brightness);
        llContrast = findViewById(R.id.ll_contrast);
        llSaturation = findViewById(R.id.ll_saturation);
        llSharpness = findViewById(R.id.ll_sharpness);
        llVignette = findViewById(R.id.ll_vignette);
        tvIndicator = findViewById(R.id.tv_indicator);
        seekBar2 = findViewById(R.id.seekbar_filter);
        llReset = findViewById(R.id.ll_reset);
        llFullReset = findViewById(R.id.ll_full_reset);
        llStFilter = findViewById(R.id.ll_st_filter);
        rlStFilter = findViewById(R.id.rl_st_filter);

        tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.brightness));
        indicatorType = 0;
        seekBar2.setProgress((int) ((50.0f * (lastBrightness + 1.0f))));

        // Selecting a tool resets its value to neutral and moves the slider to match, but
        // setProgress does not trigger onStopTrackingTouch, so nothing renders until the user
        // releases the slider. The preview goes back to resized, while bcresized keeps the last
        // render for saving.
        llBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtb.setTextColor(Color.parseColor("#0bacff"));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.brightness));
                indicatorType = 0;
                lastBrightness = 0.0f;
                seekBar2.setProgress(50);
            }
        });
        // Contrast is progress/25, so progress 25 gives 1.0 and progress 100 gives 4.0.
        llContrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtc.setTextColor(Color.parseColor("#0bacff"));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.opacity));
                indicatorType = 1;
                lastContrast = 1.0f;
                seekBar2.setProgress(25);
            }
        });
        // Saturation is progress/50, so progress 50 gives 1.0 and progress 100 gives 2.0.
        llSaturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(resized);
                changeTextColor();
                txts.setTextColor(Color.parseColor("#0bacff"));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.saturation));
                indicatorType = 2;
                lastSaturation = 1.0f;
                seekBar2.setProgress(50);
            }
        });
        // The slider position comes from the range: (0 - (-4)) * 100 / (4 - (-4)) = 50, the middle
        // of the slider.
        llSharpness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtsh.setTextColor(Color.parseColor("#0bacff"));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.sharpness));
                indicatorType = 6;
                lastSharpen = 0.0f;
                Sharpen_Min = -4.0f;
                Sharpen_Max = 4.0f;
                Sharpen_Min = -4.0f;
                seekBar2.setProgress(Math.round(((lastSharpen - Sharpen_Min) * 100.0f) / (Sharpen_Max - Sharpen_Min)));
            }
        });
        // (0.75 - 0.3) * 100 / (0.75 - 0.3) = 100, so the default vignette sits at the right end,
        // and moving left lowers its start toward 0.3.
        llVignette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(resized);
                changeTextColor();
                txtv.setTextColor(Color.parseColor("#0bacff"));
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.vignette));
                indicatorType = 7;
                lastVignette = 0.75f;
                Vignette_Def = 0.75f;
                Vignette_Max = 0.75f;
                Vignette_Min = 0.3f;
                seekBar2.setProgress(Math.round(((lastVignette - Vignette_Min) * 100.0f) / (Vignette_Max - Vignette_Min)));
            }
        });

        // Previews render only in onStopTrackingTouch, so dragging does no GPU work at each step.
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Maps the slider position to the selected adjustment and re-renders the preview.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (indicatorType == 0) {
                    // For example, progress 75 gives 0.5 and progress 0 gives -1.0.
                    lastBrightness = (seekBar.getProgress() / 50.0f) - 1.0f;
                }
                if (indicatorType == 1) {
                    lastContrast = seekBar.getProgress() / 25.0f;
                }
                if (indicatorType == 2) {
                    lastSaturation = seekBar.getProgress() / 50.0f;
                }
                if (indicatorType == 6) {
                    float prog = seekBar.getProgress();
                    // For example, progress 75 gives -4 + 75 * 8 / 100 = 2.0.
                    lastSharpen = Sharpen_Min + (((prog * (Sharpen_Max - Sharpen_Min)) / 100.0f));
                }
                if (indicatorType == 7) {
                    float prog = seekBar.getProgress();
                    // For example, progress 40 gives 0.3 + 40 * 0.45 / 100 = 0.48.
                    lastVignette = Vignette_Min + (((prog * (Vignette_Max - Vignette_Min)) / 100.0f));
                }
                // With an image index set, all of the stored values go into one group. Vignette
                // and sharpen are added only when they differ from their defaults.
                if (indexselectImg != -1 && (indicatorType == 0 || indicatorType == 1 || indicatorType == 2 || indicatorType == 6 || indicatorType == 6)) {
                    GPUImage gpuImage = new GPUImage(ApplyFilterActivity.this);
                    GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
                    gpuImageFilterGroup.addFilter(new GPUImageBrightnessFilter(lastBrightness));
                    gpuImageFilterGroup.addFilter(new GPUImageContrastFilter(lastContrast));
                    gpuImageFilterGroup.addFilter(new GPUImageSaturationFilter(lastSaturation));
                    if (lastVignette != Vignette_Def) {
                        gpuImageFilterGroup.addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, lastVignette, 0.75f));
                    }
                    if (lastSharpen != Sharpen_Def) {
                        gpuImageFilterGroup.addFilter(new GPUImageSharpenFilter(lastSharpen));
                    }
                    gpuImage.setFilter(gpuImageFilterGroup);

                    if (resized != null) {
                        gpuImage.getBitmapWithFilterApplied(resized);
                        GPUImageAddBlendFilterV2 imageAddBlendFilterV2 = new GPUImageAddBlendFilterV2();
                        imageAddBlendFilterV2.setBitmap(resized);
                        gpuImage.setFilter(imageAddBlendFilterV2);
                    }
                } else if (indexselectImg == -1 && indexselect == -1) {
                    GPUImage gpuImage = new GPUImage(ApplyFilterActivity.this);
                    GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
                    if (indicatorType == 0) {
                        gpuImageFilterGroup.addFilter(new GPUImageBrightnessFilter(lastBrightness));
                    } else if (indicatorType == 1) {
                        gpuImageFilterGroup.addFilter(new GPUImageContrastFilter(lastContrast));
                    } else if (indicatorType == 2) {
                        gpuImageFilterGroup.addFilter(new GPUImageSaturationFilter(lastSaturation));
                    } else if (indicatorType == 6) {
                        // At the default of 0.0, sharpen adds no filter to the group.
                        if (lastSharpen != Sharpen_Def) {
                            gpuImageFilterGroup.addFilter(new GPUImageSharpenFilter(lastSharpen));
                        }
                    } else if (indicatorType == 7 && lastVignette != Vignette_Def) {
                        // The vignette is centred at (0.5, 0.5) and uses black. It starts at
                        // lastVignette and ends at 0.75, so a lower start widens the darkened
                        // band.
                        gpuImageFilterGroup.addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, lastVignette, 0.75f));
                    }
                    gpuImage.setFilter(gpuImageFilterGroup);
                    if (resized != null) {
                        // Two passes. The filter group renders resized, then
                        // GPUImageAddBlendFilterV2, given resized as its second bitmap, runs over
                        // that output. The result becomes bcresized and is shown.
                        Bitmap filtered = gpuImage.getBitmapWithFilterApplied(resized);
                        GPUImageAddBlendFilterV2 imageAddBlendFilterV2 = new GPUImageAddBlendFilterV2();
                        imageAddBlendFilterV2.setBitmap(resized);
                        gpuImage.setFilter(imageAddBlendFilterV2);
                        bcresized = gpuImage.getBitmapWithFilterApplied(filtered);
                        imageView.setImageBitmap(bcresized);
                    }
                }
            }
        });

        // Commits the current output as the new input, so the next slider release filters it. This
        // lets, for example, a brightness change and then a contrast change stack.
        llReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resized = bcresized;
            }
        });
        // Puts every adjustment value back to its default and both bitmaps back to
        // Constants.bitmapMain. The slider position itself is not moved here.
        llFullReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastBrightness = 0.0f;
                lastContrast = 1.0f;
                lastSaturation = 1.0f;
                lastSharpen = 0.0f;
                lastVignette = 0.75f;
                bcresized = Constants.bitmapMain;
                resized = bcresized;
                imageView.setImageBitmap(Constants.bitmapMain);
            }
        });
    }

    /**
     * Greys all five labels so the caller can then highlight just the selected one.
     */
    public void changeTextColor() {
        txtb.setTextColor(Color.parseColor("#4a4a4a"));
        txtc.setTextColor(Color.parseColor("#4a4a4a"));
        txts.setTextColor(Color.parseColor("#4a4a4a"));
        txtsh.setTextColor(Color.parseColor("#4a4a4a"));
        txtv.setTextColor(Color.parseColor("#4a4a4a"));
    }

    @Override
    public void onClick(View v) {
        // Back closes the activity. Done starts the save.
        switch (v.getId()) {
            case R.id.btn_bckprass:
                finish();
                break;
            case R.id.btn_done:
                saveBitmap();
                break;
        }
    }

    /**
     * Full path of the last saved JPEG. The saving thread writes it, and every intent that opens
     * the share screen passes it as "path".
     */
    String filename = "";

    /**
     * Shows a non-cancelable progress dialog, writes the JPEG on a worker thread and dismisses the
     * dialog from there. The dialog's dismiss listener then decides what happens next from
     * checkMemory.
     */
    private void saveBitmap() {
        final ProgressDialog pd = new ProgressDialog(ApplyFilterActivity.this);
        pd.setMessage(getResources().getString(R.string.plzwait));
        pd.setCancelable(false);
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The target folder sits under the public DCIM directory.
                    final File dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), "/Auto Background Changer");
                    // The folder is created only if it is missing. If that fails, a toast is shown
                    // and the dialog dismissed on the UI thread, and the thread returns without
                    // writing a file.
                    if (!dir.exists() && !dir.mkdirs()) {
                        Log.d("", "Can't create directory to save image.");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        });
                        return;
                    } else {
                        // The current time in milliseconds keeps each file name distinct between
                        // saves.
                        String photoDate = "Photo_" + System.currentTimeMillis();
                        filename = photoDate + ".jpg";
                        filename = dir.getPath() + File.separator + filename;
                        File pictureFile = new File(filename);
                        // Cleared before each attempt, so any failure below leaves it false and
                        // the dismiss listener shows the memory error dialog.
                        checkMemory = false;
                        try {
                            if (!pictureFile.exists()) {
                                pictureFile.createNewFile();
                            }
                            // Draws onto an opaque white canvas first, so transparent pixels are
                            // saved as white. If bcresized is null or memory runs out, the error
                            // is caught here before the file is opened, and checkMemory stays
                            // false.
                            Bitmap merged_img = Bitmap.createBitmap(bcresized.getWidth(), bcresized.getHeight(), bcresized.getConfig());
                            Canvas mcCanvas = new Canvas(merged_img);
                            mcCanvas.drawColor(Color.WHITE);
                            mcCanvas.drawBitmap(bcresized, 0, 0, null);

                            FileOutputStream out = new FileOutputStream(pictureFile);
                            // True only if compress succeeds. Quality 100 is the highest JPEG
                            // setting.
                            checkMemory = merged_img.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            // Recycling right after compress frees the copy's pixel memory before
                            // the stream is closed.
                            if (merged_img != null && !merged_img.isRecycled()) {
                                merged_img.recycle();
                            }
                            out.flush();
                            out.close();

                        } catch (Exception | OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                        // Asks the media scanner to index the new file so that galleries can list
                        // it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile)));
                        Thread.sleep(1000);
                        pd.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        }).start();
        // Success with an ad config shows an interstitial: flag "2" uses AdMob, any other flag
        // uses Audience Network. Success without a config opens the share screen directly, and
        // failure shows the memory error dialog.
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (checkMemory) {
                    if (Config.advertise != null) {
                        if (Config.advertise.getFlag().equalsIgnoreCase("2")) {
                            showInterstitialAd();
                        } else {
                            showInterstitialAdFb();
                        }
                    } else {
                        Intent intent = new Intent(ApplyFilterActivity.this, NewShareActivity.class);
                        intent.putExtra("path", filename);
                        intent.putExtra("way", "Poster");
                        startActivity(intent);
                    }
                } else {
                    new AlertDialog.Builder(ApplyFilterActivity.this, android.R.style.Theme_DeviceDefault_Dialog)
                            .setMessage(Constants.getSpannableString(ApplyFilterActivity.this,
                                    Typeface.DEFAULT, R.string.memoryerror))
                            .setPositiveButton(Constants.getSpannableString(ApplyFilterActivity.this,
                                    Typeface.DEFAULT, R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                }
            }
        });
    }


    @Override
    public void onResume() {
        // Registering in onResume and unregistering in onPause means connectivity events reach
        // onEvent only while the activity is in the foreground.
        busWrapper.register(this);
        networkEvents.register();
        super.onResume();
    }

    @Override
    public void onPause() {
        busWrapper.unregister(this);
        networkEvents.unregister();
        super.onPause();
    }

    @Subscribe
    public void onEvent(ConnectivityChanged event) {
        if (Config.isNetworkAvailableContex(ApplyFilterActivity.this)) {
            onLoad();
        }
    }

    /**
     * Does nothing while offline. The banner loads only into an empty rlAd, so repeated calls do
     * not stack banners, and the interstitial call for the same flag runs each time.
     */
    private void onLoad() {
        if (Config.isNetworkAvailableContex(ApplyFilterActivity.this)) {
            if (Config.advertise != null) {
                if (rlAd != null && rlAd.getChildCount() <= 0) {
                    if (Config.advertise.getFlag().equalsIgnoreCase("2")) {
                        Config.loadAdmobBannerAd(ApplyFilterActivity.this, rlAd);
                    } else {
                        Config.loadFbBannerAd(ApplyFilterActivity.this, rlAd);
                    }
                }
            }
            if (Config.advertise != null && Config.advertise != null) {
                if (Config.advertise.getFlag().equalsIgnoreCase("2")) {
                    loadInterstitialAdMob();
                } else {
                    loadInterstitialAdFaceBook();
                }
            }
        }
    }

    /**
     * Shows the AdMob interstitial if it has loaded, and its onAdClosed handler then opens the
     * share screen. Otherwise the share screen opens at once, so both paths reach NewShareActivity
     * with the same extras.
     */
    void showInterstitialAd() {
        if (mInterstitialAdNew != null && mInterstitialAdNew.isLoaded()) {
            mInterstitialAdNew.show();
        } else {
            Intent intent = new Intent(ApplyFilterActivity.this, NewShareActivity.class);
            intent.putExtra("path", filename);
            intent.putExtra("way", "Poster");
            startActivity(intent);
        }
    }

    /**
     * Same as showInterstitialAd, but uses the Audience Network ad and its onInterstitialDismissed
     * handler.
     */
    void showInterstitialAdFb() {
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(ApplyFilterActivity.this, NewShareActivity.class);
            intent.putExtra("path", filename);
            intent.putExtra("way", "Poster");
            startActivity(intent);
        }
    }

    /**
     * Creates the ad and its listener on the first call. Later calls only reload when no ad is
     * loaded, so the listener is attached once.
     */
    private void loadInterstitialAdFaceBook() {
        if (mInterstitialAd == null) {
            if (Config.advertise != null) {
                mInterstitialAd = new InterstitialAd(ApplyFilterActivity.this, Config.advertise.getFacebookIntertial());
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

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Intent intent = new Intent(ApplyFilterActivity.this, NewShareActivity.class);
                        intent.putExtra("path", filename);
                        intent.putExtra("way", "Poster");
                        startActivity(intent);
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

    /**
     * Builds and loads the AdMob interstitial only on the first call. After that, a new ad is
     * loaded only from onAdClosed.
     */
    public void loadInterstitialAdMob() {
        if (mInterstitialAdNew == null) {
            if (Config.advertise != null) {
                mInterstitialAdNew = new com.google.android.gms.ads.InterstitialAd(this);
                mInterstitialAdNew.setAdUnitId(Config.InterstitalAdunitID);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("A7616E86B812E08B383DB60742F6DE52")
                        .addTestDevice("D7091CB59C2496C9D1D4A326B6493887")
                        .build();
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

                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(ApplyFilterActivity.this, NewShareActivity.class);
                        intent.putExtra("path", filename);
                        intent.putExtra("way", "Poster");
                        startActivity(intent);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice("A7616E86B812E08B383DB60742F6DE52").build();
                        mInterstitialAdNew.loadAd(adRequest);
                    }
                });

            }
        }
    }

}
