/*
 * Renders BaoYangBean.SongRecordsBean orders in a RecyclerView, reusing item_baoyang_order_layout,
 * so these rows look the same as the MaiRecordsBean rows. ViewHolder finds the cover ImageView and
 * seven text views once. onBindViewHolder loads the cover through Glide and fills the texts from
 * the record at the bound position. Taps on a row's first child are passed as the current position
 * to the listener from setOnItemClickListener.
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
import com.rennovex.bean.BaoYangBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class BaoYangOrderSongAdapter extends RecyclerView.Adapter<BaoYangOrderSongAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Overwritten by the constructor with the caller's own list object. The list must be non-null,
     * because getItemCount calls size on it.
     */
    private List<BaoYangBean.SongRecordsBean> mList = new ArrayList<>();
    private BaoYangOrderSongAdapter.OnItemClickListener listener;
    private BaoYangOrderSongAdapter.OnItemLongClickListener longClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderNumber,tvName,tvTime,tvMoney,tvType,tvOrderTag,tvActualPay;
        private ImageView ivCar;

        ViewHolder(View view) {
            super(view);
            tvOrderNumber = view.findViewById(R.id.tvOrderNumber);
            ivCar = view.findViewById(R.id.ivCar);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvTime);
            tvMoney = view.findViewById(R.id.tvMoney);
            tvType = view.findViewById(R.id.tvType);
            tvOrderTag = view.findViewById(R.id.tvOrderTag);
            tvActualPay = view.findViewById(R.id.tvActualPay);
        }
    }

    public BaoYangOrderSongAdapter(Context context, List<BaoYangBean.SongRecordsBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same layout as the MaiRecordsBean adapter, so both ViewHolders expect the same view
        // IDs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baoyang_order_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Rebinding replaces the first child's click listener each time. A root that is not a
     * LinearLayout makes the cast throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ((LinearLayout) holder.itemView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the tap happens, not captured at bind time, so inserts or removals
                // since binding do not give a stale index.
                int pos = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onClick(pos);
                }
            }
        });
        // Glide cancels any pending request on this ImageView before starting the new one, so a
        // reused row shows only its current cover. The 10 is the corner radius in pixels.
        Glide.with(mContext).load(mList.get(position).getHome_cover_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.ivCar);
        holder.tvOrderNumber.setText("订单号" + mList.get(position).getOut_trade_no());
        holder.tvName.setText(mList.get(position).getGoods_name());
        holder.tvTime.setText(mList.get(position).getGoods_title());
        // Sale price and paid amount get the same currency prefix, and a null value shows as
        // "null" after it.
        holder.tvMoney.setText("￥" + mList.get(position).getSale_price());
        // Count text is "x" plus the value, for example 2 becomes "x2".
        holder.tvType.setText("x" + mList.get(position).getGoods_count());
        holder.tvOrderTag.setText(mList.get(position).getUsed_tag());
        holder.tvActualPay.setText("￥" + mList.get(position).getPay_money());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(BaoYangOrderSongAdapter.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setOnItemLongClickListener(BaoYangOrderSongAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }
}
