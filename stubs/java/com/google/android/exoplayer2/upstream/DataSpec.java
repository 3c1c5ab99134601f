// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

/** Which bytes of which resource a DataSource is to read. */
public final class DataSpec {

    public final Uri uri;
    /** Offset of the first byte to read within the resource. */
    public final long absoluteStreamPosition;
    /** Same as absoluteStreamPosition. */
    public final long position;
    /** Number of bytes to read, or C.LENGTH_UNSET for all bytes to the end. */
    public final long length;
    public final String key;

    /** The whole resource. */
    public DataSpec(Uri uri) {
        this(uri, 0, C.LENGTH_UNSET, null);
    }

    public DataSpec(Uri uri, long absoluteStreamPosition, long length, String key) {
        if (absoluteStreamPosition < 0 || (length <= 0 && length != C.LENGTH_UNSET)) {
            throw new IllegalArgumentException("position " + absoluteStreamPosition + ", length " + length);
        }
        this.uri = uri;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = absoluteStreamPosition;
        this.length = length;
        this.key = key;
    }

    @Override
    public String toString() {
        return "DataSpec[" + uri + ", " + position + ", " + length + ", " + key + "]";
    }
}
