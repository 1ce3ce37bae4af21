/*
 * Single callback for a long press on a RecyclerView item, given its holder, its position and a
 * child view.
 */
package com.rennovex.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项长按监听
 */

public interface OnItemLongClickListener {

    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View childView);
}
