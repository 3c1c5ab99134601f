// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.source;

import java.io.IOException;

/** Media the player can prepare. */
public interface MediaSource {

    /**
     * Stand-in hook, not ExoPlayer API (the player calls it on prepare): opens the media through the
     * DataSource the source was given, reads it to the end, closes it, and returns the number of bytes read.
     */
    long readMedia() throws IOException;
}
