/*
 * Lists the finished videos stored in StorageDirProvider.videoDir and shows a native ad above the
 * list. onCreate first broadcasts ACTION_MEDIA_MOUNTED for that folder. If the device is online it
 * initializes the ad SDK and calls loadNativeAd; otherwise it collapses the ad container. It then
 * queries the MediaStore video table for rows whose path contains the folder path, newest first by
 * date taken, and keeps only entries whose file still exists. That list goes to a SavedAdapter in
 * a one-column grid, and the ad held in nativeAd is released by a later load or by onDestroy.
 */
package com.video.slideshow.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import com.video.slideshow.Views.EmptyRecyclerView;

import app.adapter.SavedAdapter;

import decoration.SpaceItemDecoration;

import ads.NativeAdOptions;

import androidx.appcompat.app.AppCompatActivity;

import app.crypto.AdRequestBuilder;
import app.crypto.AdRequestWrapper;
import app.crypto.NativeAdOptionsParcel;
import app.crypto.NativeAdImpl;
import app.crypto.NativeAdOptionsAdapter;

import adlog.AdLogger;

import model.VideoItem;

import slideshow.tools.CreationAdCallback;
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

import storage.StorageDirProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class CreationActivity extends AppCompatActivity {
    public EmptyRecyclerView recyclerView;
    public Toolbar toolbar;
    /**
     * Filled by the MediaStore query in onCreate in descending date-taken order, and this same
     * list instance is handed to SavedAdapter.
     */
    public ArrayList<VideoItem> items;
 /**
  * Null until the first ad arrives; at most one ad is held, because onNativeAdLoaded destroys the
  * previous one before replacing it and onDestroy destroys whatever remains.
  */
 public ads.NativeAdHolder nativeAd;
    public CreationActivity() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Runs before super.onCreate; any exception from the broadcast is only printed, so the
            // screen still opens and the query below still runs.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(StorageDirProvider.videoDir)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_arrange_pic_activity);
        try {
            RelativeLayout linearLayout = findViewById(R.id.adsViews);
            // Offline, no ad request is made and the container height is set to zero so the list
            // takes the space; every exception in this block is swallowed, so ad setup can never
            // stop the list from loading.
            if (MyApplication.hasInternet(getApplicationContext())) {
                ads.AdsInitializer.initialize(this, new adinit.AdInitListener() {
                    @Override
                    public void onInitComplete(adinit.AdInitStatus initializationStatus) {
                    }
                });

                loadNativeAd();
            } else {
                linearLayout.getLayoutParams().height = 0;
            }
        } catch (Exception ignored) {
        }
        this.toolbar = findViewById(R.id.toolbar1s);
        setSupportActionBar(this.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.menu_files);
            supportActionBar.setDisplayShowHomeEnabled(false);
        }
        // A fresh start uses the fixed title, while a recreated activity restores the title that
        // onSaveInstanceState stored under actionBarTitle.
        if (savedInstanceState == null) {
            if (this.getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Video Creation");
            }
        } else {
            CharSequence restoredText = (String) savedInstanceState.getCharSequence("actionBarTitle");
            if (this.getSupportActionBar() != null) {
                getSupportActionBar().setTitle(restoredText);
            }
        }
        this.recyclerView = findViewById(R.id.swapRecy);
        this.items = new ArrayList<>();

        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DISPLAY_NAME

        };

        final String order = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        File folder = StorageDirProvider.videoDir;

        // LIKE with wildcards on both sides selects any row whose DATA path contains the folder
        // path anywhere, so files in subfolders of videoDir also match, e.g. folder /x/Videos
        // matches /x/Videos/a.mp4 and /x/Videos/old/b.mp4.
        String selection = MediaStore.Video.Media.DATA + " like '%" + folder.getAbsolutePath() + "%'";
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, order);
        // An empty result skips the loop and leaves items empty, in which case the recycler shows
        // the swapEmpty1 view set below.
        if (cursor.moveToFirst()) {


            // Column indexes are resolved once before the loop; _ID, BUCKET_DISPLAY_NAME and
            // DISPLAY_NAME are in the projection but never read here.
            int temp_duraFile = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int temp_PATH1 = cursor.getColumnIndex(MediaStore.Video.Media.DATA);

            int temp_title = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int temp_datetaken = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            do {
                // Creating video item
                VideoItem videoItem = new VideoItem();
                videoItem.duration = (cursor.getLong(temp_duraFile));
                videoItem.path = (cursor.getString(temp_PATH1));
                videoItem.title = (cursor.getString(temp_title));
                videoItem.dateTaken = (cursor.getLong(temp_datetaken));
                // A MediaStore row can outlive its file, so only paths still present on disk reach
                // the adapter.
                if (new File(videoItem.path).exists()) {
                    this.items.add(videoItem);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        this.recyclerView.setLayoutManager(layoutManager);
        // The empty view must be set before the adapter so the swap between list and placeholder
        // follows the item count.
        this.recyclerView.setEmptyView(findViewById(R.id.swapEmpty1));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.size6))); // item decoration


        SavedAdapter rearrangeAdapter = new SavedAdapter(this, items);
        this.recyclerView.setAdapter(rearrangeAdapter);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Falls back to the app name when getSupportActionBar() returns null, so a title is always saved.
        CharSequence title = this.getSupportActionBar() != null ? (String) this.getSupportActionBar().getTitle() : this.getString(R.string.app_name);
        // The key must match the one read back in onCreate when savedInstanceState is not null.
        outState.putCharSequence("actionBarTitle", title);
        super.onSaveInstanceState(outState);
    }



    /**
     * Both onCreateView overrides only delegate to the superclass and add no behavior.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        return super.onCreateView(parent, name, context, attrs);

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up button is consumed here and does nothing else; returning true stops the
        // superclass from handling it.
        if (id == android.R.id.home) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one native ad request for the native1Ads unit. It registers the listener that fills
     * ad_unified_small and swaps it into fl_adplaceholder, sets start-muted video options, and
     * attaches a failure listener that does nothing. The request goes out last.
     */
    public final void loadNativeAd() {
        ads.NativeAdLoader.NativeAdLoaderBuilder builder = new ads.NativeAdLoader.NativeAdLoaderBuilder(this, this.getResources().getString(R.string.native1Ads));
        builder.forNativeAd(new ads.NativeAdHolder.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(final ads.NativeAdHolder nativeAd) {

                // The ad arrives asynchronously; if the activity is finishing, destroyed or being
                // recreated, the ad is destroyed instead of being attached to a view tree that is
                // going away.
                if ((isDestroyed() || isFinishing() || isChangingConfigurations())) {
                    nativeAd.destroy();
                    return;
                }
                if (CreationActivity.this.nativeAd != null) {
                    CreationActivity.this.nativeAd.destroy();
                }
                CreationActivity.this.nativeAd = nativeAd;

                FrameLayout frameLayout = CreationActivity.this.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_small, null);

                // Views are registered first because the branches below read them back through
                // adView getters such as getBodyView and getIconView.
                NativeMediaBinder.registerMainViews(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action);
                NativeAdExtrasBinder.registerExtraViews(adView, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store);
                // The nested calls bind advertiser, headline and media content in one chain; a
                // null result from the outer call hides the body view, otherwise the body view is
                // made visible and filled with getBody().
                if (NativeMediaContentBinder.bindMediaContent(nativeAd, NativeHeadlineTextBinder.bindHeadline(nativeAd, (TextView) NativeViewFinder.setAdvertiserAndGetHeadline(adView, R.id.ad_advertiser), adView)) == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativeBodyBinder.setBodyVisibility(adView, View.VISIBLE)).setText(nativeAd.getBody());
                }
                // Missing assets are hidden with INVISIBLE, which keeps their layout space; only
                // the icon below uses GONE and gives its space up.
                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    ((Button) NativeCallToActionBinder.setCallToActionVisibility(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
                }
                // The icon is read from a NativeAdImpl field rather than through the holder type,
                // so this cast relies on the loader delivering NativeAdImpl instances.
                NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
                if (nativeAdImpl.icon == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    NativeIconBinder.bindIcon((ImageView) adView.getIconView(), nativeAdImpl.icon.drawable, adView, View.VISIBLE);
                }
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativePriceBinder.setPriceVisibility(adView, View.VISIBLE)).setText(nativeAd.getPrice());
                }
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativeStoreBinder.setStoreVisibility(adView, View.VISIBLE)).setText(nativeAd.getStore());
                }
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    NativeRatingBinder.bindRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
                }
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    NativeAdvertiserBinderText.bindAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
                }
                // Runs after every asset view has been filled or hidden.
                adView.setNativeAd(nativeAd);
                com.google.android.gms.ads.VideoController videoController = nativeAd.getMediaContent().getVideoController();
                // Lifecycle callbacks are attached only when the ad actually carries video.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new CreationAdCallback(CreationActivity.this));
                }
                // Clearing first keeps exactly one ad view in the placeholder when a new ad
                // replaces an earlier one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        NativeAdOptions.NativeAdOptionsBuilder videoOptionsBuilder = new NativeAdOptions.NativeAdOptionsBuilder();
        // Video ads begin muted.
        videoOptionsBuilder.startMuted = true;
        NativeAdOptions videoOptions = new NativeAdOptions(videoOptionsBuilder);
        try {
            // A RemoteException here is only logged, and the listener, build and load steps below
            // still run.
            builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new NativeAdOptionsAdapter(videoOptions), false, 0));
        } catch (RemoteException remoteException) {
            AdLogger.error("Failed to specify native ad options", remoteException);
        }
        // Load failures are ignored, so nothing is added to fl_adplaceholder.
        builder.withAdListener(new ads.AdLoadCallback() {

            @Override
            public void onAdFailedToLoad(ads.AdLoadError loadAdError) {

            }
        });
        ads.NativeAdLoader adLoader = builder.build();
        AdRequestBuilder requestBuilder = new AdRequestBuilder();
        // Adds one device id as a test device for this request.
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.loadAd(new AdRequestWrapper(requestBuilder));
    }

    @Override
    public void onDestroy() {
        // Releases the held ad, if any, before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
