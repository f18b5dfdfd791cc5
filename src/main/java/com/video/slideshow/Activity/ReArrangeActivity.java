/*
 * Lets the user reorder the items of a ReorderAdapter by dragging them in a two-column grid, with
 * the same native ad loading and binding flow as the video list screen. onCreate sets
 * MyApplication.isRearranging and records whether it was opened with extra_from_preview. It then
 * attaches an ItemTouchHelper driven by ItemMoveCallback. Each drag step swaps two adapter items,
 * lowers the shared minChangedPosition and sets isOrderChanged, and the whole grid is rebound when
 * a drag ends and on every resume. finishAndReturn clears isRearranging and then returns RESULT_OK
 * to the caller or starts Slide2Activity, depending on fromPreview.
 */
package com.video.slideshow.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.Menu;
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import com.video.slideshow.Views.EmptyRecyclerView;

import app.adapter.ReorderAdapter;

import ads.NativeAdOptions;

import androidx.appcompat.app.AppCompatActivity;

import app.crypto.AdRequestBuilder;
import app.crypto.AdRequestWrapper;
import app.crypto.NativeAdOptionsParcel;
import app.crypto.NativeAdImpl;
import app.crypto.NativeAdOptionsAdapter;

import adlog.AdLogger;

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
import slideshow.tools.ReArrangeAdCallback;

import java.util.Objects;

public class ReArrangeActivity extends AppCompatActivity {
    /**
     * Shared application instance; this screen writes its isRearranging and minChangedPosition
     * fields and the static isOrderChanged.
     */
    public MyApplication app;
    public ReorderAdapter adapter;
    public EmptyRecyclerView recyclerView;
    public Toolbar toolbar;
    public ads.NativeAdHolder nativeAd;
    /**
     * True when the launching intent has extra_from_preview; only the extra's presence is checked,
     * not its value. It chooses how finishAndReturn leaves and whether Back goes through it.
     */
    public boolean fromPreview = false;

    /**
     * Created at field initialization, so it already exists when onCreate attaches it to the
     * ItemTouchHelper.
     */
    public ItemTouchHelper.Callback touchCallback = new ItemMoveCallback();

