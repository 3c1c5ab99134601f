// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2;

/** A playback failure; the type the app's Player.EventListener names. The stand-in raises none. */
public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException() {
    }
}
