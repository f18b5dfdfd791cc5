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

import f5.q_2;

import g.h_2;

import app.crypto.dn;
import app.crypto.en;
import app.crypto.hq;
import app.crypto.jn;
import app.crypto.sy;
import app.crypto.wn;

import m5.r0_2;

import slideshow.tools.NativeAdExtrasBinder;
import slideshow.tools.NativeAdvertiserBinder;
import slideshow.tools.NativeAdvertiserBinderText;
import slideshow.tools.NativeAdvertiserResolver;
import slideshow.tools.NativeCallToActionBinder;
import slideshow.tools.NativeHeadlineBinder;
import slideshow.tools.NativeIconBinder;
import slideshow.tools.NativeMediaBinder;
import slideshow.tools.NativePriceBinder;
import slideshow.tools.NativeRatingBinder;
import slideshow.tools.NativeStoreBinder;
import slideshow.tools.NativeViewFinder;
import slideshow.tools.ReArrangeAdCallback;

import java.util.Objects;

/**
 * Shows the items in a two-column grid where they can be dragged into a new order. It records the
 * lowest moved position and an "order changed" flag in MyApplication.
 */
public class ReArrangeActivity extends h_2 {
    public MyApplication app;
    public ReorderAdapter adapter;
    public EmptyRecyclerView recyclerView;
    public Toolbar toolbar;
    public r5.b_2 nativeAd;
    public boolean fromPreview = false;

    /**
     * Drag-only callback; each move step swaps adapter items and updates the change markers.
     */
    public ItemTouchHelper.Callback touchCallback = new ItemMoveCallback();

