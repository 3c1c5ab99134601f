// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

/** Which resource a DataSource is to read; the stand-in's media sources read it whole, from the start. */
public final class DataSpec {

    public final Uri uri;
    /** Offset of the first byte to read within the resource. */
    public final long position = 0;
    /** Number of bytes to read: C.LENGTH_UNSET for all bytes to the end. */
    public final long length = C.LENGTH_UNSET;

    /**
     * The library also has constructors that take a position and a length.
     */
    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
