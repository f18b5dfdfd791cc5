/*
 * Lets the user fill each image slot of a slideshow template, crop every picture, optionally swap
 * the soundtrack, and render the result with FFmpeg. onCreate starts LoadProjectTask, which reads
 * the template's JSON config and pads the three static path lists to the required image count.
 * openCrop and onActivityResult then fill one slot per crop, moving selectedIndex to the next
 * placeholder slot each time. The done button turns the config's arrays, imagePaths and the chosen
 * audio into one FFmpeg argument list and runs it through RxFFmpeg while a non-cancelable progress
 * dialog shows a native ad. The lists, selectedIndex, pathAdapter and fromPreview are static, so
 * they outlive a single instance until a back press outside preview mode clears them.
 */
package com.video.status.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import com.video.slideshow.Activity.TuneActivity;
import com.video.status.crop.CutActivity;
import com.video.slideshow.Views.EmptyRecyclerView;
import com.video.status.view.ExpandIconView;
import com.video.status.view.VerticalSlidingPanel;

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
import slideshow.tools.RecyclerViewSetup;

import ads.AdLoadCallback;
import ads.AdLoadError;
import ads.AdRequestConfig;
import ads.AdsInitializer;
import ads.BannerAdSize;
import ads.NativeAdLoader;
import ads.NativeAdOptions;

import app.crypto.AdRequestBuilder;
import app.crypto.AdRequestWrapper;
import app.crypto.NativeAdImpl;
import app.crypto.NativeAdOptionsAdapter;
import app.crypto.NativeAdOptionsParcel;

import app.album.FolderAdapter;
import app.album.OnItemClickListener;
import app.album.PathAdapter;
import app.album.PhotoAdapter;
import app.album.PickedPhotoAdapter;

import admanager.BannerAdView;
import admanager.FullscreenAd;
import admanager.FullscreenAdRequest;

import callbacks.AdsInitCallback;
import callbacks.ExportProgressSubscriber;
import callbacks.InterstitialLoadCallback;
import callbacks.NativeVideoCallbacks;

import fileio.TextFileReader;

import model.MusicData;
import model.PhotoItem;

import storage.StorageDirProvider;

import adinit.AdInitListener;
import adinit.AdInitStatus;

import adlog.AdLogger;

import ads.NativeAdHolder;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the sliding panel's listener so that panel expand and collapse events reach
 * onPanelExpanded and onPanelCollapsed.
 */
public class ExportActivity extends Activity implements VerticalSlidingPanel.PanelSlideListener {
    /**
     * Set in onCreate from the extra_from_preview intent extra. When true, back returns RESULT_OK
     * and keeps the static lists, and photo taps in ItemClickListener do nothing.
     */
    public static boolean fromPreview = false;
    public RecyclerView leftRecycler;
    public RecyclerView rightRecycler;
    public EmptyRecyclerView emptyRecycler;
    /**
     * Clip length in seconds. It is 17 until read from entry 1 of the config's d array. The music
     * merge multiplies it by 1000 to compare it with the track's duration in milliseconds.
     */
    public int clipDuration = 17;
    public FolderAdapter leftAdapter;
    public PhotoAdapter rightAdapter;
    public PickedPhotoAdapter galleryAdapter;
    public AlertDialog.Builder qualityDialogBuilder;
    public AlertDialog qualityDialog;
    public RecyclerView selectedRecycler;
    /**
     * Slot currently being cropped. It indexes imagePaths, selectedPaths and the config's images
     * array. After each crop it moves to the first slot still holding the "" placeholder.
     */
    public static int selectedIndex = 0;
    /**
     * Index of the first placeholder slot found by a scan. openCrop resets it to null so that the
     * scan after the crop records it afresh.
     */
    public Integer firstEmptyIndex;
    public static PathAdapter pathAdapter;
    /**
     * Three parallel per-slot lists, padded with "" placeholders to the template's image count.
     * displayPaths backs the slot strip at first, selectedPaths tracks which slots are filled, and
     * imagePaths supplies the image inputs of the export command.
     */
    public static ArrayList<String> displayPaths = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public Dialog saverDialog;
    public JSONObject config;
    public TextView countText;
    public TextView progressText;
    public TextView requiredCountText;
    public VerticalSlidingPanel slidingPanel;
    /**
     * Lottie view inside saverDialog. It loops for the whole export once showExportProgress starts
     * it.
     */
    public static LottieAnimationView progressAnimation;

