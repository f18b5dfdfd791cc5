package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/** Stand-in for ExoPlayer's ExoPlayerFactory: makes a player that keeps its state and renders nothing. */
public class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, DefaultLoadControl loadControl) {
        // The context, track selector and load control are ignored.
        return new SimpleExoPlayer();
    }
}
