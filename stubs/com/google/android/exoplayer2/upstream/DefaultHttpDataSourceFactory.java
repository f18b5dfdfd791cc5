package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's DefaultHttpDataSourceFactory: HTTP requests with the given user agent. */
public class DefaultHttpDataSourceFactory {
    public final String userAgent;

    /**
     * Meter ignored here.
     */
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }
}
