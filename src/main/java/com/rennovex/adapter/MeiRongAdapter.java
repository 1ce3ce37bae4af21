/*
 * Shows HomePageBean.WbGoodsArrBean items in a RecyclerView using item_mr_layout, each row with a
 * rounded cover image, goods name, title line and sale price. Binding and click handling follow
 * the same path as GoodsAdapter, but this class takes its own OnItemClickListener and
 * OnItemLongClickListener types. The click handler reads the listener only when a click happens,
 * so setting it after the list is shown still works.
 */
package com.rennovex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.bean.HomePageBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MeiRongAdapter extends RecyclerView.Adapter<MeiRongAdapter.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, which both the size and the binding
     * read.
     */
    private List<HomePageBean.WbGoodsArrBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    public MeiRongAdapter(Context mContext, List<HomePageBean.WbGoodsArrBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public MeiRongAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mr_layout, parent, false);
        MeiRongAdapter.ViewHolder viewHolder = new MeiRongAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MeiRongAdapter.ViewHolder holder, int position) {
        // The row root must be a LinearLayout, and clicks go to its first child only.
        LinearLayout ll = (LinearLayout) holder.itemView;
        View v = ll.getChildAt(0);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Using the current layout position keeps the reported index correct if rows shift
                // after binding.
                int p = holder.getLayoutPosition();
                if (listener != null)
                    listener.onClick(p);
            }
        });
        // Glide rounds the corners with a radius of 10 pixels before setting the image.
        Glide.with(mContext).load(mList.get(position).getHome_cover_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.ivCar);
        holder.tvName.setText(mList.get(position).getGoods_name());
        holder.tvTag.setText(mList.get(position).getGoods_title());
        holder.tvFee.setText(mList.get(position).getSale_price());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int index);
    }

    public interface OnItemLongClickListener {
        void onClick(int index);
    }

    /**
     * Six views are declared but the constructor finds only four. tvKu and tvRequire stay null, so
     * binding must not touch them unless lookups are added.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCar;
        private TextView tvName;
        private TextView tvTag;
        private TextView tvFee;
        private TextView tvKu;
        private TextView tvRequire;

        ViewHolder(View itemView) {
            super(itemView);
            ivCar = itemView.findViewById(R.id.ivCar);
            tvName = itemView.findViewById(R.id.tvName);
            tvTag = itemView.findViewById(R.id.tvTag);
            tvFee = itemView.findViewById(R.id.tvFee);
        }
    }
}
