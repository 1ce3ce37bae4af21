package com.rennovex.adapter.callback;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's rows into callbacks with the row's adapter
 * position. Touches are only observed, never consumed, so views inside the rows keep their own
 * click handling.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mRecyclerView == null) {
                    return;
                }
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION
                        : mRecyclerView.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && mListener != null) {
                    mListener.onLongClick(child, position);
                }
            }
        });
        // No double-tap detection: every tap is reported at once.
        mGestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mRecyclerView = rv;
        // The detector sees every event so that it can time a long press; a tap is reported on
        // the finger's release.
        if (mGestureDetector.onTouchEvent(e)) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && mListener != null) {
                mListener.onItemClick(child, position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
