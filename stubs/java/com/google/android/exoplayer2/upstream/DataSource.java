// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/** Reads the bytes of one resource: open, read until C.RESULT_END_OF_INPUT, close. */
public interface DataSource {

    /** Makes data sources. */
    interface Factory {
        DataSource createDataSource();
    }

    /**
     * Opens the resource at dataSpec.uri from dataSpec.position. Returns the number of bytes that can be
     * read (dataSpec.length if that is set), or C.LENGTH_UNSET if unknown.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Reads up to readLength bytes into buffer at offset; blocks until at least one byte is read.
     * Returns the number read, or C.RESULT_END_OF_INPUT at the end.
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    /** The URI being read, or null when not open. */
    Uri getUri();

    /** Closes the resource; safe to call when open failed or was never called. */
    void close() throws IOException;
}
