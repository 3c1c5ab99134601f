// Stand-in for com.danikula:videocache's HttpProxyCacheServer (not the real library): no proxy, no cache.
package com.danikula.videocache;

import android.content.Context;

/** A caching proxy without the proxy and the cache: the proxy URL of a URL is the URL itself. */
public final class HttpProxyCacheServer {

    private final long maxCacheSize;

    private HttpProxyCacheServer(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    /** Returns url unchanged: the player reads the original URL. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
        }

        /** Held only; nothing is cached. */
        public Builder maxCacheSize(long maxSize) {
            if (maxSize <= 0) {
                throw new IllegalArgumentException("max cache size must be positive: " + maxSize);
            }
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(maxCacheSize);
        }
    }
}
