// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

/**
 * Told about data transfers by data sources that choose to report them. All methods are empty by default.
 * The stand-in's own data sources report nothing.
 */
public interface TransferListener {

    default void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    default void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    default void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
    }

    default void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }
}
