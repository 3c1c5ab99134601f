// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Makes data sources that read http(s) URIs through the base factory's data sources, and file://,
 * scheme-less and content:// URIs locally (java.io / ContentResolver). The listener is not called.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener listener,
                                    DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new SchemeDataSource(context, baseDataSourceFactory);
    }
}
