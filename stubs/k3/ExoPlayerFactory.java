package k3;

import android.content.Context;

import y4.MediaSourceProvider;

/** Stand-in for ExoPlayer's ExoPlayerFactory: makes a player that keeps its state and renders nothing. */
public class ExoPlayerFactory {

    public static ExoPlayerInstance create(Context context, MediaSourceProvider provider, DefaultLoadControl loadControl) {
        return new ExoPlayerInstance();
    }
}
