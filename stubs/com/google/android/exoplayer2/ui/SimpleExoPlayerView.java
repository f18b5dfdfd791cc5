package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayerView: a FrameLayout that holds the player (its shutter
 * view, @+id/exo_shutter, is a child in the layout). Nothing is rendered.
 */
public class SimpleExoPlayerView extends FrameLayout {
    public SimpleExoPlayer player;
    public int resizeMode;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored here; ExoPlayer's view renders through the player.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }
}
