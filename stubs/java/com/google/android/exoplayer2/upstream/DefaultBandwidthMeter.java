// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.upstream;

/** Both a BandwidthMeter and a TransferListener; it ignores the transfers it is told about. */
public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

    public DefaultBandwidthMeter() {
    }
}