    public ReArrangeActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_arrange_pic_activity);

        final Intent currentIntent = this.getIntent();
        // Only the presence of the extra matters; its value is never read.
        fromPreview = currentIntent.hasExtra("extra_from_preview");

        app = MyApplication.instance;
        // This class clears the flag only in finishAndReturn, so leaving by another path keeps it
        // set.
        app.isRearranging = true;
        try {

            RelativeLayout linearLayout = findViewById(R.id.adsViews);
            if (MyApplication.canShowAds(getApplicationContext())) {
                f5.m_2.a(this, new j5.c_2() {
                    @Override
                    public void a(j5.b_2 initializationStatus) {
                    }
                });
                loadNativeAd();
            } else {
                linearLayout.getLayoutParams().height = 0;
            }
        } catch (Exception ignored) {
        }
        this.toolbar = findViewById(R.id.toolbar1s);
        E(this.toolbar);
        g.a_2 supportActionBar = C();

        if (supportActionBar != null) {
            supportActionBar.o(R.drawable.menu_files);
            supportActionBar.n(false);
        }
        if (savedInstanceState == null) {
            CharSequence title = this.getString(R.string.ri_swap);
            if (this.C() != null) {
                C().r(title);
            }
        } else {
            CharSequence restoredText = (String) savedInstanceState.getCharSequence("actionBarTitle");
            if (this.C() != null) {
                C().r(restoredText);
            }
        }
        this.recyclerView = findViewById(R.id.swapRecy);

        // Two columns; orientation 1 is vertical, and the layout is not reversed.
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(this, 2, 1, false);
        adapter = new ReorderAdapter(this);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setEmptyView(findViewById(R.id.swapEmpty1));
        recyclerView.setAdapter(adapter);

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(touchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);


        Objects.requireNonNull(C()).p(true);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        CharSequence title = this.C() != null ? (String) this.C().f() : this.getString(R.string.app_name);
        outState.putCharSequence("actionBarTitle", title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.allmn1, menu);
        // The shared menu also inflates a delete-all item, which this screen removes.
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
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After Done, the call still falls through to super.
        if (id == R.id.menDone) {

            finishAndReturn();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the rearranging flag, then either reports RESULT_OK to the preview caller or opens
     * Slide2Activity, finishing this activity in both cases.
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
        // When opened from the preview, back behaves like Done, so the caller still receives
        // RESULT_OK.
        if (fromPreview) {
            finishAndReturn();
        } else {
            m.b();
        }

    }

    public class ItemMoveCallback extends ItemTouchHelper.Callback {

        @Override
        public void onMoved(RecyclerView view, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            adapter.swapItems(viewHolder.f(), target.f());

            // Keeps the smallest index touched by any move. For example, starting from 7, moves
            // 5→4 then 4→3 leave it at 3. It is never reset here.
            app.minChangedPosition = Math.min(app.minChangedPosition, Math.min(fromPos, toPos));
            // A static flag, set on the first move and left set.
            MyApplication.isOrderChanged = true;
        }

        @Override
        public void j(RecyclerView.ViewHolder viewHolder, int actionState) {
            // State 0 is ItemTouchHelper's idle state, so this runs once when a drag ends, the
            // same call onResume makes.
            if (actionState == 0) {
                adapter.a.b();
            }
        }

        /**
         * 3342336 is 0x33 shifted left by 16 bits, which places the flags in the drag-state byte
         * and leaves the swipe and idle bytes zero.
         */
        @Override
        public int e(RecyclerView view, RecyclerView.ViewHolder viewHolder) {
            // drag flags up, down, start and end; no swipe
            return 3342336;
        }

        @Override
        public boolean h(RecyclerView view, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void k(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    }


    /**
     * Same loading and binding flow as in CreationActivity. The only difference is that the video
     * callback receives this activity.
     */
    public final void loadNativeAd() {
        f5.d_2.a_2 builder = new f5.d_2.a_2(this, this.getResources().getString(R.string.native1Ads));
        builder.b(new r5.b_2.c_2() {
            @Override
            public void a(final r5.b_2 nativeAd) {
                // A late ad is destroyed rather than attached to an activity that is leaving.
                if ((isDestroyed() || isFinishing() || isChangingConfigurations())) {
                    nativeAd.a();
                    return;
                }
                // Only one ad is held; the old one is released before the new one is stored.
                if (ReArrangeActivity.this.nativeAd != null) {
                    ReArrangeActivity.this.nativeAd.a();
                }
                ReArrangeActivity.this.nativeAd = nativeAd;

                FrameLayout frameLayout = ReArrangeActivity.this.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_small, null);

                NativeMediaBinder.bindLayout(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action);
                NativeAdExtrasBinder.bindAssets(adView, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store);
                if (NativeAdvertiserBinder.bindMediaContent(nativeAd, NativeAdvertiserResolver.bindMedia(nativeAd, (TextView) NativeViewFinder.bindHeadlineView(adView, R.id.ad_advertiser), adView)) == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativeHeadlineBinder.bindBody(adView, 0)).setText(nativeAd.c());
                }
                if (nativeAd.d() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    ((Button) NativeCallToActionBinder.bindCallToAction(adView, 0)).setText(nativeAd.d());
                }
                sy nativeAdImpl = (sy) nativeAd;
                if (nativeAdImpl.c == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    NativeIconBinder.bindIcon((ImageView) adView.getIconView(), nativeAdImpl.c.b, adView, 0);
                }
                if (nativeAd.g() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativePriceBinder.bindPrice(adView, 0)).setText(nativeAd.g());
                }
                if (nativeAd.i() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativeStoreBinder.bindStore(adView, 0)).setText(nativeAd.i());
                }
                if (nativeAd.h() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    NativeRatingBinder.bindRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, 0);
                }
                if (nativeAd.b() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    NativeAdvertiserBinderText.bindAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, 0);
                }
                adView.setNativeAd(nativeAd);
                com.google.android.gms.ads.c_2 mVideoController = ((jn) nativeAd.f()).a();
                if (mVideoController.a()) {
                    mVideoController.b(new ReArrangeAdCallback(ReArrangeActivity.this));
                }
                // Replacing the placeholder's children keeps a single ad view even after repeated
                // loads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        q_2.a_2 videoOptionsBuilder = new q_2.a_2();
        videoOptionsBuilder.a = true;
        q_2 videoOptions = new q_2(videoOptionsBuilder);
        try {
            // A RemoteException is only logged, and loading continues without these options.
            builder.b.v3(new hq(4, false, -1, false, 1, new wn(videoOptions), false, 0));
        } catch (RemoteException remoteException) {
            r0_2.k("Failed to specify native ad options", remoteException);
        }
        // Load failures are ignored; the placeholder keeps its current content.
        builder.c(new f5.b_2() {

            @Override
            public void c(f5.k_2 loadAdErrors) {

            }
        });
        f5.d_2 adLoader = builder.a();
        dn builder2 = new dn();
        builder2.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.a(new en(builder2));
    }

    /**
     * The adapter is null-checked because onCreate may not have reached its creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        super.onRestart();


        // Notify any registered observers that the data set has changed, so every item is rebound.
        if (adapter != null)
            adapter.a.b();
    }


}
