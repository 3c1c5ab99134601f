// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

/** Makes data sources that read http(s) URIs with HttpURLConnection. The listener is not called. */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    /** Connect and read timeouts when none are given. */
    private static final int DEFAULT_TIMEOUT_MILLIS = 8000;

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
        this(userAgent, listener, DEFAULT_TIMEOUT_MILLIS, DEFAULT_TIMEOUT_MILLIS, false);
    }

    /**
     * allowCrossProtocolRedirects is ignored here, and HttpURLConnection never follows http-https
     * redirects.
     */
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis,
                                        int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    @Override
    public DataSource createDataSource() {
        return new HttpUrlDataSource(userAgent, connectTimeoutMillis, readTimeoutMillis);
    }
}
