package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Random;

/**
 * Watermark over the video: a faint text (the user's phone) that jumps to a new random place
 * inside its parent every MOVE_INTERVAL ms while it is attached.
 */
public class WaterMarkMovable extends AppCompatTextView {

    private static final long MOVE_INTERVAL = 4000L;
    /**
     * Main looper, so every move runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Runnable mover = new Runnable() {
        @Override
        public void run() {
            // Moves first, then schedules the next run; the loop repeats until removeCallbacks.
            moveRandomly();
            handler.postDelayed(this, MOVE_INTERVAL);
        }
    };

    public WaterMarkMovable(Context context) {
        super(context);
        // Alpha 110 of 255, about 43 %.
        setTextColor(Color.argb(110, 255, 255, 255));
        setTextSize(14);
        setShadowLayer(2f, 1f, 1f, Color.argb(90, 0, 0, 0));
        setText(new ClsSharedPreference(context).get_phone().replace("98*", "0"));
    }

    /** Redraws after the text changed (name kept as the player calls it). */
    public void postInvalid() {
        requestLayout();
        postInvalidate();
    }

    void moveRandomly() {
        if (!(getParent() instanceof View)) return;
        View parent = (View) getParent();
        // The offset lies in [0, parent - own size), so the text stays inside its parent. Math.max
        // keeps nextInt's bound positive; a view as big as its parent stays at 0.
        setTranslationX(random.nextInt(Math.max(1, parent.getWidth() - getWidth())));
        setTranslationY(random.nextInt(Math.max(1, parent.getHeight() - getHeight())));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first means a repeated attach never runs two loops.
        handler.removeCallbacks(mover);
        handler.post(mover);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler stops moving a detached view.
        handler.removeCallbacks(mover);
        super.onDetachedFromWindow();
    }
}
