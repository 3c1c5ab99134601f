// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2;

/** Buffering policy of a player. The stand-in has no buffer, so there is nothing to control. */
public interface LoadControl {
}
