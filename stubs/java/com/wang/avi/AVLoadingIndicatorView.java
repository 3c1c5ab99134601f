// Stand-in for com.wang.avi's AVLoadingIndicatorView (not the real library): a View that draws nothing.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A loading indicator; the app only shows and hides it with setVisibility. */
public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
