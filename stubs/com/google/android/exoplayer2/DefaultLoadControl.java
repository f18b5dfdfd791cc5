package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's DefaultLoadControl (the buffering policy); the stand-in player buffers nothing. */
public class DefaultLoadControl {
}
