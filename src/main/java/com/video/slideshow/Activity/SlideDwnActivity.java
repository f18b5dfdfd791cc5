/*
 * Saves a slideshow as an MP4 in two encoder passes while showing a looping animation and, when
 * online, a native ad. onCreate computes the video length from the selected images, writes a
 * concat list of frame images to video.txt and a list repeating the chosen track to audio.txt,
 * then runs a first pass that joins the audio into audio.mp3. That pass's success callback waits
 * for ImageCreatorService to report the frames complete, rebuilds video.txt, and builds a second
 * command combining frames, an optional frame overlay and the audio into the output file. Progress
 * is reported as 0–15 during the first pass and 15–100 during the second. On success the file is
 * media-scanned and SlideShareActivity opens with its path; if either pass fails, a toast is shown
 * and the screen closes.
 */
package com.video.slideshow.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import ads.AdLoadCallback;
import ads.NativeAdLoader;
import app.crypto.AdRequestBuilder;
import app.crypto.AdRequestWrapper;
import ads.AdLoadError;
import ads.AdsInitializer;
import com.google.android.gms.ads.VideoController;
import ads.NativeAdOptions;
import adinit.AdInitStatus;
import adinit.AdInitListener;
import com.google.android.gms.ads.nativead.MediaView;
import ads.NativeAdHolder;
import app.crypto.NativeAdOptionsAdapter;
import app.crypto.NativeAdOptionsParcel;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import com.video.slideshow.Service.ImageCreatorService;

import encoder.EncodeCallback;
import encoder.VideoEncoder;

import callbacks.NativeVideoCallbacks;
import helper.SaveProgressRunnable;