    /**
     * Audio passed as an extra -i input when useCustomAudio is set. After onCreate it is temp.mp3,
     * made from the bundled sound; once a picked track is merged it is audio.mp3 in the audio dir.
     */
    public File tempAudioFile;
    /**
     * Concat list for the FFmpeg merge, holding one line per repetition of the picked track.
     */
    public File audioListFile;
    /**
     * Set in onPause, so onResume refreshes counts and adapters only when coming back, not on the
     * first resume.
     */
    public boolean wasPaused = false;
    /**
     * Quality choice from the dialog: 0 adds -crf 12, 1 adds -crf 18, and 2 adds no -crf.
     */
    public int qualityIndex = 0;
    public Button clearButton;
    public ExpandIconView expandIcon;
    public ImageView backButton;
    public View galleryLayout;
    public MyApplication app;
    public String outputPath;
    public FullscreenAd mInterstitialAd;
    public FrameLayout adContainer;
    public NativeAdHolder nativeAd;

    /**
     * Empties the picked-image list and resets the counter to 0, then redraws both photo adapters.
     */
    public final void clearSelection()
    {
        // Walks from the end so each removal leaves the indexes still to be removed unchanged.
        // Removing index 0 first would shift every later item down.
        for (int i = this.app.selectedImages.size() - 1; i >= 0; i--)
            this.app.removeSelectedImage(i);
        this.countText.setText(String.valueOf(0));
        this.galleryAdapter.notifyDataSetChanged();
        this.rightAdapter.notifyDataSetChanged();
    }

/**
 * Created by loadBannerAd. onResume, onPause and onDestroy forward lifecycle calls to it when it
 * is non-null.
 */
public BannerAdView bannerAdView;
    /**
     * Builds a banner of the given size, makes it the only child of adContainer and requests an
     * ad. adContainer must already be found, as onCreate does before calling this.
     */
    public final void loadBannerAd(BannerAdSize bannerAdSize) {
        bannerAdView = new BannerAdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.bannerAds));

        bannerAdView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);

        bannerAdView.setAdSizes(bannerAdSize);

        AdRequestBuilder builder = new AdRequestBuilder();
        // Registers a fixed test device id on this request, the same one the native ad request
        // uses.
        builder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequestWrapper adRequest = new AdRequestWrapper(builder);
        bannerAdView.adClient.loadAd(adRequest);

    }

    /**
     * Requests one native ad and, when it arrives, fills the given dialog's fl_adplaceholder with
     * a populated ad_unified_big_d layout. The result comes back asynchronously, so the loaded
     * callback first checks that the activity is still alive.
     */
    public final void loadNativeAd(Dialog d) {
        NativeAdLoader.NativeAdLoaderBuilder builder = new NativeAdLoader.NativeAdLoaderBuilder(this, getResources().getString(R.string.native2Ads));
        builder.forNativeAd(new NativeAdHolder.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAdHolder ad) {
                // An ad that arrives while the activity is finishing, destroyed or being recreated
                // is destroyed at once instead of being shown.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }
                // Only one native ad is kept. The earlier one is destroyed before it is replaced,
                // and onDestroy releases whichever remains.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
               nativeAd = ad;

                // The placeholder is looked up in the dialog passed in, not in the activity
                // layout.
                FrameLayout frameLayout = d.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_big_d, null);

                NativeMediaBinder.registerMainViews(adView, adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action);
                NativeAdExtrasBinder.registerExtraViews(adView, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store);
                // When this binder returns null the body view is hidden. Otherwise the
                // body view gets the ad body text.
                if (NativeMediaContentBinder.bindMediaContent(ad, NativeHeadlineTextBinder.bindHeadline(ad, (TextView) NativeViewFinder.setAdvertiserAndGetHeadline(adView, R.id.ad_advertiser), adView)) == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativeBodyBinder.setBodyVisibility(adView, View.VISIBLE)).setText(ad.getBody());
                }

                // Each optional asset below follows one pattern: a null value hides its view,
                // otherwise the view is made visible and filled. INVISIBLE keeps the view's space
                // in the layout; only the icon uses GONE and gives its space up.
                if (ad.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    ((Button) NativeCallToActionBinder.setCallToActionVisibility(adView, View.VISIBLE)).setText(ad.getCallToAction());
                }

                if (((NativeAdImpl) ad).icon == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    NativeIconBinder.bindIcon((ImageView) adView.getIconView(), ((NativeAdImpl) ad).icon.drawable, adView, View.VISIBLE);
                }

                if (ad.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativePriceBinder.setPriceVisibility(adView, View.VISIBLE)).setText(ad.getPrice());
                }

                if (ad.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativeStoreBinder.setStoreVisibility(adView, View.VISIBLE)).setText(ad.getStore());
                }

                if (ad.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    NativeRatingBinder.bindRating(ad,(RatingBar)adView.getStarRatingView(),adView,View.VISIBLE);
                }

                if (ad.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    NativeAdvertiserBinderText.bindAdvertiser(ad,(TextView)adView.getAdvertiserView(),adView,View.VISIBLE);
                }

                // The ad is registered with the view only after every asset view has been bound.
                adView.setNativeAd(ad);

                com.google.android.gms.ads.VideoController videoController = ad.getMediaContent().getVideoController();
                // Video lifecycle callbacks are attached only when the media actually holds video.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new NativeVideoCallbacks(ExportActivity.this));
                }
                // Replaces any earlier ad in the placeholder.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        NativeAdOptions.NativeAdOptionsBuilder optionsBuilder = new NativeAdOptions.NativeAdOptionsBuilder();
        // Video ads start with the sound off.
        optionsBuilder.startMuted = true;
        NativeAdOptions options = new NativeAdOptions(optionsBuilder);
        try {
            // If this remote call fails, the error is logged and loading continues without these
            // options.
            builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4,false,
                    -1,
                    false,
                    1,
                    new NativeAdOptionsAdapter(options),
                    false,
                    0));
        } catch (RemoteException e) {
            AdLogger.error("Failed to specify native ad options", e);
        }

        builder.withAdListener(new AdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdLoadError loadAdError) {
                // Builds a message such as "domain: x, code: 3, message: y" and shows it as a
                // short toast. Nothing is retried.
                String error = String.format( "domain: %s, code: %d, message: %s", loadAdError.domain, loadAdError.code,loadAdError.message
                );
                Toast.makeText(ExportActivity.this, "Failed to load native ad: "
                        + error, Toast.LENGTH_SHORT).show();
            }
        });
        NativeAdLoader adLoader = builder.build();
        AdRequestBuilder requestBuilder = new AdRequestBuilder();
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
       AdRequestWrapper adRequest = new AdRequestWrapper(requestBuilder);
        adLoader.loadAd(adRequest);

    }

    /**
     * Starts the looping animation and shows the non-cancelable saverDialog. When online, it then
     * starts ad setup, fills the dialog with a native ad and loads an interstitial handled by
     * InterstitialLoadCallback. It is called right after the FFmpeg job is subscribed, and any
     * exception here is swallowed without touching the running export.
     */
    public void showExportProgress() {
        progressAnimation.playAnimation();
        progressAnimation.setRepeatCount(ValueAnimator.INFINITE);
        saverDialog.show();
        try {
            if (MyApplication.hasInternet(getApplicationContext())){

                AdsInitializer.initialize(this, new AdsInitCallback(this));
                loadNativeAd(saverDialog);
                FullscreenAdRequest.Builder builder = new FullscreenAdRequest.Builder();
                FullscreenAdRequest adRequest = new FullscreenAdRequest(builder);
               FullscreenAd.load(this, getResources().getString(R.string.fullAds), adRequest, new InterstitialLoadCallback(this));

            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the target size for slot selectedIndex from images[selectedIndex].w and .h onto the
     * application object. It then opens CutActivity with the image in the mUrl extra; the result
     * returns under request code 100.
     */
    public void openCrop(Uri imgUrl) {
        int idx = selectedIndex;
        try {
            JSONArray imageList = this.config.getJSONArray("images");
            JSONObject currentImageObj = imageList.getJSONObject(idx);
            // Reading stops at the first failure and the exception is swallowed. If config is not
            // loaded yet, the slot is missing, or a value is not an integer, the remaining size
            // fields keep their previous values.
            this.app.outputWidth = Integer.valueOf(currentImageObj.getString("w"));
            this.app.outputHeight = Integer.valueOf(currentImageObj.getString("h"));
        } catch (Exception e) {
        }

        selectedIndex = idx;
        // Cleared so that the scan after the crop records the first placeholder slot again.
        firstEmptyIndex = null;

        // The cache subdirectory is created, with any missing parents, before the crop screen
        // starts.
        File f = new File(getCacheDir().getAbsolutePath() + File.separator + "HappyBirthdayMom");
        if (!f.exists()) {
            f.mkdirs();
        }

        Intent nextIntent = new Intent(this, CutActivity.class);
        nextIntent.putExtra("mUrl", imgUrl);
        startActivityForResult(nextIntent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. A canceled result or any custom result code leaves all state
        // untouched.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }

        // Picked music from TuneActivity. This branch builds a concat list that repeats the track
        // until it covers the clip, merges the list into audio.mp3 with FFmpeg, and switches the
        // export to that audio.
        if (requestCode == 101) {
            this.app.useCustomAudio = true;

            this.tempAudioFile = new File(this.app.musicData.path);
            this.audioListFile = new File(StorageDirProvider.getAudioListDir(this), "audio.txt");
            this.tempAudioFile = new File(StorageDirProvider.getAudioDir(this), "audio.mp3");
            // Both old files are removed first. The list is written in append mode below, so
            // leftover lines would add extra repeats.
            this.tempAudioFile.delete();
            this.audioListFile.delete();

            // i counts repetitions already written. The stop check runs after each append, so the
            // list ends with i + 1 lines.
            int i = 0;
            while (true) {
                // One concat list line per repetition. The path is wrapped in single quotes, a quote
                // in it written as '\''.
                String line = String.format("file '%s'", this.app.musicData.path.replace("'", "'\\''"));
                // The list directory is created on any pass where it is missing, before the file
                // is opened.
                if (!StorageDirProvider.getAudioListDir(this).exists()) {
                    StorageDirProvider.getAudioListDir(this).mkdirs();
                }
                File file = new File(StorageDirProvider.getAudioListDir(this), "audio.txt");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException ignored) {
                    }
                }

                try {
                    //BufferedWriter for performance, true to set append to file flag
                    BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
                    buf.append(line);
                    buf.newLine();
                    buf.close();
                } catch (IOException e) {
                }

                // stop once the repeated track covers the clip duration (in ms), or after 101 repeats
                // as the slideshow does (a track cut under half a second has 0 s)
                if (clipDuration * 1000.0F <= this.app.musicData.durationMs * i || i > 100) {
                    //run merge first loop
                    try {
                        Runtime rt = Runtime.getRuntime();
                        // Runs the app's FFmpeg binary with the concat demuxer. -safe 0 lets the
                        // list hold absolute paths, and -c copy joins the copies without
                        // re-encoding.
                        Process process = rt.exec(new String[]{StorageDirProvider.getFfmpegPath(this), "-f", "concat", "-safe", "0", "-i", audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", this.tempAudioFile.getAbsolutePath()});
                        // Reading stderr to its end blocks until FFmpeg closes it, so this waits
                        // for the merge. Draining the pipe also keeps the process from stalling on
                        // a full buffer. The output is discarded and I/O failures are swallowed.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                        String output = "";
                        while ((output = reader.readLine()) != null) {
                        }

                    } catch (IOException e) {

                    }

                    // Returns once the merge has been attempted. useCustomAudio stays true even if
                    // the merge failed.
                    return;
                }
                // Example: clipDuration 17 with a 5000 ms track writes lines at i = 0 to 4. The
                // check passes at i = 4 because 17000 <= 20000, giving five copies, or 25 s. With
                // a 0 ms duration only the i > 100 guard stops the loop, at i = 101 with 102 lines
                // written.
                i++;
            }
        } else if (requestCode == 102) {
            // A picked image arriving under request 102 goes straight to cropping for the current
            // slot.
            Uri picUri = Uri.parse(data.getStringExtra("imgUrl"));
            if (picUri != null) {
                openCrop(picUri);
            } else {
                Toast.makeText(this, "can not retrieve selected image", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 100) {
            // Cropped image for slot selectedIndex. Its path replaces that slot in imagePaths,
            // which the export command reads, and in selectedPaths, which marks the slot as
            // filled.
            Uri cropUri = Uri.parse(data.getStringExtra("cropUrl"));
            if (cropUri != null) {

                String filePath = cropUri.getPath();
                File file = new File(filePath);
                //ask system to add to media library
                // Asks the media scanner to index the cropped file so it shows up in galleries.
                Intent imageScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                imageScanIntent.setData(Uri.fromFile(file));
                sendBroadcast(imageScanIntent);

                //remove old path
                imagePaths.remove(selectedIndex);
                //insert new path
                imagePaths.add(selectedIndex, filePath);

                for (int i = 0; i < imagePaths.size(); i++) {

                }

                //remove old path
                selectedPaths.remove(selectedIndex);
                //insert new path
                selectedPaths.add(selectedIndex, filePath);

                //goto another image
                Boolean isPreviousFound = true;
                // Moves selectedIndex to the first slot still holding the "" placeholder; if none
                // is left, it stays on the slot just cropped. Example: ["a", "", ""] after
                // cropping slot 0 gives selectedIndex 1 and firstEmptyIndex 1.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (selectedPaths.get(i) == "") {
                        if (firstEmptyIndex == null) {
                            firstEmptyIndex = i;
                        }
                        if (isPreviousFound) {
                            selectedIndex = i;
                            isPreviousFound = false;
                        }
                    }
                }
                // From here on the strip shows selectedPaths instead of the displayPaths list it
                // was created with.
                pathAdapter.paths = selectedPaths;
                pathAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Set on every back press, whether or not the screen closes.
        PhotoActivity.canStartDownload = true;
        // While the picked-photo panel is expanded, back only collapses it.
        if (this.slidingPanel.slideState == VerticalSlidingPanel.SlideState.EXPANDED)
            this.slidingPanel.collapsePanel();
        else {
            // Opened from preview: returns RESULT_OK and finishes, leaving the static slot lists
            // intact.
            if (ExportActivity.fromPreview) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {

                // Otherwise the picked images, the three slot lists and selectedIndex are reset so
                // the next template starts with empty slots. The default back behaviour then
                // finishes the screen.
                this.app.selectedImages.clear();
                this.app.resetSelection();
                try
                {
                    this.app.selectedImages.clear();
                    this.app.resetSelection();
                    displayPaths.clear();
                    selectedPaths.clear();
                    imagePaths.clear();
                    displayPaths = new ArrayList<String>();
                    selectedPaths = new ArrayList<String>();
                    imagePaths = new ArrayList<String>();
                    selectedIndex = 0;
                }
                catch (Exception e)
                {
                }
                super.onBackPressed();
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because every findViewById below depends on it.
        setContentView(R.layout.status_gallery_activity);
        app = MyApplication.instance;
        fromPreview = getIntent().hasExtra("extra_from_preview");

        try {
            // When online, ads are set up and an adaptive banner is loaded. Offline, no ads are
            // requested and the banner container's height is set to 0. Any exception in either
            // branch is swallowed.
            if (MyApplication.hasInternet(getApplicationContext())) {
                AdsInitializer.initialize(this, new AdInitListener() {
                    @Override
                    public void onInitComplete(AdInitStatus status) {
                    }
                });
                ArrayList<String> testDeviceIds = new ArrayList<>();
                // Installs a request configuration with an empty test-device list before the
                // banner is requested.
                AdRequestConfig configuration = new AdRequestConfig(-1, -1, null, testDeviceIds);
                AdsInitializer.setRequestConfiguration(configuration);
                adContainer = findViewById(R.id.ad_view_container);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                // Read during onCreate, before layout has run, this width is normally 0, so the
                // screen-width fallback below usually applies.
                float adWidthPixels = adContainer.getWidth();

                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                // Converts pixels to density-independent units for the adaptive size. For example,
                // 1080 px at density 2.75 gives 392.
                int adWidth = (int) (adWidthPixels / density);

                BannerAdSize adSize = BannerAdSize.forWidth(this, adWidth);
                loadBannerAd(adSize);
       } else {
                adContainer = findViewById(R.id.ad_view_container);
                ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                layoutParams.height = 0;
            }
        } catch (Exception e) {
        }

        requiredCountText = findViewById(R.id.totalreqimage1);
        // Each visit starts with the bundled sound; only the music picker result sets this to
        // true.
        this.app.useCustomAudio = false;
        findViewById(R.id.doneGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export needs every slot filled. Any "" placeholder in selectedPaths blocks it
                // and records the first such index. An empty list passes the check.
                Boolean can = true;
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (selectedPaths.get(i) == "") {
                        if (firstEmptyIndex == null) {
                            firstEmptyIndex = i;
                        }
                        can = false;
                    }
                }

                if (can) {
                    qualityDialogBuilder = new AlertDialog.Builder(ExportActivity.this);
                    qualityDialogBuilder.setTitle("Save video quality");

                    // The item index maps straight to qualityIndex, and HIGH is pre-checked.
                    final String[] options = {"HIGH", "MEDIUM", "LOW"};
                    qualityDialogBuilder.setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    qualityIndex = 0;
                                    break;
                                case 1:
                                    qualityIndex = 1;
                                    break;
                                case 2:
                                    qualityIndex = 2;
                                    break;
                            }
                        }
                    });
                    // OK builds the whole FFmpeg argument list from the config in a fixed order:
                    // image inputs, template inputs, optional audio, the a, b, c and d arrays,
                    // quality, the header flag and the output path.
                    qualityDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int selectedQualityIndex = qualityIndex;

                            // The videos folder is created first. The output name uses an
                            // English-locale timestamp, so the month abbreviation is the same on
                            // any device language.
                            StorageDirProvider.createDir(StorageDirProvider.videoDir.getAbsolutePath());
                            outputPath = new File(StorageDirProvider.videoDir.getAbsolutePath(), "StatusVideo_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();

                            ArrayList<String> cmd = new ArrayList<>();
                            cmd.add("ffmpeg");
                            //add image paths
                            try {
                                // Each images entry i wraps imagePaths[i] in its own prefix and
                                // postfix tokens. A config listing more images than imagePaths
                                // holds throws here and ends in the failure toast.
                                JSONArray imageArr = ExportActivity.this.config.getJSONArray("images");
                                for (int i = 0; i < imageArr.length(); i++) {
                                    JSONObject obj = imageArr.getJSONObject(i);
                                    JSONArray prefix = obj.getJSONArray("prefix");
                                    if (prefix.length() > 0) {
                                        for (int j = 0; j < prefix.length(); j++) {
                                            cmd.add(prefix.getString(j));
                                        }
                                    }
                                    cmd.add(imagePaths.get(i));

                                    JSONArray postfix = obj.getJSONArray("postfix");
                                    if (postfix.length() > 0) {
                                        for (int j = 0; j < postfix.length(); j++) {
                                            cmd.add(postfix.getString(j));
                                        }
                                    }
                                }
                                //add file paths
                                JSONArray fileArr = ExportActivity.this.config.getJSONArray("initial_inputs");
                                // Template-bundled inputs are resolved as app.templatePath, a
                                // separator, and the entry's name.
                                for (int i = 0; i < fileArr.length(); i++) {
                                    JSONObject obj = fileArr.getJSONObject(i);
                                    JSONArray prefix = obj.getJSONArray("prefix");
                                    if (prefix.length() > 0) {
                                        for (int j = 0; j < prefix.length(); j++) {
                                            cmd.add(prefix.getString(j));
                                        }
                                    }
                                    StringBuilder pathBuilder = new StringBuilder();
                                    pathBuilder.append(app.templatePath);
                                    pathBuilder.append(File.separator);
                                    pathBuilder.append(obj.getString("name"));
                                    cmd.add(pathBuilder.toString());

                                    JSONArray postfix = obj.getJSONArray("postfix");
                                    if (postfix.length() > 0) {
                                        for (int j = 0; j < postfix.length(); j++) {
                                            cmd.add(postfix.getString(j));
                                        }
                                    }
                                }
                                // The merged or bundled audio becomes an extra input only after a
                                // track has been picked.
                                if (app.useCustomAudio) {
                                    cmd.add("-i");
                                    cmd.add(tempAudioFile.getAbsolutePath());
                                }

                                //add others paths
                                JSONArray aArr = ExportActivity.this.config.getJSONArray("a");
                                if (aArr.length() > 0) {
                                    for (int i = 0; i < aArr.length(); i++) {
                                        cmd.add(translateCommand(aArr.getString(i)));
                                    }
                                }
                                JSONArray bArr = ExportActivity.this.config.getJSONArray("b");
                                if (bArr.length() > 0) {
                                    for (int i = 0; i < bArr.length(); i++) {
                                        cmd.add(translateCommand(bArr.getString(i)));
                                    }
                                }
                                // entry 4 is skipped; it only serves as the replacement for entry 3
                                JSONArray cArr = ExportActivity.this.config.getJSONArray("c");
                                // With custom audio, every c entry, entry 3 included, has each
                                // occurrence of entry 3's text replaced by entry 4's text before
                                // translation. Without custom audio, the entries are only
                                // translated.
                                if (cArr.length() > 0) {
                                    int i = 0;
                                    while (i < cArr.length()) {
                                        String val = "";
                                        if (app.useCustomAudio) {
                                            val = cArr.getString(i);
                                            val = val.replace(cArr.getString(3), cArr.getString(4));
                                            val = translateCommand(val);
                                            cmd.add(val);
                                            if (i == 3) {
                                                i++;
                                            }
                                        } else {
                                            val = cArr.getString(i);
                                            val = translateCommand(val);
                                            cmd.add(val);
                                            if (i == 3) {
                                                i++;
                                            }
                                        }

                                        i++;
                                    }
                                }
                                //translate setting
                                JSONArray dArr = ExportActivity.this.config.getJSONArray("d");
                                // clipDuration is re-read from entry 1 on each pass. A value there
                                // that is not an integer throws and aborts the export with the
                                // toast.
                                if (dArr.length() > 0) {
                                    for (int i = 0; i < dArr.length(); i++) {
                                        cmd.add(translateCommand(dArr.getString(i)));
                                        clipDuration = Integer.valueOf(translateCommand(dArr.getString(1)));
                                    }
                                }

                                // LOW, index 2, adds no -crf, which leaves the encoder's own
                                // default in place.
                                if (selectedQualityIndex == 0) {
                                    cmd.add("-crf");
                                    cmd.add("12");
                                } else if (selectedQualityIndex == 1) {
                                    cmd.add("-crf");
                                    cmd.add("18");
                                }
                                cmd.add("-flags");
                                cmd.add("+global_header");

                                cmd.add(outputPath);

                                // Joins all tokens with ", " and then splits on spaces, so an
                                // entry holding several space-separated words becomes several
                                // arguments. "; " is closed up first, so a graph such as "[0]x;
                                // [1]y" stays one argument, "[0]x;[1]y".
                                String result = TextUtils.join(", ", cmd.toArray(new String[0]));
                                String[] array = result.replace(", ", " ").replace("; ", ";").split(" ");
                                // The export runs asynchronously and ExportProgressSubscriber
                                // receives the job's events. The progress dialog opens right after
                                // subscribing.
                                RxFFmpegInvoke.getInstance().runCommandRxJava(array).subscribe(new ExportProgressSubscriber(ExportActivity.this));
                                showExportProgress();
                            } catch (Throwable tx) {
                                Toast.makeText(ExportActivity.this, R.string.export_failed, Toast.LENGTH_LONG).show();
                            }

                            // The quality dialog closes whether the command started or failed.
                            qualityDialog.cancel();
                        }
                    });
                    qualityDialog = qualityDialogBuilder.create();

                    qualityDialog.setCanceledOnTouchOutside(true);
                    qualityDialog.setCancelable(true);
                    qualityDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please select all image first!", Toast.LENGTH_LONG).show();
                }
            }
        });
        try {
            // Copies the bundled raw sound into temp.mp3 in the temp directory in 1 KB chunks,
            // then makes it the current music with only its path set. Any failure is swallowed and
            // leaves app.musicData unchanged.
            StorageDirProvider.getTempDirectory(this).mkdirs();
            File f = StorageDirProvider.getTempDirectory(this);

            File defaultSound = new File(f, "temp.mp3");
            this.tempAudioFile = defaultSound;
            if (defaultSound.exists()) {
                StorageDirProvider.delete(defaultSound);
            }
            InputStream in = getResources().openRawResource(R.raw.sound_use);
            FileOutputStream out = new FileOutputStream(defaultSound);
            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = in.read(buff)) > 0) {
                out.write(buff, 0, length);
            }
            in.close();
            out.close();

            MusicData defaultMusic = new MusicData();
            defaultMusic.path = defaultSound.getAbsolutePath();

            MyApplication localApp = this.app;
            localApp.useCustomAudio = false;
            localApp.musicData = defaultMusic;
        } catch (Exception e) {
        }
        // Non-cancelable progress dialog shown during export. Its text starts at 0% and its Lottie
        // view plays lottie_anim.
        saverDialog = new Dialog(this, com.airbnb.lottie.R.style.Theme_AppCompat_Dialog_Alert);
        saverDialog.setContentView(R.layout.saver_dialog);
        saverDialog.setCancelable(false);
        progressText = saverDialog.findViewById(R.id.txtAnimation);
        progressText.setText("0%");
        progressAnimation = saverDialog.findViewById(R.id.dwnAnimation);
        progressAnimation.setAnimation(R.raw.lottie_anim);
        progressAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        progressAnimation.setVisibility(View.VISIBLE);

        //start parse projects's config
        new LoadProjectTask().execute();

        countText = findViewById(R.id.noUse5);
        expandIcon = findViewById(R.id.noUse4);
        leftRecycler = findViewById(R.id.leftGallery);
        rightRecycler = findViewById(R.id.rightGallery);
        emptyRecycler = findViewById(R.id.noUse6);
        slidingPanel = findViewById(R.id.icludeGallery1);
        slidingPanel.setEnableDragViewTouchEvents(true);
        slidingPanel.setDragView(findViewById(R.id.noUse2));
        slidingPanel.setPanelSlideListener(this);
        this.galleryLayout = findViewById(R.id.allGalleryLin);
        this.clearButton = findViewById(R.id.btnGallery1);
        this.backButton = findViewById(R.id.backGallery);

        //set up adapters
        leftAdapter = new FolderAdapter(this);
        rightAdapter = new PhotoAdapter(this);
        galleryAdapter = new PickedPhotoAdapter(this);

        //assign adapters
        leftRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerViewSetup.apply(leftRecycler);
        leftRecycler.setAdapter(leftAdapter);
        rightRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        RecyclerViewSetup.apply(rightRecycler);
        rightRecycler.setAdapter(rightAdapter);
        emptyRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        emptyRecycler.setItemAnimator(new DefaultItemAnimator());
        emptyRecycler.setAdapter(galleryAdapter);
        emptyRecycler.setEmptyView(findViewById(R.id.noUse7));
        // The counter starts from whatever the application still holds as selected.
        countText.setText(String.valueOf(this.app.selectedImages.size()));

        this.clearButton.setOnClickListener(new ClearClickListener());

        // Choosing a folder redraws the photo grid, tapping a photo goes to ItemClickListener, and
        // changes in the picked grid update the counter.
        leftAdapter.listener = new AdapterRefreshListener();
        rightAdapter.listener = new ItemClickListener();
        galleryAdapter.listener = new SelectionChangedListener();
        this.backButton.setOnClickListener(new BackClickListener());
        findViewById(R.id.musicGallery).setOnClickListener(new MusicClickListener());

    }


    /**
     * Collapsing and expanding the sliding panel toggle the gallery layout's visibility and the
     * picked adapter's unlimited flag, redrawing that grid each time. Anchored and shown events
     * need no action.
     */
    @Override
    public void onPanelCollapsed(View view) {
        if (this.galleryLayout != null) {
            this.galleryLayout.setVisibility(View.VISIBLE);
        }
        this.galleryAdapter.unlimited = false;
        this.galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelExpanded(View view) {
        if (this.galleryLayout != null) {
            this.galleryLayout.setVisibility(View.GONE);
        }
        this.galleryAdapter.unlimited = true;
        this.galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelAnchored(View view) {
    }

    @Override
    public void onPanelShown(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter and both photo adapters are refreshed only after a pause, such as a return
        // from the crop or music screen.
        if (this.wasPaused) {
            wasPaused = false;
            this.countText.setText(String.valueOf(this.app.selectedImages.size()));
            this.rightAdapter.notifyDataSetChanged();
            this.galleryAdapter.notifyDataSetChanged();
        }
        try {
            // The banner is resumed only if it was created; errors are swallowed.
            if (this.bannerAdView != null) {
                this.bannerAdView.resume();
            }
        }catch (Exception e){

        }

    }

    /**
     * Picked-grid callback that shows the new selection count and redraws the photo grid.
     */
    public class SelectionChangedListener implements OnItemClickListener<Object> {
        @Override
        public void onItemClick(View view, Object item) {
            countText.setText(String.valueOf(app.selectedImages.size()));
            rightAdapter.notifyDataSetChanged();
        }
    }

    public class AdapterRefreshListener implements OnItemClickListener<Object> {
        @Override
        public void onItemClick(View view, Object item) {
            rightAdapter.notifyDataSetChanged();
        }
    }

    public class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearSelection();
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    // The music cutter's result comes back under request code 101.
    public class MusicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(ExportActivity.this, TuneActivity.class), 101);
        }
    }

    /**
     * A photo tap hands the first picked image to the cropper for the current slot. The selection
     * is cleared first, so the picked list is empty again. In preview mode or with nothing picked,
     * taps do nothing here.
     */
    public class ItemClickListener implements OnItemClickListener<Object> {
        @Override
        public void onItemClick(View v, Object item) {
            if (app.selectedImages.size() > 0) {
                if (!fromPreview) {
                    ArrayList<PhotoItem> i_un = app.selectedImages;
                    PhotoItem p = i_un.size() > 0 ? i_un.get(0) : new PhotoItem();
                    clearSelection();
                    // The stored path string is parsed directly as the Uri passed to CutActivity.
                    Uri picUri = Uri.parse(p.path);
                    if (picUri != null) {
                        openCrop(picUri);
                    } else {
                        Toast.makeText(ExportActivity.this, "can not retrieve selected image", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    /**
     * Loads system_log.json from the template folder in the background and pads imagePaths. It
     * then builds the slot strip and pads the other two lists on the main thread.
     */
    public class LoadProjectTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A missing or malformed file is swallowed and config stays null. Later reads of
                // config then throw and are caught, and clipDuration keeps 17.
                String cfg = TextFileReader.read(ExportActivity.this.app.templatePath + "/system_log.json");
                ExportActivity.this.config = new JSONObject(cfg);
            } catch (Throwable th) {
            }
            //translate setting
            try {
                JSONArray dArr = ExportActivity.this.config.getJSONArray("d");
                if (dArr.length() > 0) {
                    clipDuration = Integer.valueOf(translateCommand(dArr.getString(1)));
                }
            } catch (Exception e) {
            }
            // Adds a "" slot for each required image that the lists lack. They are static, so a
            // screen made again (after a turn) finds its slots and picks still there.
            for (int i = imagePaths.size(); i < app.requiredImageCount; i++) {
                // Example: requiredImageCount 4 with an empty imagePaths gives four "" entries; a
                // longer list is never trimmed.
                imagePaths.add("");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // The size of selectedPaths is taken before padding. displayPaths and selectedPaths
            // are both padded up to imagePaths' size, so neither ends shorter than imagePaths.
            int i = selectedPaths.size();
            for (int t = displayPaths.size(); t < imagePaths.size(); t++) {
                displayPaths.add("");
            }
            selectedRecycler = findViewById(R.id.recySelectImages);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ExportActivity.this, LinearLayoutManager.HORIZONTAL, false);
            selectedRecycler.setLayoutManager(mLayoutManager);
            // The strip adapter is static and starts on displayPaths; onActivityResult later
            // points it at selectedPaths.
            pathAdapter = new PathAdapter(ExportActivity.this, displayPaths);
            selectedRecycler.setAdapter(pathAdapter);

            // The shown count is the padded list size, for example "This requires 4 images".
            requiredCountText.setText("This requires " + displayPaths.size() + " images");

            while (i < imagePaths.size()) {
                selectedPaths.add("");
                i++;
            }
        }
    }

    /**
     * Expands the template's placeholder tokens into FFmpeg words through chained literal
     * replacements; unknown placeholders and plain text pass through unchanged. Example: "{system}
     * [0]{pythonf}" becomes "-filter_complex [0]fade". No replacement contains a brace, so no
     * output can form a new placeholder.
     */
    public String translateCommand(String rawCmd) {
        String result = "";
        result = rawCmd.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
        return result;
    }

    /**
     * Both onCreateView overrides only delegate to the superclass.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Releases the banner and the native ad. Exceptions are swallowed, so super.onDestroy still
     * runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (bannerAdView != null) {
                bannerAdView.destroy();
            }
            if (nativeAd != null) {
                nativeAd.destroy();
            }

        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner and sets wasPaused, which onResume checks before refreshing the lists.
     */
    @Override
    public void onPause() {
        try {
            if (this.bannerAdView != null) {
                this.bannerAdView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
        this.wasPaused = true;
    }
}
