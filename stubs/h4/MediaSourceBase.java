package h4;

/** Stand-in for ExoPlayer's MediaSource: what a player is prepared with. */
public abstract class MediaSourceBase {
}
