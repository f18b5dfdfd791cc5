package b5;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultDataSourceFactory: reads local files, and HTTP through the upstream factory. */
public class CacheDataSourceFactory {
    public final HttpDataSourceFactory upstream;

    public CacheDataSourceFactory(Context context, PlayerTransferListener listener, HttpDataSourceFactory upstream) {
        this.upstream = upstream;
    }
}
