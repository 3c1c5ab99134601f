// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in helper (not ExoPlayer API): a DataSource over a java.io InputStream. */
abstract class StreamDataSource implements DataSource {

    private Uri uri;
    private InputStream stream;
    private long bytesRemaining;

    /**
     * Called by open() with the stream at the start of the resource and its length (C.LENGTH_UNSET if
     * unknown); reading stops there. Returns that length.
     */
    protected final long begin(DataSpec dataSpec, InputStream in, long totalLength) {
        uri = dataSpec.uri;
        stream = in;
        bytesRemaining = totalLength;
        return totalLength;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (stream == null) {
            throw new IOException("not open");
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(bytesRemaining, readLength);
        int read = stream.read(buffer, offset, toRead);
        if (read == -1) {
            if (bytesRemaining != C.LENGTH_UNSET) {
                throw new EOFException("the resource ended " + bytesRemaining + " bytes early");
            }
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        InputStream in = stream;
        stream = null;
        uri = null;
        try {
            if (in != null) {
                in.close();
            }
        } finally {
            onClosed();
        }
    }

    /** Frees what open() took besides the stream. */
    protected void onClosed() {
    }
}
