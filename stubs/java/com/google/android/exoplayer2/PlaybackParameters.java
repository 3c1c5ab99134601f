// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2;

/** Playback speed. */
public final class PlaybackParameters {

    public final float speed;

    public PlaybackParameters(float speed) {
        if (!(speed > 0)) {
            throw new IllegalArgumentException("speed must be > 0: " + speed);
        }
        this.speed = speed;
    }
}
