/*
 * Shows picked media in a grid backed directly by the caller's list, adding an add cell while that
 * list holds fewer than nine items. The cell type comes from position alone: the index equal to
 * the list size is the add cell, and every lower index is a picture. Taps on the add cell call
 * openPicture. Taps and long presses on a picture report the holder's current adapter position.
 * The delete button removes the item from the shared list and notifies the change so later cells
 * rebind.
 */
package com.rennovex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.rennovex.R;
import com.rennovex.listener.OnItemLongClickListener;

import java.util.List;

/**
 * Grid of picked pictures. While fewer than {@link #MAX_SELECT} are picked, the last cell is an
 * "add" cell that asks the listener to open the picker; each picture cell has a delete button and
 * shows the duration of videos.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * Both view types inflate the same layout, and only the binding differs between them.
     */
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;
    /**
     * With 9 or more items, getItemCount returns the list size, so no index equals the size and
     * the add cell disappears.
     */
    private static final int MAX_SELECT = 9;

    private final LayoutInflater mInflater;
    private final List<LocalMedia> mList;
    /**
     * Either listener may stay null; the matching taps are then ignored.
     */
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void openPicture();
    }

    /**
     * Keeps the caller's list itself; the delete buttons remove from it.
     */
    public GridImageAdapter(Context context, List<LocalMedia> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * True only for the index one past the last item, and that index exists only while
     * getItemCount adds the extra cell.
     */
    private boolean isAddCell(int position) {
        return position == mList.size();
    }

    @Override
    public int getItemCount() {
        // Example: 3 items give 4 cells (0 to 2 are pictures, 3 is add), while 9 items give 9
        // cells.
        return mList.size() < MAX_SELECT ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddCell(position) ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used because one layout serves both cell kinds.
        return new ViewHolder(mInflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.mImg.setImageResource(R.mipmap.ic_add_image);
            // A recycled picture holder can be bound here, so the delete button and duration left
            // by its earlier binding are hidden.
            holder.mIvDel.setVisibility(View.INVISIBLE);
            holder.mTvDuration.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.openPicture();
                }
            });
            // Clears a long-click handler left over from an earlier picture binding.
            holder.itemView.setOnLongClickListener(null);
            return;
        }

        LocalMedia media = mList.get(position);
        holder.mIvDel.setVisibility(View.VISIBLE);
        // Positions are read when the view is tapped, since deletions shift the later cells.
        holder.mIvDel.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // NO_POSITION appears while the item is being removed, and the size check keeps a tap
            // on a stale holder from deleting out of range.
            if (index != RecyclerView.NO_POSITION && index < mList.size()) {
                mList.remove(index);
                notifyItemRemoved(index);
                // The cells after the removed index now sit one index lower, so they are rebound
                // from index to the current end.
                notifyItemRangeChanged(index, getItemCount() - index);
            }
        });

        // Only videos show a duration; the text is hidden otherwise, because a recycled holder may
        // still show an earlier video's duration.
        if (PictureMimeType.isHasVideo(media.getMimeType())) {
            holder.mTvDuration.setVisibility(View.VISIBLE);
            holder.mTvDuration.setText(DateUtils.formatDurationTime(media.getDuration()));
        } else {
            holder.mTvDuration.setVisibility(View.GONE);
        }

        Glide.with(holder.itemView.getContext())
                .load(media.getAvailablePath())
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(holder.mImg);

        // The position is read at tap time rather than bind time, so it stays correct after
        // deletions above this cell.
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, index);
            }
        });
        // Returns true, consuming the long press, only when a listener handled it; otherwise the
        // event falls through.
        holder.itemView.setOnLongClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mItemLongClickListener != null && index != RecyclerView.NO_POSITION) {
                mItemLongClickListener.onItemLongClick(holder, index, v);
                return true;
            }
            return false;
        });
    }

    /**
     * Caches the three views looked up by id in gv_filter_image so binding does not search the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImg;
        private final ImageView mIvDel;
        private final TextView mTvDuration;

        ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.fiv);
            mIvDel = itemView.findViewById(R.id.iv_del);
            mTvDuration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
