// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The old name of PlayerView. */
public final class SimpleExoPlayerView extends PlayerView {

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
