// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** A progressive media file (a single stream) read through a DataSource. */
public final class ExtractorMediaSource extends BaseMediaSource {

    /** Load events of the old constructor; the stand-in reports load errors through Player.EventListener only. */
    public interface EventListener {
    }

    /** Builds ExtractorMediaSource instances. */
    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory, null, null, null);
        }
    }

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        // The extractors, handler and listener go unused; the library parses the container with
        // the extractors.
        super(uri, dataSourceFactory);
    }
}
