// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Makes data sources that read http(s) URIs through the base factory's data sources, and file:// and
 * scheme-less URIs locally. The listener is not called.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener listener,
                                    DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new SchemeDataSource(baseDataSourceFactory);
    }
}
