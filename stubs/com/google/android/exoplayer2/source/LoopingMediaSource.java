package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer's LoopingMediaSource: plays the wrapped source over and over. */
public class LoopingMediaSource extends MediaSource {
    public final MediaSource source;

    public LoopingMediaSource(MediaSource source) {
        this.source = source;
    }
}
