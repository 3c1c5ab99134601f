// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.extractor;

/** Builds container extractors. The stand-in extracts nothing. */
public interface ExtractorsFactory {
}
