// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A FrameLayout showing a player. Its first child is an AspectRatioFrameLayout holding the SurfaceView
 * it hands to the player (setPlayer), so the player can report the surface size. The controls are the
 * app's own: children written inside this view in the layout XML (on top of the surface), always shown.
 */
public class PlayerView extends FrameLayout {

    private final AspectRatioFrameLayout contentFrame;
    private final SurfaceView surfaceView;
    private Player player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout attributes such as surface_type and resize_mode are ignored and a SurfaceView is
        // always used, unlike the library.
        contentFrame = new AspectRatioFrameLayout(context);
        surfaceView = new SurfaceView(context);
        contentFrame.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentFrame, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Attaches the player (null detaches): a SimpleExoPlayer gets this view's surface. */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) this.player).setVideoSurfaceView(null);
        }
        this.player = player;
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).setVideoSurfaceView(surfaceView);
        }
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public int getResizeMode() {
        return contentFrame.getResizeMode();
    }

    /** The app only turns the controller on, and its controls are always shown. */
    public void setUseController(boolean useController) {
    }

    /**
     * Ignored: the controls never hide, while the library hides them on touch.
     */
    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
    }
}
