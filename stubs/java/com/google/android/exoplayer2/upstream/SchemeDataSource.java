// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * Stand-in helper (not ExoPlayer API): picks the data source by URI scheme: http and https go to the
 * base factory's data source, file:// and scheme-less paths are read locally.
 */
final class SchemeDataSource implements DataSource {

    private final DataSource.Factory baseDataSourceFactory;
    private DataSource current;

    SchemeDataSource(DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        if (current != null) {
            throw new IOException("already open");
        }
        String scheme = dataSpec.uri.getScheme();
        // The library sends every unrecognised scheme to the base source, but here only http and
        // https go there.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            if (baseDataSourceFactory == null) {
                throw new IOException("no data source for " + dataSpec.uri);
            }
            current = baseDataSourceFactory.createDataSource();
        } else {
            current = new LocalDataSource();
        }
        return current.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (current == null) {
            throw new IOException("not open");
        }
        return current.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return current == null ? null : current.getUri();
    }

    @Override
    public void close() throws IOException {
        DataSource source = current;
        current = null;
        if (source != null) {
            source.close();
        }
    }
}
