/*
 * ViewPager that, when its parent does not fix its height, measures each attached page with no
 * height limit. It then passes the tallest page's height plus padding to the normal measure as an
 * exact height. A flag can turn touch paging off by refusing both to intercept and to handle
 * touches, so that pages change only through calls from code.
 */
package com.rennovex.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager as tall as its tallest page (it sits inside a ScrollView, which gives no height).
 * Swipe paging can be switched off; the pages are then changed only from code.
 */
public class WrapContentHeightViewPager extends ViewPager {

    /**
     * Swiping is on by default and stays on until setCanSwipe(false) is called.
     */
    private boolean mCanSwipe = true;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY height from the parent is used as given; only AT_MOST and UNSPECIFIED specs
        // lead to measuring the pages.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured with the pager's own width spec and an unlimited height,
                // so its natural height shows. Only pages that are currently attached count. For
                // example, pages of 300 and 450 px with 10 px top and bottom padding give an exact
                // height of 470.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, the super call is skipped, so the pager never takes a drag away
        // from its pages.
        return mCanSwipe && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super means touches reaching the pager are not consumed
        // and no paging drag starts.
        return mCanSwipe && super.onTouchEvent(ev);
    }
}
