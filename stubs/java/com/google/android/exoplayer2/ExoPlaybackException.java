// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2;

import java.io.IOException;

/** A playback failure; the stand-in raises it when the media cannot be read. getCause() is the source error. */
public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /** The media source failed to load (e.g. the data source could not be opened or read). */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }

    /** An unexpected runtime error while loading. */
    public static ExoPlaybackException createForUnexpected(RuntimeException cause) {
        return new ExoPlaybackException(cause);
    }
}
