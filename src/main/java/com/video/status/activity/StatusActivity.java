/*
 * Shows a grid of birthday video templates loaded from a JSON list. When the class loads, a static
 * block builds jsonUrl from a DES-decrypted prefix and a fixed relative path. onCreate sets up the
 * toolbar. When online it shows a banner sized to the screen, and when offline it collapses the ad
 * slot. It then starts a looping loading animation, creates the storage folders and launches
 * LoadTemplatesTask. That task refills the static AppData lists in shuffled order, and
 * onPostExecute binds AppData.images to the grid. The lifecycle overrides pass pause, resume and
 * destroy on to the banner once one exists.
 */
package com.video.status.activity;

import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;

import ads.AdRequestConfig;
import ads.AdsInitializer;
import ads.BannerAdSize;

import adapter.StatusGridAdapter;

import adinit.AdInitListener;
import adinit.AdInitStatus;

import app.crypto.AdRequestBuilder;
import app.crypto.AdRequestWrapper;

import admanager.BannerAdView;

import androidx.appcompat.app.AppCompatActivity;

import data.AppData;

import network.JsonFetcher;

import storage.StorageDirProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusActivity extends AppCompatActivity {
    /**
     * Absolute path of the ".tempZIP" folder under the storage directory, assigned in onCreate and
     * static so other classes can read it.
     */
    public static String tempZipPath;
    /**
     * Assigned in onCreate; static, so it can be reached without a reference to this activity.
     */
    public static LottieAnimationView loadingAnimation;
    /**
     * Template list address, set once by the static initializer before any instance is created.
     */
    public static String jsonUrl;
    /**
     * Stays null unless loadBannerAd runs, which only happens on the online path, so each
     * lifecycle override checks it first.
     */
    public BannerAdView adView;
    public FrameLayout adContainer;
    public Toolbar toolbar;

    static {
        // The Base64 text is decoded and then DES-decrypted. On success the plaintext replaces
        // encryptedText. Any crypto or encoding exception is only printed, so encryptedText keeps
        // its earlier value and jsonUrl is still built below.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        String encryptedText = "";
        byte[] decodedpassword = Base64.decode(encryptedText, Base64.DEFAULT);
        Cipher cipher = null;
        try {
            String keyText = "";
            DESKeySpec keySpec = new DESKeySpec(keyText.getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainText = cipher.doFinal(decodedpassword);
            encryptedText = new String(plainText);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        // The decrypted prefix comes first, then the fixed JSON path; a prefix P yields
        // "PHappy_Birthday/birthday.json".
        stringBuilder.append(encryptedText);
        stringBuilder.append("Happy_Birthday/birthday.json");
        jsonUrl = stringBuilder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_status_activity);
        // Keeps the screen awake while templates load and the user browses.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        toolbar = findViewById(R.id.toolbar1s);
        toolbar.setTitle("Birthday Magic Video");

        setSupportActionBar(toolbar);
        try {
            // Online path: start the ads SDK with a callback that does nothing, apply a request
            // configuration with no test devices, then size and load the banner.
            if (MyApplication.hasInternet(getApplicationContext())) {
                AdsInitializer.initialize(this, new AdInitListener() {
                    @Override
                    public void onInitComplete(AdInitStatus initStatus) {
                    }
                });

                List<String> testDeviceIds = new ArrayList<String>();

                AdRequestConfig requestConfiguration = new AdRequestConfig(-1, -1, null, testDeviceIds);

                AdsInitializer.setRequestConfiguration(requestConfiguration);

                adContainer = findViewById(R.id.ad_view_container);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                // The container is normally not laid out yet during onCreate, so this width reads
                // 0 and the screen width is used instead.
                float widthPixels = adContainer.getWidth();
                // If the ad hasn't been laid out, default to the full screen width
                if (widthPixels == 0) {
                    widthPixels = outMetrics.widthPixels;
                }
                // Converts pixels to density-independent units for the adaptive size; 1080 px at
                // density 2.75 gives 392.7, and the cast truncates it to 392.
                int adWidth = (int) (widthPixels / density);

                loadBannerAd(BannerAdSize.forWidth(this, adWidth));
            } else {
                // Offline: the existing layout params get height 0 so the ad slot takes no room,
                // and adView stays null.
                adContainer = findViewById(R.id.ad_view_container);
                ViewGroup.LayoutParams params = adContainer.getLayoutParams();
                params.height = 0;
            }
        } catch (Exception e) {

        }

        // Static, like tempZipPath; the animation loops with an infinite repeat count.
        loadingAnimation = findViewById(R.id.dwnAnimation);

        loadingAnimation.setAnimation(R.raw.lottie_anim);
        loadingAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
        loadingAnimation.setRepeatCount(ValueAnimator.INFINITE);

        // The storage directory is created first, so the ".tempZIP" subfolder below has a parent.
        File internalDirectory = new File(StorageDirProvider.getDir(StatusActivity.this).getAbsolutePath().toString());
        if (!internalDirectory.exists()) {
            internalDirectory.mkdirs();
        }

        tempZipPath = new File(StorageDirProvider.getDir(this), ".tempZIP").getAbsolutePath().toString();
        File direct = new File(tempZipPath);

        if (!direct.exists()) {
            direct.mkdirs();
        }

        // Assigned only after the getDir calls above have already run.
        StorageDirProvider.folderName = "HappyBirthdayMom";

        // Points at storageDir/.tempZIP/.zip1, inside the folder created just above.
        StorageDirProvider.zipFile = new File(new File(StorageDirProvider.getDir(StatusActivity.this), ".tempZIP"), ".zip1");
        String selectedUrl = jsonUrl;

        try {
            if (MyApplication.hasInternet(getApplicationContext())) {

                // Relaxes StrictMode on this thread to permit everything before the task is
                // started.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // When offline no task runs and a toast is shown, so the grid never gets an
                // adapter.
                new LoadTemplatesTask(selectedUrl).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Please Check Your Data Connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the template JSON off the UI thread, fills the shared AppData lists, and lets
     * onPostExecute build the grid from them. The String result is always null.
     */
    public class LoadTemplatesTask extends AsyncTask<String, Object, String> {
        /**
         * Holds the fetched array after it has been shuffled in place.
         */
        public JSONArray applications = null;
        public String url;

        public LoadTemplatesTask(String url) {
            this.url = url;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String[] args) {
            try {

                JsonFetcher jParser = new JsonFetcher();
                JSONObject json = jParser.fetch(url);
                // Every list is replaced before parsing, so a null fetch or a JSON error leaves
                // the lists empty or partly filled rather than holding a previous run's data.
                AppData.images = new ArrayList<String>();
                AppData.filterNames = new ArrayList<String>();
                AppData.filterZips = new ArrayList<String>();
                AppData.videoLinks = new ArrayList<String>();
                AppData.photoNumbers = new ArrayList<String>();
                AppData.sizes = new ArrayList<String>();
                AppData.songs = new ArrayList<String>();
                AppData.artists = new ArrayList<String>();
                AppData.albums = new ArrayList<String>();
                AppData.creditBy = new ArrayList<String>();
                AppData.uploadBy = new ArrayList<String>();
                AppData.descriptions = new ArrayList<String>();
                AppData.images.clear();
                AppData.filterNames.clear();
                AppData.filterZips.clear();
                AppData.videoLinks.clear();
                AppData.photoNumbers.clear();
                AppData.sizes.clear();
                AppData.songs.clear();
                AppData.artists.clear();
                AppData.albums.clear();
                AppData.creditBy.clear();
                AppData.uploadBy.clear();
                AppData.descriptions.clear();

                // With no JSON object the lists stay empty and the grid later gets an empty
                // adapter.
                if (json != null) {
                    applications = json.getJSONArray("Applications");

                    Random rnd = new Random();
                    // Fisher–Yates shuffle: walking i down from the last index, swap item i with a
                    // random j in 0..i. With 3 items, i=2 picks j from 0..2, i=1 picks from 0..1,
                    // and i=0 swaps with itself.
                    for (int i = applications.length() - 1; i >= 0; i--) {
                        int j = rnd.nextInt(i + 1);
                        Object object = applications.get(j);
                        applications.put(j, applications.get(i));
                        applications.put(i, object);
                    }

                    // Each template adds one entry to every one of the twelve lists in the same
                    // order, so index k means the same template in all of them.
                    for (int i = 0; i < applications.length(); i++) {
                        JSONObject c = applications.getJSONObject(i);
                        AppData.images.add(c.getString("Show_Image"));
                        AppData.filterNames.add(c.getString("Filter_Name"));
                        AppData.filterZips.add(c.getString("Filter_Zip"));
                        AppData.videoLinks.add(c.getString("VideoLink"));
                        AppData.photoNumbers.add(c.getString("PhotoNumber"));
                        AppData.sizes.add(c.getString("Size"));
                        AppData.songs.add(c.getString("Song"));
                        AppData.artists.add(c.getString("Artist"));
                        AppData.albums.add(c.getString("Album"));
                        AppData.creditBy.add(c.getString("Creditby"));
                        AppData.uploadBy.add(c.getString("Uploadby"));
                        AppData.descriptions.add(c.getString("Description"));

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is not used by onPostExecute.
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground; it builds the adapter from AppData.images
         * and swallows any exception.
         */
        public void onPostExecute(String file_url) {

            try {
                StatusGridAdapter adapter = new StatusGridAdapter(StatusActivity.this, R.layout.status_item, AppData.images);
                ((ScrollableGridView) StatusActivity.this.findViewById(R.id.statusFiles)).setAdapter(adapter);
            } catch (Exception e) {

            }


        }

    }

    /**
     * Destroys the banner before the activity's own teardown.
     */
    @Override
    public void onDestroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the superclass pause.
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
     * Resumes the banner after the superclass resume.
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
     * Builds a new banner with the unit id from resources, swaps it into adContainer in place of
     * any earlier child, sets the given size and requests an ad. It is called only from the online
     * branch of onCreate.
     */
    public final void loadBannerAd(BannerAdSize adSize) {


        // Create a new ad view.
        adView = new BannerAdView(this);
        adView.setAdUnitId(getResources().getString(R.string.bannerAds));
        adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Set the ad size for the ad view.
        adView.setAdSizes(adSize);

        // Create an ad request.
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
        // One keyword entry is added to the builder before it is wrapped into the request.
        adRequestBuilder.keywords.add("");

        AdRequestWrapper adRequest = new AdRequestWrapper(adRequestBuilder);

        // Start loading the ad.
        adView.adClient.loadAd(adRequest);

    }
}
