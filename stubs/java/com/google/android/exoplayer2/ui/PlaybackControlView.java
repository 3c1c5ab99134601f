// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The playback controls: a plain FrameLayout. Its buttons are whatever the app's layout puts inside it
 * (e.g. as the child with id exo_controller of a PlayerView); the stand-in wires none of them.
 */
public class PlaybackControlView extends FrameLayout {

    public PlaybackControlView(Context context) {
        super(context);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
