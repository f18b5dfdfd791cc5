package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultDataSourceFactory: reads local files, and HTTP through the upstream factory. */
public class DefaultDataSourceFactory {
    public final DefaultHttpDataSourceFactory upstream;

    /**
     * Context and meter ignored.
     */
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DefaultHttpDataSourceFactory upstream) {
        this.upstream = upstream;
    }
}
