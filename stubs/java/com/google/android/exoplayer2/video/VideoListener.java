// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.video;

/** Video events; the stand-in reports the size of the surface the player view gives it. */
public interface VideoListener {

    default void onSurfaceSizeChanged(int width, int height) {
    }
}
