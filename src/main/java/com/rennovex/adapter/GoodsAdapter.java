/*
 * Shows goods in a RecyclerView, one row per BcGoodsListBean.GoodsListBean, each with a rounded
 * cover image, name, title line and sale price. onCreateViewHolder inflates item_goods_layout and
 * the ViewHolder caches its views; onBindViewHolder fills those views from mList and sends clicks
 * on the row's first child to the listener. The listener fields use GouCheAdapter's interface
 * types, so the setters must be given those. They can be set before or after binding, because the
 * click handler reads the field only when a click happens.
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
import com.rennovex.bean.BcGoodsListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder>{
    /**
     * The constructor replaces this with the caller's list and keeps it by reference, so changes
     * to that list show only after the caller notifies the adapter.
     */
    private List<BcGoodsListBean.GoodsListBean> mList = new ArrayList<>();
    private Context mContext;
    private GouCheAdapter.OnItemClickListener listener;
    private GouCheAdapter.OnItemLongClickListener longClickListener;
    public GoodsAdapter(Context mContext, List<BcGoodsListBean.GoodsListBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public GoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_layout, parent, false);
        GoodsAdapter.ViewHolder viewHolder = new GoodsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsAdapter.ViewHolder holder, int position) {
        // The cast needs item_goods_layout to have a LinearLayout root. Only its first child
        // receives clicks, not the whole row.
        LinearLayout ll = (LinearLayout) holder.itemView;
        View v = ll.getChildAt(0);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bound position, so
                // the reported index stays current if rows have moved since binding.
                int p = holder.getLayoutPosition();
                if (listener != null)
                    listener.onClick(p);
            }
        });
        // The corner radius of 20 is in pixels, twice the 10 that the other adapters here use.
        Glide.with(mContext).load(mList.get(position).getHome_cover_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(holder.ivCar);
        holder.tvName.setText(mList.get(position).getGoods_name());
        holder.tvTag.setText(mList.get(position).getGoods_title());
        holder.tvFee.setText(mList.get(position).getSale_price());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Takes GouCheAdapter's listener type, not the OnItemClickListener declared below. The
     * listener receives the index from getLayoutPosition.
     */
    public void setOnItemClickListener(GouCheAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(GouCheAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int index);
    }

    public interface OnItemLongClickListener {
        void onClick(int index);
    }
    /**
     * Looks up each view once per inflated row, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCar;
        private TextView tvName;
        private TextView tvTag;
        private TextView tvFee;
        private TextView tvBuy;

        ViewHolder(View itemView) {
            super(itemView);
            ivCar = itemView.findViewById(R.id.ivCar);
            tvName = itemView.findViewById(R.id.tvName);
            tvTag = itemView.findViewById(R.id.tvTag);
            tvFee = itemView.findViewById(R.id.tvFee);
            tvBuy = itemView.findViewById(R.id.tvBuy);
        }
    }
}
