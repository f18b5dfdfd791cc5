package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's DefaultBandwidthMeter (a transfer listener); nothing is measured here. */
public class DefaultBandwidthMeter {
}
