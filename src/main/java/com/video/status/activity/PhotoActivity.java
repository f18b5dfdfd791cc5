/*
 * Shows a looping preview of the video at app.videoUrl and offers two downloads from it, each run
 * as an AsyncTask behind a shared non-cancelable progress dialog. The save button streams the
 * video into the download folder, registers it with the media scanner and opens a share chooser.
 * The download button fetches the theme zip at app.fileUrl into the cache, unzips it under the
 * theme folder and opens ExportActivity, or opens ExportActivity at once when that folder already
 * exists. A banner ad is placed on the screen and a native ad inside the progress dialog, each
 * only while a network connection is reported. onStop releases the player and onRestart rebuilds
 * it, so the player field is replaced across stop and restart.
 */
package com.video.status.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import com.google.android.exoplayer2.util.Util;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;

import slideshow.tools.NativeAdExtrasBinder;
import slideshow.tools.NativeMediaContentBinder;
import slideshow.tools.NativeAdvertiserBinderText;
import slideshow.tools.NativeHeadlineTextBinder;
import slideshow.tools.NativeCallToActionBinder;
import slideshow.tools.NativeBodyBinder;
import slideshow.tools.NativeIconBinder;
import slideshow.tools.NativeMediaBinder;
import slideshow.tools.NativePriceBinder;
import slideshow.tools.NativeRatingBinder;
import slideshow.tools.NativeStoreBinder;
import slideshow.tools.NativeViewFinder;

import ads.AdLoadCallback;
import ads.AdLoadError;
import ads.AdsInitializer;
import ads.AdRequestConfig;
import ads.BannerAdSize;
import ads.NativeAdLoader;
import ads.NativeAdOptions;

import app.crypto.AdRequestBuilder;
import app.crypto.AdRequestWrapper;
import app.crypto.NativeAdImpl;
import app.crypto.NativeAdOptionsAdapter;
import app.crypto.NativeAdOptionsParcel;

import storage.StorageDirProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;

import callbacks.NativeVideoCallbacks;
import callbacks.AdsInitCallback;

import adlog.AdLogger;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import ads.NativeAdHolder;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import fileio.ZipUtil;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;

import admanager.BannerAdView;

import adinit.AdInitListener;
import adinit.AdInitStatus;

public class PhotoActivity extends Activity{

    /**
     * Static, so one meter is shared by the adaptive track selection in initPlayer and by the data
     * source factories in preparePlayback.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Static gate for the download button: it is cleared when a touch starts handling and set back
     * to true only when DownloadTemplateTask finishes with a null result. Being static, its value
     * carries over to later instances of this activity in the same process.
     */
    public static boolean canStartDownload = true;
    public TextView song11InfoView, song9InfoView, song13InfoView, song15InfoView, song26InfoView, song25InfoView;
    public CheckBox song18CheckBox, song20CheckBox, song22CheckBox;
    public ImageView downloadButton;
    /**
     * Written by ShareVideoTask on its worker thread and read in its onPostExecute for scanning
     * and sharing.
     */
    public File outputFile;
    public SimpleExoPlayer player;
    public SimpleExoPlayerView playerView;
    public Handler handler;
    public TrackSelector trackSelector;
    public MediaSource mediaSource;
    public Uri videoUri;
    public String userAgent;
    /**
     * The native ad currently shown in the progress dialog; it is kept so the next load and
     * onDestroy can destroy it.
     */
    public NativeAdHolder nativeAd;
    public Dialog dialog;
    public TextView progressText;
    public LottieAnimationView saveAnimation;
    public MyApplication app;
    public RelativeLayout saveLayout;
    public FrameLayout adContainer;
    public BannerAdView adView;
    public Dialog copyrightDialog;
    public TextView song7InfoView;
    /**
     * Copied from app.videoUrl in onCreate; preparePlayback parses it, so it must be set before
     * that call.
     */
    public String videoUrl = "";
    public String reportReason = "Other";

