// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.source;

/** Parameter type of Player.EventListener.onTracksChanged; the stand-in never reports tracks. */
public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
