/*
 * Item decoration that reserves a gap after each child and paints a filled rectangle into it.
 * getItemOffsets adds the thickness to the bottom of every item in a vertical list or to the right
 * in a horizontal one. onDraw then fills that gap for each attached child, spanning the parent's
 * size inside its padding. Both steps read the same orientation and thickness, so the painted
 * strip starts at the child's edge plus margin, where the reserved space begins.
 */
package com.rennovex.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Solid divider of a given thickness (px) and colour after every item: below each row in a
 * vertical list, right of each column in a horizontal one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    /**
     * Thickness in pixels, used as the strip's height in vertical lists and its width in
     * horizontal ones.
     */
    private final int mDividerHeight;
    private final Paint mPaint;

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Only the two RecyclerView orientations are accepted, so the two-way branches below never
        // see another value.
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        // Solid fill with anti-aliasing; the colour is fixed at construction.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (mOrientation == RecyclerView.VERTICAL) {
            // Every item gets the gap, the last one included; for example, a 2px divider after
            // each of 10 rows adds 20px to the content height.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == RecyclerView.VERTICAL) {
            drawHorizontalLines(c, parent);
        } else {
            drawVerticalLines(c, parent);
        }
    }

    /** Dividers under the rows of a vertical list. */
    private void drawHorizontalLines(Canvas canvas, RecyclerView parent) {
        // Lines run across the parent's padded interior, not the child's own width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 100 with a bottom margin of 8 and thickness 2 paints the
            // rows from 108 to 110.
            int top = child.getBottom() + params.bottomMargin;
            canvas.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }

    /** Dividers right of the columns of a horizontal list. */
    private void drawVerticalLines(Canvas canvas, RecyclerView parent) {
        // Lines run the parent's padded height, independent of each child's height.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child right edge of 200 with a right margin of 4 and thickness 3 paints
            // the columns from 204 to 207.
            int left = child.getRight() + params.rightMargin;
            canvas.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
        }
    }
}
