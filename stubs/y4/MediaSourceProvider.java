package y4;

/** Stand-in for ExoPlayer's TrackSelector, which the player is made with. */
public interface MediaSourceProvider {
}