    public ReArrangeActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_arrange_pic_activity);

        final Intent currentIntent = this.getIntent();
        fromPreview = currentIntent.hasExtra("extra_from_preview");

        app = MyApplication.instance;
        // Set on every creation and cleared only in finishAndReturn.
        app.isRearranging = true;
        try {

            RelativeLayout linearLayout = findViewById(R.id.adsViews);
            // Offline, no ad request is made and the ad container height is set to zero; any
            // exception in this block is swallowed so the grid setup below always runs.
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
        // A fresh start titles the screen with the ri_swap string, while recreation restores the
        // saved actionBarTitle.
        if (savedInstanceState == null) {
            CharSequence title = this.getString(R.string.ri_swap);
            if (this.getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        } else {
            CharSequence restoredText = (String) savedInstanceState.getCharSequence("actionBarTitle");
            if (this.getSupportActionBar() != null) {
                getSupportActionBar().setTitle(restoredText);
            }
        }
        this.recyclerView = findViewById(R.id.swapRecy);

        // Two columns, vertical, and the layout is not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // The adapter is given only the activity; no item list is passed from this screen.
        adapter = new ReorderAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setEmptyView(findViewById(R.id.swapEmpty1));
        recyclerView.setAdapter(adapter);

        // Attaching the helper is what makes the grid draggable, and touchCallback decides which
        // moves are allowed.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(touchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);


        // requireNonNull throws if setSupportActionBar left no action bar, so the toolbar1s view
        // must exist in the layout.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        CharSequence title = this.getSupportActionBar() != null ? (String) this.getSupportActionBar().getTitle() : this.getString(R.string.app_name);
        outState.putCharSequence("actionBarTitle", title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared allmn1 menu is inflated and menDeleteAll removed, leaving menDone as the item
        // this screen reacts to.
        getMenuInflater().inflate(R.menu.allmn1, menu);
        menu.removeItem(R.id.menDeleteAll);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        // Releases the held ad, if any, before teardown.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Done leaves through finishAndReturn; the call still falls through to the superclass
        // afterwards.
        if (id == R.id.menDone) {

            finishAndReturn();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * isRearranging is cleared before leaving by either path. With fromPreview, RESULT_OK is set
     * before finish so the launching activity receives it; otherwise Slide2Activity is started and
     * this screen finishes.
     */
    public final void finishAndReturn() {
        app.isRearranging = false;
        if (fromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(ReArrangeActivity.this, Slide2Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from preview, Back also goes through finishAndReturn so the caller still receives
        // RESULT_OK; otherwise Back behaves as usual.
        if (fromPreview) {
            finishAndReturn();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Drag-only touch callback: onMove accepts every target and the reordering itself happens in
     * onMoved.
     */
    public class ItemMoveCallback extends ItemTouchHelper.Callback {

        @Override
        public void onMoved(RecyclerView view, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            // Uses the holders' current adapter positions, which already reflect earlier swaps
            // made during the same drag.
            adapter.swapItems(viewHolder.getAdapterPosition(), target.getAdapterPosition());

            // Keeps the lowest index touched by any move. Example: with minChangedPosition at 5, a
            // move from 3 to 2 sets it to 2, and a later move from 6 to 7 leaves it at 2.
            app.minChangedPosition = Math.min(app.minChangedPosition, Math.min(fromPos, toPos));
            MyApplication.isOrderChanged = true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The idle state follows each drag, so this runs once when a drag ends, the
            // same call onResume makes.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getMovementFlags(RecyclerView view, RecyclerView.ViewHolder viewHolder) {
            // drag flags up, down, start and end; no swipe
            return 3342336;
        }

        @Override
        public boolean onMove(RecyclerView view, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
            // Returning true accepts every drop target, so the helper calls onMoved for each item
            // the dragged view passes over.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    }


    /**
     * Same request as on the video list screen: the native1Ads unit, a listener that fills
     * ad_unified_small and swaps it into fl_adplaceholder, start-muted video options, an ignored
     * failure listener, and finally the load call.
     */
    public final void loadNativeAd() {
        ads.NativeAdLoader.NativeAdLoaderBuilder builder = new ads.NativeAdLoader.NativeAdLoaderBuilder(this, this.getResources().getString(R.string.native1Ads));
        builder.forNativeAd(new ads.NativeAdHolder.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(final ads.NativeAdHolder nativeAd) {
                // The ad arrives asynchronously; if the activity is finishing, destroyed or being
                // recreated, the ad is destroyed rather than shown.
                if ((isDestroyed() || isFinishing() || isChangingConfigurations())) {
                    nativeAd.destroy();
                    return;
                }
                // Only one ad is held at a time, so the previous ad is destroyed before the field
                // is replaced.
                if (ReArrangeActivity.this.nativeAd != null) {
                    ReArrangeActivity.this.nativeAd.destroy();
                }
                ReArrangeActivity.this.nativeAd = nativeAd;

                FrameLayout frameLayout = ReArrangeActivity.this.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_small, null);

                NativeMediaBinder.registerMainViews(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action);
                NativeAdExtrasBinder.registerExtraViews(adView, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store);
                // A null result from the chained advertiser, headline and media binding hides the
                // body view; otherwise the body view is made visible and filled with getBody().
                if (NativeMediaContentBinder.bindMediaContent(nativeAd, NativeHeadlineTextBinder.bindHeadline(nativeAd, (TextView) NativeViewFinder.setAdvertiserAndGetHeadline(adView, R.id.ad_advertiser), adView)) == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativeBodyBinder.setBodyVisibility(adView, View.VISIBLE)).setText(nativeAd.getBody());
                }
                // Missing assets use INVISIBLE, which keeps their layout space; only the icon uses
                // GONE.
                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    ((Button) NativeCallToActionBinder.setCallToActionVisibility(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
                }
                // The icon is read from a NativeAdImpl field, so this cast relies on the loader
                // delivering NativeAdImpl instances.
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
                // Lifecycle callbacks are attached only when the ad has video content.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new ReArrangeAdCallback(ReArrangeActivity.this));
                }
                // Clearing first keeps a single ad view in the placeholder when ads are replaced.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        NativeAdOptions.NativeAdOptionsBuilder videoOptionsBuilder = new NativeAdOptions.NativeAdOptionsBuilder();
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
    public void onResume() {
        // On each resume, including after returning from other screens, the whole grid is rebound
        // below.
        super.onResume();
        super.onRestart();


        // Notify any registered observers that the data set has changed, so every item is rebound.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


}
