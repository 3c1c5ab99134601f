// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.trackselection;

/** Chooses the tracks a player plays; the stand-in plays no tracks. */
public abstract class TrackSelector {
}
