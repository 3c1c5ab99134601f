// Stand-in for com.danikula:videocache's HttpProxyCacheServer (not the real library): no proxy, no cache.
package com.danikula.videocache;

import android.content.Context;

/** A caching proxy without the proxy and the cache: the proxy URL of a URL is the URL itself. */
public final class HttpProxyCacheServer {

    /** Returns url unchanged: the player reads the original URL. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        /**
         * The context goes unused; the library keeps its cache under it.
         */
        public Builder(Context context) {
        }

        /** Nothing is cached. */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
