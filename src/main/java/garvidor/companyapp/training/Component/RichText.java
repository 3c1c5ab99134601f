/*
 * Renders HTML into a TextView with tappable inline pictures and animates the view's height
 * between a line-limited state and a full state. setRichText parses the HTML with an image getter
 * that hands out empty UrlDrawable placeholders, then resolves each picture source to a full URL,
 * lays a ClickableSpan over each picture and starts a Glide load that later resizes the
 * placeholder and sets the text again. expand() and collapse() share the expanded, animating and
 * collapsedHeight fields: expand records the current height before lifting the line limit, and
 * collapse animates back to that recorded height.
 */
package garvidor.companyapp.training.Component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HTML text with pictures that expands and collapses. Collapsed it shows the layout's maxLines
 * (4 when none is set). Pictures are loaded with Glide; a tap on one reports every picture URL and
 * the index tapped (relative sources are put behind ClsSharedPreference.get_file_url()). As in
 * ExpandableTextView, the expanded state changes when the animation ends, and expand() or
 * collapse() during an animation does nothing.
 */
public class RichText extends AppCompatTextView {

    /**
     * Receives the resolved URL list in text order and the zero-based index of the tapped picture;
     * every picture of one setRichText call reports the same list.
     */
    public interface OnRichTextImageClickListener {
        void imageClicked(List<String> imageUrls, int clickedPosition);
    }

    /**
     * Line limit put back after each collapse; the constructor takes it from the layout, or uses 4
     * when the layout gives no usable limit.
     */
    private final int collapsedMaxLines;
    private long animationDuration = 300L;
    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();
    private TimeInterpolator collapseInterpolator = expandInterpolator;
    /**
     * expanded changes only in finishAnimation; animating makes expand and collapse return false
     * while an animation runs.
     */
    private boolean expanded, animating;
    /**
     * Height measured just before the last expand and used as the collapse target; it is 0 until
     * expand has run.
     */
    private int collapsedHeight;

    public RichText(Context context) {
        this(context, null);
    }

