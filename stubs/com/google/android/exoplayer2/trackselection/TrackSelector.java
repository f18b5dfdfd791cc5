package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer's TrackSelector, which the player is made with. */
public interface TrackSelector {
}
