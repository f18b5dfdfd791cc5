package h4;

import android.net.Uri;
import android.os.Handler;

import b5.CacheDataSourceFactory;
import p3.DefaultExtractorsFactory;

/** Stand-in for ExoPlayer's ExtractorMediaSource: a media file read from its URI. */
public class ProgressiveMediaSource extends MediaSourceBase {
    public final Uri uri;
    public final CacheDataSourceFactory dataSourceFactory;

    public ProgressiveMediaSource(Uri uri, CacheDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractors,
                                  Handler handler, Object listener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
