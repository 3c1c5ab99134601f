// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/** A media source for one URI read through a DataSource from the given factory. */
public abstract class BaseMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    /**
     * ExoPlayer's BaseMediaSource constructor takes no arguments; this stub's needs a URI and a
     * factory, throwing NullPointerException if either is null.
     */
    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        if (uri == null || dataSourceFactory == null) {
            throw new NullPointerException("uri and dataSourceFactory are required");
        }
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public long readMedia() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(new DataSpec(uri));
            byte[] buffer = new byte[64 * 1024];
            long total = 0;
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                total += read;
            }
            return total;
        } finally {
            dataSource.close();
        }
    }
}
