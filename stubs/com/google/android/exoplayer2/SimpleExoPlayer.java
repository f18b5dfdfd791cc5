package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer. There is no renderer here: the player only keeps its
 * state (source, play-when-ready, repeat mode, window and position, released).
 */
public class SimpleExoPlayer {
    public MediaSource source;
    public boolean playWhenReady;
    public boolean playbackEnabled = true;
    public int repeatMode;
    public int windowIndex;
    public long positionMs;
    public boolean released;

    /**
     * Nothing is loaded: the source is stored and playback returns to window 0 at position 0,
     * where ExoPlayer would start buffering it.
     */
    public void prepare(MediaSource source) {
        this.source = source;
        windowIndex = 0;
        positionMs = 0;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setPlaybackEnabled(boolean enabled) {
        playbackEnabled = enabled;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public void release() {
        released = true;
        playWhenReady = false;
    }
}
