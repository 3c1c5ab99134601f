// Stand-in for com.infideap.drawerbehavior's AdvanceDrawerLayout (not the real library): a plain DrawerLayout.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/** A DrawerLayout; the app uses it only as the view class of its drawer (open/close are DrawerLayout's). */
public class AdvanceDrawerLayout extends DrawerLayout {

    public AdvanceDrawerLayout(Context context) {
        super(context);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
