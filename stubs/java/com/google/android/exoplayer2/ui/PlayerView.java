// Stand-in for the ExoPlayer 2.9 API (not the real library).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A FrameLayout showing a player. Its first child is an AspectRatioFrameLayout holding the SurfaceView
 * it hands to the player (setPlayer), so the player can report the surface size. The controls are the
 * app's own: children written inside this view in the layout XML (on top of the surface), found with
 * findViewById as usual. The first PlaybackControlView among them is "the controller": setUseController
 * shows/hides it, and a touch shows it or (with controllerHideOnTouch) hides it.
 */
public class PlayerView extends FrameLayout {

    private final AspectRatioFrameLayout contentFrame;
    private final SurfaceView surfaceView;
    private Player player;
    private boolean useController = true;
    private boolean controllerHideOnTouch = true;
    private boolean controllerAutoShow = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    public Player getPlayer() {
        return player;
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public int getResizeMode() {
        return contentFrame.getResizeMode();
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        View controller = findController(this);
        if (controller != null) {
            controller.setVisibility(useController ? VISIBLE : GONE);
        }
    }

    public boolean getUseController() {
        return useController;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public boolean getControllerHideOnTouch() {
        return controllerHideOnTouch;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public boolean getControllerAutoShow() {
        return controllerAutoShow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View controller = findController(this);
        if (!useController || controller == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (controller.getVisibility() != VISIBLE) {
            controller.setVisibility(VISIBLE);
        } else if (controllerHideOnTouch) {
            controller.setVisibility(GONE);
        }
        return true;
    }

    private View findController(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PlaybackControlView) {
                return child;
            }
            if (child instanceof ViewGroup && child != contentFrame) {
                View found = findController((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
