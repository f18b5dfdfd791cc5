package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer's DefaultExtractorsFactory (the container parsers). */
public class DefaultExtractorsFactory {
}
