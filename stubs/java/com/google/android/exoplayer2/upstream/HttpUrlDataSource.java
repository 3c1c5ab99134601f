// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in helper (not ExoPlayer API): reads http(s) URIs with HttpURLConnection. */
final class HttpUrlDataSource extends StreamDataSource {

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private HttpURLConnection connection;

    HttpUrlDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(readTimeoutMillis);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        connection.setRequestProperty("Accept-Encoding", "identity");
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            onClosed();
            // A response outside 200–299 gives a plain IOException here, unlike ExoPlayer's
            // DefaultHttpDataSource, which throws HttpDataSource.InvalidResponseCodeException
            // holding the response code.
            throw new IOException("HTTP response code " + code + " for " + dataSpec.uri);
        }
        long contentLength = connection.getContentLengthLong();
        return begin(dataSpec, connection.getInputStream(), contentLength < 0 ? C.LENGTH_UNSET : contentLength);
    }

    @Override
    protected void onClosed() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