    public RichText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int lines = getMaxLines();
        // Zero or less, or Integer.MAX_VALUE, means no usable line limit, so 4 is applied and
        // remembered.
        if (lines <= 0 || lines == Integer.MAX_VALUE) {
            lines = 4;
            setMaxLines(lines);
        }
        collapsedMaxLines = lines;
    }

    @SuppressWarnings("deprecation")
    public void setRichText(String html, final OnRichTextImageClickListener listener) {
        // Read once per call; relative picture sources below are joined to this base.
        final String fileUrl = new ClsSharedPreference(getContext()).get_file_url();
        // The image getter returns a new UrlDrawable for each img tag, so each ImageSpan owns its
        // own placeholder to fill in later; null HTML renders as empty text.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html,
                source -> new UrlDrawable(), null));
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        // getSpans gives no guaranteed order, so the spans are sorted by start offset to make list
        // indexes match the pictures' order in the text.
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        final List<String> urls = new ArrayList<>();
        for (ImageSpan span : spans) {
            String src = span.getSource() == null ? "" : span.getSource();
            // Sources starting with http, and empty sources, are kept as they are; otherwise
            // trailing slashes of the base and leading slashes of the source are stripped so that
            // exactly one slash joins them, e.g. base files/ and source /a.jpg give files/a.jpg.
            urls.add(src.startsWith("http") || src.isEmpty() ? src
                    : fileUrl.replaceAll("/+$", "") + "/" + src.replaceAll("^/+", ""));
        }
        for (int i = 0; i < spans.length; i++) {
            // Copied into a final local so that each click span reports its own index.
            final int position = i;
            int start = text.getSpanStart(spans[i]), end = text.getSpanEnd(spans[i]);
            // Covers exactly the picture's range, so a tap on the picture fires it; the
            // LinkMovementMethod set below is what routes taps to ClickableSpans.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) listener.imageClicked(urls, position);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The reported list keeps the full URL, but the text ThisIsVideo is removed from the
            // copy that is loaded as a picture.
            load((UrlDrawable) spans[i].getDrawable(), urls.get(i).replace("ThisIsVideo", ""));
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private int imageWidth() {
        // Content width, or three quarters of the screen width while the view is not yet laid out
        // and its width is 0; a 1080 px screen gives 810 px.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels * 3 / 4;
    }

    private void load(final UrlDrawable holder, String url) {
        // Each picture first shows a light gray block as wide as the content and half as high, so
        // space is reserved while it loads; an empty URL keeps this block.
        holder.setImage(new ColorDrawable(Color.LTGRAY), imageWidth(), imageWidth() / 2);
        if (url.isEmpty()) return;
        try {
            Glide.with(getContext().getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // The width is capped at three times the bitmap's own width, and the height
                    // keeps the aspect ratio: a 200x100 bitmap in a 900 px content width gets
                    // 600x300. Math.max keeps a zero-width bitmap from dividing by zero.
                    int width = Math.min(imageWidth(), bitmap.getWidth() * 3);
                    holder.setImage(new BitmapDrawable(getResources(), bitmap), width,
                            width * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
                    // Setting the same text again makes the TextView lay out the spans anew with
                    // the drawable's new bounds.
                    setText(getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } catch (RuntimeException ignored) {
            // no Glide for this context: the placeholder stays
        }
    }

    /** Span drawable whose picture arrives later. */
    private static final class UrlDrawable extends Drawable {
        /**
         * The real content drawn through this wrapper; it is null until setImage runs, and draw
         * paints nothing while it is null.
         */
        private Drawable image;

        /**
         * Gives the inner drawable and the wrapper the same bounds; the span takes its size from
         * the wrapper, so both must change together.
         */
        void setImage(Drawable drawable, int width, int height) {
            image = drawable;
            image.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (image != null) image.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    // ------------------------------------------------------------------ expand / collapse

    public void setAnimationDuration(long duration) {
        // Used by the next animation; an animation that is already running keeps its duration.
        animationDuration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
        collapseInterpolator = interpolator;
    }

    public void setExpandInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
    }

    public void setCollapseInterpolator(TimeInterpolator interpolator) {
        collapseInterpolator = interpolator;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean toggle() {
        return expanded ? collapse() : expand();
    }

    public boolean expand() {
        // Refused while already expanded or while animating; false tells the caller that nothing
        // started.
        if (expanded || animating) return false;
        animating = true;
        // Stored before the line limit is lifted, because it is the target height of the next
        // collapse.
        collapsedHeight = getMeasuredHeight();
        setMaxLines(Integer.MAX_VALUE);
        // Measures at the current width with an unbounded height to get the full text height,
        // which becomes the animation's end value.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateHeight(collapsedHeight, getMeasuredHeight(), expandInterpolator, true);
        return true;
    }

    public boolean collapse() {
        if (!expanded || animating) return false;
        animating = true;
        // The line limit stays lifted until the animation ends, so the shrinking height clips the
        // text instead of lines vanishing at once.
        animateHeight(getMeasuredHeight(), collapsedHeight, collapseInterpolator, false);
        return true;
    }

    private void animateHeight(int from, int to, TimeInterpolator interpolator, final boolean expanding) {
        final ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params the height cannot be animated, so the state switches at once.
        if (params == null) {
            finishAnimation(expanding, null);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(a -> {
            // Each frame sets a fixed pixel height and applies the params again, which asks for a
            // new layout.
            params.height = (int) a.getAnimatedValue();
            setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishAnimation(expanding, params);
            }
        });
        animator.setInterpolator(interpolator);
        animator.setDuration(animationDuration);
        animator.start();
    }

    private void finishAnimation(boolean expanding, ViewGroup.LayoutParams params) {
        expanded = expanding;
        // Restored only after a collapse; after an expand the limit stays at Integer.MAX_VALUE.
        if (!expanding) setMaxLines(collapsedMaxLines);
        if (params != null) {
            // Goes back to wrap_content so that later text changes size the view normally instead
            // of keeping the last animated pixel height.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        // Cleared last, so expand and collapse stay refused until the state above is complete.
        animating = false;
    }
}
