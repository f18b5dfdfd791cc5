package p3;

/** Stand-in for ExoPlayer's DefaultExtractorsFactory (the container parsers). */
public class DefaultExtractorsFactory {
}
