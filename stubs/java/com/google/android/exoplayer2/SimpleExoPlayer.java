// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A plain player that decodes and renders nothing.
 * <ul>
 * <li>prepare: state BUFFERING, then (in a message on the player's looper) the media source opens its
 * media through its DataSource, reads it to the end and closes it; then state READY, or on an error
 * state IDLE.</li>
 * <li>Duration: the stand-in plays one byte of media per second, so the duration is a second per
 * byte read. It is C.TIME_UNSET until the media has been read.</li>
 * <li>Position: set by seekTo; while playWhenReady is true and the state is READY it advances with
 * SystemClock.elapsedRealtime() times the playback speed, up to the duration; on reaching it the
 * state becomes ENDED.</li>
 * <li>Surface size: the player view hands over its SurfaceView (setVideoSurfaceView); its size is
 * reported to video listeners (onSurfaceSizeChanged) when it is laid out.</li>
 * </ul>
 * Listeners are called on the thread that created the player. The getters may be called from any thread.
 */
public class SimpleExoPlayer implements Player {

    /** Video events of this player. */
    public interface VideoListener extends com.google.android.exoplayer2.video.VideoListener {
    }

    private final Handler handler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<com.google.android.exoplayer2.video.VideoListener> videoListeners =
            new CopyOnWriteArraySet<>();
    private final Runnable endCheck = this::checkEnded;
    private final View.OnLayoutChangeListener surfaceLayoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (v == this.surfaceView) {
                    reportSurfaceSize(right - left, bottom - top);
                }
            };

    // Guarded by this.
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private long durationMs = C.TIME_UNSET;
    private long positionMs;
    private long positionRealtimeMs;
    private int loadGeneration;
    private boolean released;

    // Used on the player's thread only.
    private SurfaceView surfaceView;
    private int surfaceWidth;
    private int surfaceHeight;

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(com.google.android.exoplayer2.video.VideoListener listener) {
        videoListeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        final int generation;
        boolean changed;
        boolean play;
        synchronized (this) {
            if (released) {
                return;
            }
            handler.removeCallbacks(endCheck);
            freezePosition();
            if (resetPosition) {
                positionMs = 0;
            }
            if (resetState) {
                durationMs = C.TIME_UNSET;
            }
            generation = ++loadGeneration;
            changed = playbackState != STATE_BUFFERING;
            playbackState = STATE_BUFFERING;
            play = playWhenReady;
        }
        if (changed) {
            notifyState(play, STATE_BUFFERING);
        }
        handler.post(() -> load(mediaSource, generation));
    }

    private void load(MediaSource mediaSource, int generation) {
        if (!isCurrentLoad(generation)) {
            return;
        }
        for (Player.EventListener l : listeners) {
            l.onLoadingChanged(true);
        }
        long bytes = 0;
        boolean failed = false;
        try {
            // The whole media is read here, on the player's looper thread, before READY; the
            // library loads in steps on a thread of its own.
            bytes = mediaSource.readMedia();
        } catch (IOException | RuntimeException e) {
            failed = true;
        }
        boolean play;
        synchronized (this) {
            if (released || generation != loadGeneration) {
                return;
            }
            if (!failed) {
                // The duration comes from the byte count, not from the media as in the library:
                // 300 bytes give 300 000 ms.
                durationMs = bytes * 1000;
                if (positionMs > durationMs) {
                    positionMs = durationMs;
                }
                positionRealtimeMs = SystemClock.elapsedRealtime();
                playbackState = STATE_READY;
            } else {
                // A failure only sets IDLE here; the library also passes an ExoPlaybackException
                // to onPlayerError, which this stub never calls.
                playbackState = STATE_IDLE;
            }
            play = playWhenReady;
        }
        for (Player.EventListener l : listeners) {
            l.onLoadingChanged(false);
        }
        if (failed) {
            notifyState(play, STATE_IDLE);
        } else {
            notifyState(play, STATE_READY);
            scheduleEndCheck();
        }
    }

    private synchronized boolean isCurrentLoad(int generation) {
        return !released && generation == loadGeneration;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        int state;
        synchronized (this) {
            if (this.playWhenReady == playWhenReady) {
                return;
            }
            freezePosition();
            this.playWhenReady = playWhenReady;
            state = playbackState;
        }
        notifyState(playWhenReady, state);
        scheduleEndCheck();
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public synchronized int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        boolean resumed = false;
        boolean play;
        synchronized (this) {
            long target = Math.max(0, positionMs);
            if (durationMs != C.TIME_UNSET && target > durationMs) {
                target = durationMs;
            }
            this.positionMs = target;
            positionRealtimeMs = SystemClock.elapsedRealtime();
            if (playbackState == STATE_ENDED && target < durationMs) {
                playbackState = STATE_READY;
                resumed = true;
            }
            play = playWhenReady;
        }
        if (resumed) {
            notifyState(play, STATE_READY);
        }
        scheduleEndCheck();
    }

    public synchronized long getCurrentPosition() {
        return currentPosition();
    }

    /** The duration in ms (one byte of media per second), or C.TIME_UNSET before the media has been read. */
    public synchronized long getDuration() {
        return durationMs;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        PlaybackParameters parameters =
                playbackParameters != null ? playbackParameters : new PlaybackParameters(1f);
        synchronized (this) {
            freezePosition();
            this.playbackParameters = parameters;
        }
        scheduleEndCheck();
    }

    public synchronized PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void stop() {
        stop(false);
    }

    /** Stops loading and playback (state IDLE); reset also clears the position and the duration. */
    public void stop(boolean reset) {
        boolean changed;
        boolean play;
        synchronized (this) {
            handler.removeCallbacks(endCheck);
            freezePosition();
            loadGeneration++;
            if (reset) {
                positionMs = 0;
                durationMs = C.TIME_UNSET;
            }
            changed = playbackState != STATE_IDLE;
            playbackState = STATE_IDLE;
            play = playWhenReady;
        }
        if (changed) {
            notifyState(play, STATE_IDLE);
        }
    }

    /** Frees the player: no more loading, no more events. The getters keep answering. */
    public void release() {
        synchronized (this) {
            freezePosition();
            released = true;
            loadGeneration++;
            playbackState = STATE_IDLE;
        }
        handler.removeCallbacksAndMessages(null);
        if (surfaceView != null) {
            surfaceView.removeOnLayoutChangeListener(surfaceLayoutListener);
            surfaceView = null;
        }
        listeners.clear();
        videoListeners.clear();
    }

    /**
     * Gives the player the view it would render to (null to take it away). The stand-in renders nothing;
     * it reports the view's size to video listeners. Called by PlayerView.setPlayer.
     */
    public void setVideoSurfaceView(final SurfaceView view) {
        if (view == surfaceView) {
            return;
        }
        if (surfaceView != null) {
            surfaceView.removeOnLayoutChangeListener(surfaceLayoutListener);
        }
        surfaceView = view;
        if (view == null) {
            reportSurfaceSize(0, 0);
            return;
        }
        view.addOnLayoutChangeListener(surfaceLayoutListener);
        handler.post(() -> {
            if (surfaceView == view) {
                reportSurfaceSize(view.getWidth(), view.getHeight());
            }
        });
    }

    private void reportSurfaceSize(int width, int height) {
        if (width == surfaceWidth && height == surfaceHeight) {
            return;
        }
        surfaceWidth = width;
        surfaceHeight = height;
        for (com.google.android.exoplayer2.video.VideoListener l : videoListeners) {
            l.onSurfaceSizeChanged(width, height);
        }
    }

    private void notifyState(boolean playWhenReady, int state) {
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** Caller holds the lock. */
    private long currentPosition() {
        if (!playWhenReady || playbackState != STATE_READY) {
            return positionMs;
        }
        long elapsed = SystemClock.elapsedRealtime() - positionRealtimeMs;
        long position = positionMs + (long) (elapsed * playbackParameters.speed);
        if (durationMs != C.TIME_UNSET && position > durationMs) {
            position = durationMs;
        }
        return position;
    }

    /** Caller holds the lock: makes the current position the new starting point. */
    private void freezePosition() {
        positionMs = currentPosition();
        positionRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEndCheck() {
        long delayMs;
        synchronized (this) {
            handler.removeCallbacks(endCheck);
            if (released || !playWhenReady || playbackState != STATE_READY || durationMs == C.TIME_UNSET) {
                return;
            }
            long remainingMs = durationMs - currentPosition();
            delayMs = Math.max(0, (long) Math.ceil(remainingMs / playbackParameters.speed));
        }
        handler.postDelayed(endCheck, delayMs);
    }

    private void checkEnded() {
        boolean ended = false;
        synchronized (this) {
            if (released || !playWhenReady || playbackState != STATE_READY || durationMs == C.TIME_UNSET) {
                return;
            }
            if (currentPosition() >= durationMs) {
                positionMs = durationMs;
                positionRealtimeMs = SystemClock.elapsedRealtime();
                playbackState = STATE_ENDED;
                ended = true;
            }
        }
        if (ended) {
            notifyState(true, STATE_ENDED);
        } else {
            scheduleEndCheck();
        }
    }
}
