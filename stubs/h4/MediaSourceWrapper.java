package h4;

/** Stand-in for ExoPlayer's LoopingMediaSource: plays the wrapped source over and over. */
public class MediaSourceWrapper extends MediaSourceBase {
    public final MediaSourceBase source;

    public MediaSourceWrapper(MediaSourceBase source) {
        this.source = source;
    }
}
