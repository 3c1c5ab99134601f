// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

/** Estimates bandwidth; the stand-in estimates nothing. */
public interface BandwidthMeter {
}
