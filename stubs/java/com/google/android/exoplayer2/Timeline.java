// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2;

/** Parameter type of Player.EventListener.onTimelineChanged; the stand-in never reports a timeline. */
public abstract class Timeline {
}
