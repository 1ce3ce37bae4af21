package com.rennovex.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennovex.R;

/**
 * Title bar at the top of the screens: back on the left, the title in the middle and an optional
 * share button on the right (hidden by default). Root view of title_bar_layout.
 */
public class JkTitleBar extends RelativeLayout {

    private View mLeftLayout;
    private View mRightLayout;
    private TextView mTitleText;

    public JkTitleBar(Context context) {
        super(context);
    }

    public JkTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JkTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLeftLayout = findViewById(R.id.left_layout);
        mRightLayout = findViewById(R.id.right_layout);
        mTitleText = findViewById(R.id.title_text);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void showBack(boolean show) {
        mLeftLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
    }

    public void showRightImageView(boolean show) {
        mRightLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        mRightLayout.setOnClickListener(listener);
    }
}
