// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.trackselection;

/** A choice of tracks; the stand-in plays no tracks. */
public interface TrackSelection {

    /** Builds track selections. */
    interface Factory {
    }
}