import storage.StorageDirProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SlideDwnActivity extends Activity {
    /**
     * Absolute path of the output MP4 under the video directory, built once in onCreate and then
     * used by the second pass, the media scanner and the share screen.
     */
    public String videoPath;
    public MyApplication application;
    public LottieAnimationView lottieView;
    /**
     * Total video length in seconds: imageDuration times the number of selected images.
     */
    public float videoDuration;
    /**
     * Output of the first pass (audio.mp3 in the audio directory), used as an input of the second
     * pass when music is set.
     */
    public File audioFile;
    /**
     * Concat list of the repeated track (audio.txt), read by the first pass.
     */
    public File audioListFile;
    /**
     * The complete second-pass argument string, stored before it is handed to VideoEncoder.
     */
    public String ffmpegCommand;
    /**
     * The ad currently shown; it is destroyed when replaced by a newer ad or when the screen is
     * destroyed.
     */
    public NativeAdHolder nativeAd;

    /**
     * Requests one native ad and, when it arrives, inflates the large ad layout into
     * fl_adplaceholder; a load failure does nothing, so the placeholder keeps whatever it held.
     */
    public final void loadNativeAd() {
        NativeAdLoader.NativeAdLoaderBuilder builder = new NativeAdLoader.NativeAdLoaderBuilder(this, getResources().getString(R.string.native2Ads));
        builder.forNativeAd(new NativeAdHolder.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAdHolder nativeAd) {
                // An ad that arrives while the screen is finishing, destroyed or being recreated
                // falls through to the destroy call at the end instead of being attached to the
                // layout.
                if (!SlideDwnActivity.this.isDestroyed() && !SlideDwnActivity.this.isFinishing()
                        && !SlideDwnActivity.this.isChangingConfigurations()) {
                    // The previous ad is released before the new one is stored, so only one ad is
                    // held at a time.
                    NativeAdHolder oldAd = SlideDwnActivity.this.nativeAd;
                    if (oldAd != null) {
                        oldAd.destroy();
                    }
                    SlideDwnActivity activity = SlideDwnActivity.this;
                    activity.nativeAd = nativeAd;
                    FrameLayout layout = (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);
                    NativeAdView view = (NativeAdView) SlideDwnActivity.this.getLayoutInflater()
                            .inflate(R.layout.ad_unified_big, null);
                    // Each asset view is registered with the ad view first, because the getters
                    // used below return these registered views and setNativeAd binds them.
                    view.setMediaView((MediaView) view.findViewById(R.id.ad_media));
                    view.setHeadlineView(view.findViewById(R.id.ad_headline));
                    view.setBodyView(view.findViewById(R.id.ad_body));
                    view.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
                    view.setIconView(view.findViewById(R.id.ad_app_icon));
                    view.setPriceView(view.findViewById(R.id.ad_price));
                    view.setStarRatingView(view.findViewById(R.id.ad_stars));
                    view.setStoreView(view.findViewById(R.id.ad_store));
                    view.setAdvertiserView(view.findViewById(R.id.ad_advertiser));
                    ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
                    view.getMediaView().setMediaContent(nativeAd.getMediaContent());
                    // Optional assets follow one rule: a null value hides its view, and a present
                    // value shows the view and fills it.
                    if (nativeAd.getBody() == null) {
                        // INVISIBLE, so the view keeps its space in the layout.
                        view.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        view.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) view.getBodyView()).setText(nativeAd.getBody());
                    }
                    if (nativeAd.getCallToAction() == null) {
                        view.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        view.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }
                    if (nativeAd.getIcon() == null) {
                        // GONE, so a missing icon takes no space.
                        view.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) view.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        view.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.getPrice() == null) {
                        view.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        view.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) view.getPriceView()).setText(nativeAd.getPrice());
                    }
                    if (nativeAd.getStore() == null) {
                        view.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        view.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) view.getStoreView()).setText(nativeAd.getStore());
                    }
                    if (nativeAd.getStarRating() == null) {
                        view.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) view.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                        view.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.getAdvertiser() == null) {
                        view.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) view.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                        view.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // Bound only after every asset view is filled, so the ad view binds the final
                    // content.
                    view.setNativeAd(nativeAd);
                    // Video lifecycle callbacks are attached only when the media actually holds
                    // video.
                    VideoController videoController = nativeAd.getMediaContent().getVideoController();
                    if (videoController.hasVideoContent()) {
                        videoController.setVideoLifecycleCallbacks(new NativeVideoCallbacks(SlideDwnActivity.this));
                    }
                    // Clearing first keeps a single ad view in the placeholder when a later ad
                    // replaces an earlier one.
                    layout.removeAllViews();
                    layout.addView(view);
                    return;
                }
                nativeAd.destroy();
            }
        });
        // Video ads start muted.
        NativeAdOptions videoOptions = new NativeAdOptions.NativeAdOptionsBuilder().setStartMuted(true).build();
        NativeAdOptionsParcel adOptions = new NativeAdOptionsParcel(4, false, -1, false, 1, new NativeAdOptionsAdapter(videoOptions), false, 0);
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdLoadError loadAdError) {}
        });
        NativeAdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequestWrapper(new AdRequestBuilder()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The shared application object holds the selected images, music and durations that every
        // later step reads.
        this.application = MyApplication.instance;
        super.onCreate(bundle);
        setContentView(R.layout.slide_save_activity);
        ((Toolbar) findViewById(R.id.toolbar1s)).setTitle("Video saving... to device");
        (lottieView = (LottieAnimationView) findViewById(R.id.savedLottie2)).setAnimation(R.raw.lottie_anim);
        lottieView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        // The animation repeats without end until the activity finishes.
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        try {
            // Ads are set up only with a connection; any exception during ad setup is caught, so
            // the save continues either way.
            if (MyApplication.hasInternet(getApplicationContext())) {
                AdsInitializer.initialize(this, new AdInitListener() {
                    @Override
                    public void onInitComplete(AdInitStatus initializationStatus) {}
                });
                loadNativeAd();
            }
        } catch (Exception e1) {}
        StorageDirProvider.createDir(StorageDirProvider.appDirectory);
        // The name is BirthdayVideo_ plus the current time to the second, using English month
        // abbreviations, with an .mp4 extension.
        videoPath = new File(StorageDirProvider.videoDir,
                new StringBuilder("BirthdayVideo_")
                .append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date())).append(".mp4")
                .toString()).getAbsolutePath();
        // The length is the sum of the image slots. For example, 6 images at
        // 2.0 s each give 12.0. This value drives the audio repeat count, the "-t" cut and the
        // progress duration in microseconds.
        videoDuration = application.imageDuration * application.selectedImages.size();
        // video.txt is deleted first because appendToVideoFile only appends; each frame image then
        // becomes one line of the form file '<path>'.
        File file = new File(StorageDirProvider.getTempDirectory(this), "video.txt");
        if (file.exists()) {
            file.delete();
        }
        for (int i1 = 0; i1 < this.application.videoImages.size(); i1++) {
            appendToVideoFile(String.format("file '%s'", this.application.videoImages.get(i1)));
        }
        // Files from an earlier run are removed; audio.txt must start empty because the loop below
        // appends to it.
        audioListFile = new File(StorageDirProvider.getTempDirectory(this), "audio.txt");
        (audioFile = new File(StorageDirProvider.getAudioDir(this), "audio.mp3")).delete();
        audioListFile.delete();
        // Repeat the track in the concat list until it covers the whole video
        int i1 = 0;
        // The loop stops once durationMs times i1 reaches the video length in milliseconds, or
        // after 102 lines. For example, a 12.0 s video with a 5000 ms track writes lines at i1 =
        // 0, 1, 2 and 3, and then the check 12000 <= 15000 ends the loop, giving 4 copies. A
        // durationMs of 0 never passes the check, so only the cap ends the loop.
        do {
            // Each apostrophe in the path becomes '\'' so that the single-quoted concat line stays
            // well formed.
            String s = String.format("file '%s'", this.application.musicData.path.replace("'", "'\\''"));
            if (!StorageDirProvider.getTempDirectory(this).exists()) {
                StorageDirProvider.getTempDirectory(this).mkdirs();
            }
            File file1 = new File(StorageDirProvider.getTempDirectory(this), "audio.txt");
            if (!file1.exists()) {
                try {
                    file1.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(file1, true));
                writer.append(s);
                writer.newLine();
                writer.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } while (!(videoDuration * 1000.0F <= this.application.musicData.durationMs * i1) && ++i1 <= 101);
        // First pass: a stream-copy concat of the audio list into audioFile.
        String s = new StringBuilder("-f concat -safe 0 -i ").append(audioListFile.getAbsolutePath())
                .append(" -c copy -preset ultrafast -ac 2 ").append(audioFile.getAbsolutePath()).toString();
        // 12.0 s becomes 12,000,000 µs; both passes use this as the total for progress.
        long durationMicros = (long) (videoDuration * 1E06F);
        VideoEncoder.execute(s, durationMicros, new EncodeCallback() {
            @Override
            public void onProgress(float f) {
                SlideDwnActivity activity = SlideDwnActivity.this;
                // The first pass fills 0–15: an f of 0.5 gives 50 * 15 / 100 = 7.5, which the cast
                // makes 7.
                activity.runOnUiThread(new SaveProgressRunnable(activity, (int) ((int) (f * 100.0F) * 15.0F / 100.0F)));
            }

            @Override
            public void onSuccess() {
                // Asks the media scanner to index the joined audio file.
                SlideDwnActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(SlideDwnActivity.this.audioFile)));
                // Wait until the image service has finished writing the frames
                while (!ImageCreatorService.isImageComplete) {}
                // video.txt is deleted and rebuilt from videoImages as the list stands once the
                // frames are complete; deleting it avoids doubling the lines written in onCreate.
                File file2 = new File(StorageDirProvider.getTempDirectory(SlideDwnActivity.this), "video.txt");
                if (file2.exists()) {
                    file2.delete();
                }
                for (int i2 = 0; i2 < SlideDwnActivity.this.application.videoImages.size(); i2++) {
                    SlideDwnActivity activity = SlideDwnActivity.this;
                    activity.appendToVideoFile(String.format("file '%s'", activity.application.videoImages.get(i2)));
                }
                File file3 = new File(StorageDirProvider.getTempDirectory(SlideDwnActivity.this), "video.txt");
                SlideDwnActivity activity = SlideDwnActivity.this;
                MyApplication application = activity.application;
                StringBuilder builder;
                String s1;
                // Without music, only the frames are encoded, with output at 30 fps. The input
                // rate is 30 / imageDuration, so 2.0 s per image gives 15.0.
                if (application.musicData == null) {
                    builder = new StringBuilder("-r ");
                    builder.append(30.0F / SlideDwnActivity.this.application.imageDuration);
                    builder.append(" -f concat -safe 0 -i ");
                    builder.append(file3.getAbsolutePath());
                    s1 = " -r 30 -c:v libx264 -preset ultrafast -pix_fmt yuv420p ";
                } else {
                    String s2;
                    // A frame value other than -1 adds the frame file as a second input, overlaid
                    // at 0:0 on the slides, with the audio as a third input.
                    if (application.frame != -1) {
                        builder = new StringBuilder("-r ");
                        builder.append(30.0F / SlideDwnActivity.this.application.imageDuration);
                        builder.append(" -f concat -safe 0 -i ");
                        builder.append(file3.getAbsolutePath());
                        builder.append(" -i ");
                        builder.append(StorageDirProvider.getFrameFile(SlideDwnActivity.this).getAbsolutePath());
                        builder.append(" -i ");
                        builder.append(SlideDwnActivity.this.audioFile.getAbsolutePath());
                        builder.append(" -filter_complex overlay=0:0 -strict experimental -r ");
                        builder.append(30.0F / SlideDwnActivity.this.application.imageDuration);
                        s2 = " -t ";
                    } else {
                        builder = new StringBuilder("-r ");
                        builder.append(30.0F / SlideDwnActivity.this.application.imageDuration);
                        builder.append(" -f concat -safe 0 -i ");
                        builder.append(file3.getAbsolutePath());
                        builder.append(" -i ");
                        builder.append(SlideDwnActivity.this.audioFile.getAbsolutePath());
                        s2 = " -strict experimental -r 30 -t ";
                    }
                    // With music, -t cuts the output at videoDuration seconds; when the loop above
                    // ended on its length check, the repeated audio is at least that long.
                    builder.append(s2);
                    builder.append(SlideDwnActivity.this.videoDuration);
                    s1 = " -c:v libx264 -preset ultrafast -pix_fmt yuv420p -ac 2 ";
                }
                // Appends the encoder settings and the output path; the stored string is exactly
                // what the second pass runs.
                activity.ffmpegCommand = builder.append(s1).append(SlideDwnActivity.this.videoPath).toString();
                VideoEncoder.execute(SlideDwnActivity.this.ffmpegCommand, durationMicros, new EncodeCallback() {
                    @Override
                    public void onProgress(float f) {
                        SlideDwnActivity activity = SlideDwnActivity.this;
                        // The second pass fills 15–100: an f of 0.5 gives (int)(50 * 85 / 100.0) =
                        // 42, and adding 15 gives 57.
                        activity.runOnUiThread(new SaveProgressRunnable(activity, (int) ((int) (f * 100.0F) * 85.0F / 100.0F) + 15));
                    }

                    @Override
                    public void onFailure() {
                        // On failure the screen closes without starting
                        // the share screen.
                        Toast.makeText(SlideDwnActivity.this, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                        SlideDwnActivity.this.finish();
                    }

                    @Override
                    public void onSuccess() {
                        // The finished video is scanned so media apps list it; the share screen
                        // then opens with the path in EXTRA_TEXT, and this screen finishes.
                        SlideDwnActivity activity;
                        (activity = SlideDwnActivity.this).new MediaScanner(activity.getApplicationContext(),
                                new File(SlideDwnActivity.this.videoPath));
                        Intent intent = new Intent(SlideDwnActivity.this, SlideShareActivity.class);
                        // CLEAR_TOP removes any activities above an existing SlideShareActivity in
                        // the task, instead of stacking another copy on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("android.intent.extra.TEXT", SlideDwnActivity.this.videoPath);
                        SlideDwnActivity.this.startActivity(intent);
                        SlideDwnActivity.this.finish();
                    }
                });
            }

            @Override
            public void onFailure() {
                // A failed audio pass closes the screen before the video pass is ever started.
                Toast.makeText(SlideDwnActivity.this, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                SlideDwnActivity.this.finish();
            }
        });
    }

    /**
     * Appends one line to video.txt in the temp directory, creating the directory and file when
     * missing. The writer opens in append mode and closes after each line, so a caller must delete
     * the file to start a fresh list. A write error is printed and that line is lost.
     */
    public void appendToVideoFile(String s) {
        if (!StorageDirProvider.getTempDirectory(this).exists()) {
            StorageDirProvider.getTempDirectory(this).mkdirs();
        }
        File file = new File(StorageDirProvider.getTempDirectory(this), "video.txt");
        Log.d("FFMPEG", "File append " + s);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
            writer.append(s);
            writer.newLine();
            writer.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed: super is not called, so the screen stays open and only shows a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SlideDwnActivity.this, "Do not back/close/pause/resume this screen until video created.",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the shown ad together with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Scans one file in three steps: the constructor connects, the connected callback requests the
     * scan, and the completion callback disconnects.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String path;
        public MediaScannerConnection connection;

        public MediaScanner(Context context, File file) {
            path = file.getAbsolutePath();
            (connection = new MediaScannerConnection(context, this)).connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            connection.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String s, Uri uri) {
            connection.disconnect();
        }
    }
}
