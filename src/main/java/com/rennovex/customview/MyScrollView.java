/*
 * Passes each scroll change of this ScrollView on to one optional listener, so code outside the
 * view can follow the scroll position without subclassing it.
 */
package com.rennovex.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a listener.
 */
public class MyScrollView extends ScrollView {

    /**
     * Gets the same new and old offsets, in pixels, that the platform hands to onScrollChanged: l
     * and oldl horizontally, t and oldt vertically.
     */
    @FunctionalInterface
    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Holds at most one listener at a time; while it is null, scroll changes are not reported.
     */
    private ScrollChangedListener mListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setListener(ScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is read at each scroll step, so setting or clearing it takes effect on the
        // next scroll.
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
