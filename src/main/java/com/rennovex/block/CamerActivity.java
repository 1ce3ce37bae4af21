/*
 * Moves one navigation view between two containers as the page scrolls: a fixed slot inside the
 * scrolling content and a suspended slot that stays under the title bar. onScrollChanged picks the
 * slot from the fixed slot's position on screen. The two add methods reparent the view only when
 * their target slot is empty. The status bar height used in that test is measured once and cached.
 */
package com.rennovex.block;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennovex.R;
import com.rennovex.adapter.GridImageAdapter;
import com.rennovex.customview.MyScrollView;

public class CamerActivity extends BaseActivity implements View.OnClickListener, MyScrollView.ScrollChangedListener{

    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;
    /**
     * 最大图片选择次数，int类型，默认9
     */
    private int maxSelectNum = 9;

    /**
     * 最大视频选择数量 ，int类型，默认1
     */
    private int maxSelectVideoNum = 1;
    private GridImageAdapter mAdapter;
    private Context mContext;
    private static final String TAG = "PictureSelectorTag";
    private static final String TAG_EXPLAIN_VIEW = "TAG_EXPLAIN_VIEW";
    /**
     * 滑动Scrollview 和 固定Header导航栏 悬浮
     */
    MyScrollView myScrollview;
    LinearLayout lineAddNavigationFixation;
    LinearLayout lineAddNavigationSuspension;
    View titleView;
    View navigation;
    /**
     * Cached status bar height in pixels; 0 means it has not been measured yet.
     */
    int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camer);
        mContext = this;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @Override
    public void onScrollChanged(int leftInner, int topInner, final int leftOuter, final int topOuter) {
        //滑动时 悬浮 固定导航栏
        int[] locationFixation = new int[2];
        lineAddNavigationFixation.getLocationOnScreen(locationFixation);
        // The threshold is the title height plus the status bar height: with a 120-pixel title and
        // a 60-pixel status bar, a fixed slot at y 170 sits under the title, so the navigation is
        // suspended.
        if (locationFixation[1] <= titleView.getHeight()+getStatusHeight()) {
            //显示悬浮中的导航
            addNavigationSuspension();
        } else {
            //显示固定位置的导航
            addNavigationFixation();
        }
    }

    /**
     * 导航栏，悬浮状态中
     */
    private void addNavigationSuspension() {
        // The empty check turns repeated scroll events into no-ops once the view already sits in
        // this container.
        if (lineAddNavigationSuspension.getChildCount() == 0) {
            //将导航从父布局中移除，再addView上去
            if (navigation.getParent() != null) {
                ((ViewGroup) navigation.getParent()).removeView(navigation);
            }
            lineAddNavigationSuspension.addView(navigation);
        }
    }

    /**
     * 导航栏，显示在固定位置时
     */
    private void addNavigationFixation() {
        if (lineAddNavigationFixation.getChildCount() == 0) {
            //将导航从父布局中移除，再addView上去
            if (navigation.getParent() != null) {
                ((ViewGroup) navigation.getParent()).removeView(navigation);
            }
            lineAddNavigationFixation.addView(navigation);
        }
    }

    private int getStatusHeight() {
        // The top of the visible display frame is taken as the status bar height; a measured 0
        // leaves the cache empty, so it is measured again on the next call.
        if (statusBarHeight == 0) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        return statusBarHeight;
    }
}
