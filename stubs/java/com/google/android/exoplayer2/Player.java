// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/** A media player: playback states and the listener the app implements. */
public interface Player {

    /** No media, or stopped, or failed. */
    int STATE_IDLE = 1;
    /** Media is being loaded. */
    int STATE_BUFFERING = 2;
    /** Media loaded; plays when playWhenReady is true. */
    int STATE_READY = 3;
    /** The position reached the end of the media. */
    int STATE_ENDED = 4;

    /**
     * Player events. Every method has an empty default, so a listener overrides only what it needs.
     * The stand-in reports onLoadingChanged and onPlayerStateChanged; it never reports the others.
     */
    interface EventListener {

        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }
}