    /**
     * Builds the name from the current time down to the second. Two saves in the same second get
     * the same name, and ShareVideoTask then deletes the earlier file before writing.
     */
    public static String createVideoFileName(PhotoActivity movieActivity) {
        return "SlideShow_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }

    /**
     * Creates a new banner view on each call and replaces whatever the container held before, so
     * repeated calls leave only the newest banner attached.
     */
    public final void loadBannerAd(BannerAdSize adSize) {
        adView = new BannerAdView(this);
        adView.setAdUnitId(getResources().getString(R.string.bannerAds));
        adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));

        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set after the view is attached and before the request is sent.
        adView.setAdSizes(adSize);

        AdRequestBuilder adRequestbuilder = new AdRequestBuilder();
        adRequestbuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequestWrapper adRequest = new AdRequestWrapper(adRequestbuilder);
        // The request goes through the banner's adClient, using a builder that carries a
        // registered test device.
        adView.adClient.loadAd(adRequest);
    }

    /**
     * Wired to the back icon in onCreate and onRestart-independent; a tap behaves like the system
     * back button.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * Requests one native ad and renders it into the fl_adplaceholder frame of the given dialog.
     * Success and failure both arrive through listeners registered on the builder before build()
     * is called; a failure only shows a toast with the error domain, code and message.
     */
    public final void loadNativeAd(Dialog dialog) {
        NativeAdLoader.NativeAdLoaderBuilder builder = new NativeAdLoader.NativeAdLoaderBuilder(this, getResources().getString(R.string.native2Ads));
        builder.forNativeAd(new NativeAdHolder.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAdHolder nativeAd2) {
                // An ad that arrives after the activity began finishing or is being recreated is
                // destroyed at once instead of being shown.
                if (PhotoActivity.this.isDestroyed() || PhotoActivity.this.isFinishing() || PhotoActivity.this.isChangingConfigurations()) {
                    nativeAd2.destroy();
                    return;
                }
                // Only one native ad is held at a time: the earlier one is destroyed before the
                // field is overwritten.
                NativeAdHolder oldNativeAd = PhotoActivity.this.nativeAd;
                if (oldNativeAd != null) {
                    oldNativeAd.destroy();
                }
                PhotoActivity.this.nativeAd = nativeAd2;
                // Any view already in the placeholder is removed, so a later load replaces the ad
                // shown by an earlier one.
                FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) PhotoActivity.this.getLayoutInflater().inflate(R.layout.ad_unified_big_d, null);
                PhotoActivity.this.populateUnifiedNativeAdView(nativeAd2, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });
        // Options asking for image asset URLs are wrapped and passed to the loader's delegate; a
        // RemoteException there is only logged, and the load request still goes out.
        NativeAdOptions.NativeAdOptionsBuilder optionsBuilder = new NativeAdOptions.NativeAdOptionsBuilder();
        optionsBuilder.returnUrlsForImageAssets = true;
        NativeAdOptions options = new NativeAdOptions(optionsBuilder);
        try {
            builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new NativeAdOptionsAdapter(options), false, 0));
        } catch (RemoteException e) {
            AdLogger.error("Failed to specify native ad options", e);
        }
        builder.withAdListener(new AdLoadCallback() {

            @Override
            public void onAdFailedToLoad(AdLoadError adError) {
                String error = String.format("domain: %s, code: %d, message: %s", adError.domain, adError.code, adError.message);

                Toast.makeText(PhotoActivity.this, "Failed to load native ad: " + error, Toast.LENGTH_SHORT).show();
            }
        });
        NativeAdLoader adLoader = builder.build();
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
        adRequestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.loadAd(new AdRequestWrapper(adRequestBuilder));
    }

    /**
     * Returns the URL path after its last slash, ignoring any query. For the path
     * /themes/party.zip it returns party.zip; a path with no slash makes lastIndexOf return -1, so
     * the whole path is returned.
     */
    public static String getFileNameFromUrl(URL url) {
        String filePath = url.getPath();
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }


    /**
     * Downloads a theme zip and unzips it. The zip goes to MyApplication.cacheDir under its URL
     * file name; onPostExecute extracts it to the same folder that the download button's touch
     * handler checks, so once that succeeds later taps skip the download.
     */
    public class DownloadTemplateTask extends AsyncTask<String, String, String> {
        /**
         * Set in doInBackground and read in onPostExecute to rebuild the zip and target paths; if
         * the URL fails to parse it stays null, but onPostExecute then gets a null result and
         * returns before using it.
         */
        public URL filePath;

        /**
         * Runs on the UI thread before the download: shows the dialog and stops playback,
         * rewinding to the start of the current window. Any exception here is swallowed and the
         * download still starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressText.setText(getResources().getString(R.string.ri_dwn));
                showExportDialog();
                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.setPlaybackEnabled(false);
                    player.seekTo(player.getCurrentWindowIndex(), 0);
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onProgressUpdate(String[] values) {
            try {
                values[0].equals("apply..99");
            } catch (Exception e) {
            }
            // values[0] is the percentage computed in doInBackground.
            progressText.setText("Downloading theme..." + values[0] + "%");
        }

        /**
         * Returns the path of the written zip, or null on any exception, which onPostExecute
         * treats as a failed download.
         */
        @Override
        protected String doInBackground(String[] values) {
            try {
                this.filePath = new URL(values[0]);
                this.filePath.openConnection().connect();
                InputStream inputStream = new BufferedInputStream(this.filePath.openStream(), 8192);
                // A zip left over from an earlier run is deleted before writing.
                File f = new File(MyApplication.cacheDir + "/" + getFileNameFromUrl(filePath));
                if (f.isFile()) {
                    f.delete();
                }
                // The folder of the same name without .zip under the cache is removed too;
                // File.delete removes a directory only when it is empty.
                File file = new File(MyApplication.cacheDir + "/" + getFileNameFromUrl(filePath).replace(".zip", ""));
                if (file.isDirectory()) {
                    file.delete();
                }


                OutputStream outputStream = new FileOutputStream(f);
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int count;
                    try {
                        // A read error is printed and rethrown, so it reaches the outer catch and
                        // the task returns null.
                        count = inputStream.read(buffer);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        throw e2;
                    }
                    if (count == -1) break;
                    total += count;
                    try {
                        // Percentage is bytes so far times 100 divided by app.fileSize. With
                        // fileSize 204800 and 51200 bytes read this gives 25. A fileSize that does
                        // not parse as a long, or equals zero, throws outside the inner catch, so
                        // the task returns null.
                        publishProgress(new String[]{"" + ((int) ((100 * total) / Long.parseLong(app.fileSize)))});
                        outputStream.write(buffer, 0, count);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                try {
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                // Streams are closed only after a full read; the path is returned even if closing
                // failed.
                return f.getPath();
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * Extracts into StorageDirProvider dir + app.themeFolder + zip name without .zip, creating
         * the folder first, then deletes the cached zip. The finally block dismisses the dialog,
         * opens ExportActivity and finishes this activity whenever the result was non-null.
         */
        @Override
        protected void onPostExecute(String result) {
            if (result == null) { // the download failed: nothing to unzip, and Use can be tapped again
                downloadFailed();
                canStartDownload = true;
                return;
            }
            try {
                String newPath = MyApplication.cacheDir + "/" + getFileNameFromUrl(filePath);
                String unzipLocation = StorageDirProvider.getDir(PhotoActivity.this) + app.themeFolder + File.separator + getFileNameFromUrl(filePath).replace(".zip", "");
                File folder = new File(unzipLocation);
                if (!folder.exists())
                    folder.mkdirs();
                // The target gets a trailing separator before being handed to ZipUtil.extract.
                ZipUtil.extract(newPath, unzipLocation + File.separator);
                File zipFile = new File(newPath);
                Log.d("DELETED ", " " + zipFile.delete());
            } catch (Error e) {
                Log.e("IOEXCEPTION: ", e.toString());

            }
            finally {
                // Only a showing dialog is dismissed, which also hides the save overlay.
                if (dialog.isShowing()) {

                    dialog.dismiss();
                    saveLayout.setVisibility(View.GONE);
                }

                Intent main = new Intent(PhotoActivity.this, ExportActivity.class);
                startActivity(main);
                finish();
            }
        }
    }

    /**
     * Builds a fresh player with adaptive track selection driven by the shared bandwidth meter.
     * The old player is not released here, so callers release it first when one exists.
     */
    public void initPlayer() {
        handler = new Handler();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
    }

    // A download that failed closes its dialog and says so.
    public void downloadFailed() {
        // Dismisses without checking isShowing, unlike the success paths of both tasks.
        dialog.dismiss();
        saveLayout.setVisibility(View.GONE);
        Toast.makeText(this, R.string.download_failed, Toast.LENGTH_LONG).show();
    }

    /**
     * Called from both tasks' onPreExecute. Starts the Lottie animation looping, shows the
     * progress dialog and overlay, then fills the dialog's ad area: with a connection it
     * initializes ads and loads a native ad into it, offline it collapses the area to zero height.
     */
    public void showExportDialog() {
        saveAnimation.playAnimation();
        saveAnimation.setRepeatCount(LottieDrawable.INFINITE);
        dialog.show();

        saveLayout.setVisibility(View.VISIBLE);

        try {
            final RelativeLayout adsContainer = dialog.findViewById(R.id.adsViews);
            if (MyApplication.hasInternet(getApplicationContext())) {
                AdsInitializer.initialize(this, new AdsInitCallback(this));
                loadNativeAd(dialog);
            } else {
                adsContainer.getLayoutParams().height = 0;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets up the screen in a fixed order: ads, the progress dialog, the app-wide data, then the
     * player, then the click and touch handlers. Errors in the ad setup are swallowed so the rest
     * still runs.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.status_preview_activity);
        getWindow().setFormat(PixelFormat.UNKNOWN);
        try {
            getPackageName();
            saveLayout = (RelativeLayout) findViewById(R.id.relNoUse);
            saveLayout.setVisibility(View.GONE);
            downloadButton = (ImageView) findViewById(R.id.statusDwn);
            if (MyApplication.hasInternet(getApplicationContext())) {
                AdsInitializer.initialize(this, new AdInitListener() {
                    @Override
                    public void onInitComplete(AdInitStatus adInitStatus) {
                    }
                });
                // The request configuration is applied right after initialization and before any
                // banner request is made.
                AdRequestConfig requestConfiguration
                        = new AdRequestConfig(-1,
                        -1, null, new ArrayList<>());
                AdsInitializer.setRequestConfiguration(requestConfiguration);
                this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;
                // In onCreate the container has not been laid out yet, so its width is normally 0
                // and the screen width is used instead.
                float adWidthPixels = adContainer.getWidth();

                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                // Converts pixels to density-independent units for the adaptive banner size. A
                // 1080 px screen at density 2.625 gives 411.43, cast down to 411.
                int adWidth = (int) (adWidthPixels / density);
                BannerAdSize adSize
                        = BannerAdSize.forWidth(
                        this, adWidth);
                loadBannerAd(adSize);
            } else {
                // Offline, the banner container is collapsed to zero height and no banner is
                // created, so adView stays null for the lifecycle methods.
                adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception e) {

        }

        // One dialog instance is reused by both tasks; it is not cancelable, so only
        // downloadFailed or the task's onPostExecute closes it.
        dialog = new Dialog(PhotoActivity.this, com.airbnb.lottie.R.style.Theme_AppCompat_Dialog_Alert);
        dialog.setContentView(R.layout.export_dialog);
        dialog.setCancelable(false);
        saveAnimation = (LottieAnimationView) dialog.findViewById(R.id.saveAnimation);
        saveAnimation.setAnimation(R.raw.lottie_anim);
        saveAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        saveAnimation.setVisibility(View.VISIBLE);
        progressText = (TextView) dialog.findViewById(R.id.txtMessage);

        // Reads the video URL and later the file URL, theme folder, file size and song fields from
        // the application instance, which must be filled before this activity starts.
        app = MyApplication.instance;
        videoUrl = app.videoUrl;

        playerView = (SimpleExoPlayerView) findViewById(R.id.statusExo);

        ((ImageView) findViewById(R.id.statusBack)).setOnClickListener(new BackClickListener());
        userAgent = Util.getUserAgent(this, "SimpleDashExoPlayer");
        // The shutter view is looked up by name inside the player view's layout and given the
        // loader drawable as its background.
        final int retCircleResId = getResources().getIdentifier("exo_shutter", "id", getPackageName());
        View retCircleView = findViewById(retCircleResId);
        retCircleView.setBackgroundResource(R.drawable.status_exo_loader);


        // The player must exist before setPlayer and preparePlayback use it.
        initPlayer();

        playerView.setPlayer(player);
        preparePlayback();
        player.setPlayWhenReady(true);
        // preparePlayback has already prepared the plain source; preparing the looping wrapper of
        // that same source replaces it.
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(0);
        player.setRepeatMode(1);
        player.prepare(loopingSource);

        // Starts a save-and-share of app.videoUrl each time it is tapped.
        findViewById(R.id.statusSave).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new ShareVideoTask().execute(new String[]{app.videoUrl});
            }
        });

        // A touch handler rather than a click, so work starts on the finger going down.
        downloadButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on ACTION_DOWN makes the view keep receiving the rest of the
                    // gesture, including ACTION_UP.
                    case MotionEvent.ACTION_DOWN:
                        try {
                            // Only the first press passes while the static flag is true; the flag
                            // is cleared before any work starts.
                            if (canStartDownload) {

                                canStartDownload = false;
                                URL url = new URL(app.fileUrl);

                                // Same path that DownloadTemplateTask extracts into; it is also
                                // stored in app.templatePath.
                                String extractPath = StorageDirProvider.getDir(PhotoActivity.this) + app.themeFolder + File.separator + getFileNameFromUrl(url).replace(".zip", "");
                                app.templatePath = extractPath;
                                File folder = new File(extractPath);
                                // An existing folder means the theme was extracted earlier, so
                                // ExportActivity opens without a download and this activity stays
                                // open.
                                if (folder.exists()) {
                                    Intent main = new Intent(PhotoActivity.this, ExportActivity.class);
                                    startActivity(main);

                                } else {

                                    // Otherwise the theme zip is downloaded and unzipped, and
                                    // onPostExecute opens ExportActivity and finishes this
                                    // activity.
                                    new DownloadTemplateTask().execute(new String[]{app.fileUrl});
                                }


                            }
                        } catch (Exception e) {

                        }
                        return true;
                    // Releasing the finger also leaves the flag false.
                    case MotionEvent.ACTION_UP:
                        canStartDownload = false;
                        return true;
                    default:
                        return false;
                }
            }
        });

        ((ImageView) findViewById(R.id.statusInfo)).setOnClickListener(new View.OnClickListener() {

            // Builds a new cancelable dialog on every tap and fills its text views from the song
            // fields on app. Concatenation with an empty string turns a null field into the text
            // null instead of throwing.
            @Override
            public void onClick(View view) {
                copyrightDialog = new Dialog(PhotoActivity.this, R.style.AppTheme);
                copyrightDialog.setContentView(R.layout.copyright_dialog);
                copyrightDialog.setCancelable(true);
                song7InfoView = (TextView) copyrightDialog.findViewById(R.id.song7Info);
                song11InfoView = (TextView) copyrightDialog.findViewById(R.id.song11Info);
                song9InfoView = (TextView) copyrightDialog.findViewById(R.id.song9Info);
                song13InfoView = (TextView) copyrightDialog.findViewById(R.id.song13Info);
                song15InfoView = (TextView) copyrightDialog.findViewById(R.id.song15Info);
                TextView song17InfoView = (TextView) copyrightDialog.findViewById(R.id.song17Info);
                song26InfoView = (TextView) copyrightDialog.findViewById(R.id.song26Info);
                song25InfoView = (TextView) copyrightDialog.findViewById(R.id.song25Info);
                song18CheckBox = (CheckBox) copyrightDialog.findViewById(R.id.song18Info);
                song20CheckBox = (CheckBox) copyrightDialog.findViewById(R.id.song20Info);
                song22CheckBox = (CheckBox) copyrightDialog.findViewById(R.id.song22Info);
                song7InfoView.setText("" + app.songTitle);
                song11InfoView.setText("" + app.songAlbum);
                song9InfoView.setText("" + app.songArtist);
                song13InfoView.setText("" + app.songCreditBy);
                song15InfoView.setText("" + app.songUploader);
                // Each checkbox and action view gets its own listener instance holding this
                // activity.
                song18CheckBox.setOnCheckedChangeListener(new ReportReasonListener(PhotoActivity.this));
                song20CheckBox.setOnCheckedChangeListener(new ReportReasonListener(PhotoActivity.this));
                song22CheckBox.setOnCheckedChangeListener(new ReportReasonListener(PhotoActivity.this));
                song26InfoView.setOnClickListener(new CloseInfoListener(PhotoActivity.this));
                song25InfoView.setOnClickListener(new SendReportListener(PhotoActivity.this));
                copyrightDialog.show();
            }
        });
    }

    /**
     * Creates an extractor source for videoUri whose HTTP requests use userAgent and report to the
     * shared bandwidth meter, then prepares the player with it. userAgent and player must be set
     * first.
     */
    public void preparePlayback() {
        videoUri = Uri.parse(videoUrl);
        mediaSource = new ExtractorMediaSource(videoUri, new DefaultDataSourceFactory(this, bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)), new DefaultExtractorsFactory(), handler, null);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(0);
        player.setRepeatMode(1);
        player.prepare(mediaSource);
    }

    /**
     * Downloads the video at the given URL into StorageDirProvider.downloadDir under a timestamped
     * name, then shares it. outputFile carries the path from the worker thread to onPostExecute.
     */
    public class ShareVideoTask extends AsyncTask<String, String, String> {
        public URL filePath;

        /**
         * Same preparation as the theme download: progress text, dialog, and playback stopped and
         * rewound.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                progressText.setText(getResources().getString(R.string.ri_down));
                showExportDialog();
                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.setPlaybackEnabled(false);
                    player.seekTo(player.getCurrentWindowIndex(), 0);
                }
            } catch (Exception e) {

            }
        }

        /**
         * Returns the saved path only after the stream reaches its end and both streams are
         * closed; any exception returns null.
         */
        @Override
        protected String doInBackground(String[] values) {
            try {
                this.filePath = new URL(values[0]);
                this.filePath.openConnection().connect();
                InputStream inputStream = new BufferedInputStream(this.filePath.openStream(), 8192);

                // The download folder is created before the output file is opened.
                File yourAppDir = new File(StorageDirProvider.downloadDir.getAbsolutePath());
                StorageDirProvider.createDir(yourAppDir.getAbsolutePath());

                outputFile = new File(new File(yourAppDir.getAbsolutePath(), createVideoFileName(PhotoActivity.this)).getAbsolutePath());
                if (outputFile.isFile()) {
                    outputFile.delete();
                }
                OutputStream outputStream = new FileOutputStream(outputFile);
                byte[] buffer = new byte[1024];
                while (true) {
                    // Copies in 1 KB chunks; read returning -1 ends the copy and returns the path.
                    int count = inputStream.read(buffer);
                    if (count != -1) {
                        outputStream.write(buffer, 0, count);
                    } else {
                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();
                        return outputFile.getPath();
                    }
                }
            } catch (Exception e) {
            }

            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            if (result == null) { // the download failed: there is nothing to share
                downloadFailed();
                return;
            }
            // Scans the file so media apps can list it, closes the dialog, then shares it as video
            // through the FileProvider authority, since a plain file URI is rejected when passed
            // to other apps on newer Android versions. Exceptions here are swallowed.
            try {
                new PhotoActivity.MediaScannerHelper(getApplicationContext(), outputFile);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    saveLayout.setVisibility(View.GONE);
                }
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("video/*");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");

                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PhotoActivity.this, getString(R.string.file_provider_authority), outputFile));
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                player.release(); // onRestart makes a new one
                onRestart();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Registers one file with the media scanner: connects in the constructor, scans once the
     * connection reports ready, and disconnects when the scan completes.
     */
    public final class MediaScannerHelper implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scannerConnection;

        /**
         * The absolute path is stored before connecting, because onMediaScannerConnected uses it.
         */
        public MediaScannerHelper(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.scannerConnection = new MediaScannerConnection(context, this);
            this.scannerConnection.connect();
        }

        /**
         * scanFile is only called after the connection is up, which is why it sits in this
         * callback rather than in the constructor; a null MIME type leaves the type to the
         * scanner.
         */
        @Override
        public void onMediaScannerConnected() {
            this.scannerConnection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.scannerConnection.disconnect();
        }
    }

    /**
     * The player is released on every stop; onRestart builds the replacement.
     */
    @Override
    public void onStop() {
        super.onStop();
        player.release();
    }

    /**
     * Repeats the player part of onCreate: looks up the view and shutter again, builds a new
     * player, prepares the plain source and then the looping wrapper. ShareVideoTask also calls it
     * right after releasing the player.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        playerView = (SimpleExoPlayerView) findViewById(R.id.statusExo);

        userAgent = Util.getUserAgent(this, "SimpleDashExoPlayer");
        final int retCircleResId = getResources().getIdentifier("exo_shutter", "id", getPackageName());
        View retCircleView = findViewById(retCircleResId);
        retCircleView.setBackgroundResource(R.drawable.status_exo_loader);


        initPlayer();

        playerView.setPlayer(player);
        preparePlayback();
        player.setPlayWhenReady(true);
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(0);
        player.setRepeatMode(1);
        player.prepare(loopingSource);


    }

    /**
     * Registers the ad's asset views, then fills each optional asset: null assets are hidden,
     * mostly as INVISIBLE so the layout keeps its space, while a missing icon is set GONE.
     * setNativeAd is called last, after every view is bound.
     */
    private void populateUnifiedNativeAdView(NativeAdHolder nativeAd2, NativeAdView adView) {
        NativeMediaBinder.registerMainViews(adView, adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action);
        NativeAdExtrasBinder.registerExtraViews(adView, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store);
        TextView headlineView = (TextView) NativeViewFinder.setAdvertiserAndGetHeadline(adView, R.id.ad_advertiser);
        // The body is shown with the ad's body text only when binding the media content after the
        // headline gives a non-null value.
        if (NativeMediaContentBinder.bindMediaContent(nativeAd2, NativeHeadlineTextBinder.bindHeadline(nativeAd2, headlineView, adView)) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeBodyBinder.setBodyVisibility(adView, View.VISIBLE)).setText(nativeAd2.getBody());
        }
        if (nativeAd2.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeCallToActionBinder.setCallToActionVisibility(adView, View.VISIBLE)).setText(nativeAd2.getCallToAction());
        }
        // The icon is read through a cast to NativeAdImpl, so the loaded holder must be that type.
        NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd2;
        if (nativeAdImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeIconBinder.bindIcon((ImageView) adView.getIconView(), nativeAdImpl.icon.drawable, adView, View.VISIBLE);
        }
        if (nativeAd2.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativePriceBinder.setPriceVisibility(adView, View.VISIBLE)).setText(nativeAd2.getPrice());
        }
        if (nativeAd2.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeStoreBinder.setStoreVisibility(adView, View.VISIBLE)).setText(nativeAd2.getStore());
        }
        if (nativeAd2.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            NativeRatingBinder.bindRating(nativeAd2, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }
        if (nativeAd2.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            NativeAdvertiserBinderText.bindAdvertiser(nativeAd2, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
        }
        adView.setNativeAd(nativeAd2);
        // Video lifecycle callbacks are attached only when the ad's media contains video.
        VideoController videoController = nativeAd2.getMediaContent().getVideoController();
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new NativeVideoCallbacks(this));
        }
    }


    /**
     * Resumes the banner when one was created; it stays null when there was no connection in
     * onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The banner is paused before the activity's own pause.
     */
    @Override
    public void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {

        }
        super.onPause();
    }

    /**
     * Destroys the held native ad and the banner before the activity is torn down; errors here are
     * ignored so super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

}
