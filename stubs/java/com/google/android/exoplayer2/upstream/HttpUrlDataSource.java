// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in helper (not ExoPlayer API): reads http(s) URIs with HttpURLConnection. */
final class HttpUrlDataSource extends StreamDataSource {

    private static final int MAX_REDIRECTS = 20;

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private HttpURLConnection connection;

    HttpUrlDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis,
                      boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        URL url = new URL(dataSpec.uri.toString());
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            connection = conn;
            conn.setConnectTimeout(connectTimeoutMillis);
            conn.setReadTimeout(readTimeoutMillis);
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            conn.setRequestProperty("Accept-Encoding", "identity");
            if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String range = "bytes=" + dataSpec.position + "-";
                if (dataSpec.length != C.LENGTH_UNSET) {
                    range += dataSpec.position + dataSpec.length - 1;
                }
                conn.setRequestProperty("Range", range);
            }
            // HttpURLConnection does not follow http <-> https redirects itself; those are followed here.
            conn.setInstanceFollowRedirects(!allowCrossProtocolRedirects);
            int code = conn.getResponseCode();
            String location = conn.getHeaderField("Location");
            if (allowCrossProtocolRedirects && location != null && isRedirect(code)) {
                conn.disconnect();
                connection = null;
                if (redirects >= MAX_REDIRECTS) {
                    throw new IOException("too many redirects: " + dataSpec.uri);
                }
                url = new URL(url, location);
                continue;
            }
            if (code < 200 || code > 299) {
                conn.disconnect();
                connection = null;
                throw new IOException("HTTP response code " + code + " for " + dataSpec.uri);
            }
            long contentLength = conn.getContentLengthLong();
            long total = contentLength < 0 ? C.LENGTH_UNSET : contentLength;
            if (code == 206) {
                // The server honoured the range: the body starts at the position.
                return begin(new DataSpec(dataSpec.uri, 0, dataSpec.length, dataSpec.key), conn.getInputStream(), total);
            }
            // The body is the whole resource: begin() skips to the position.
            return begin(dataSpec, conn.getInputStream(), total);
        }
    }

    private static boolean isRedirect(int code) {
        return code == 300 || code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
    }

    @Override
    protected void onClosed() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
