/*
 * Lists orders in a RecyclerView, one row per BcGoodListBean.RecordsBean. The order number,
 * shipping status and amount paid come from the record; the image, name, title, price and count
 * come from its first order item. onCreateViewHolder inflates item_car_order_layout and the
 * ViewHolder caches its eight views. onBindViewHolder fills those views and routes clicks on the
 * row's first child to the listener. Listeners can be set at any time, since the click handler
 * reads the field only when clicked.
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
import com.rennovex.bean.BcGoodListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderAdapter extends RecyclerView.Adapter<GoodsOrderAdapter.ViewHolder> {
    private List<BcGoodListBean.RecordsBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    public GoodsOrderAdapter(Context mContext, List<BcGoodListBean.RecordsBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public GoodsOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_order_layout, parent, false);
        GoodsOrderAdapter.ViewHolder viewHolder = new GoodsOrderAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsOrderAdapter.ViewHolder holder, int position) {
        // item_car_order_layout must have a LinearLayout root, and the click target is its first
        // child.
        LinearLayout ll = (LinearLayout) holder.itemView;
        View v = ll.getChildAt(0);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so the reported index matches where the
                // row sits now, even if items have moved since this bind.
                int p = holder.getLayoutPosition();
                if (listener != null)
                    listener.onClick(p);
            }
        });
        // Every record must hold at least one order item, because index 0 is read here and in the
        // lines below. Any further items are not shown.
        Glide.with(mContext).load(mList.get(position).getOrder_item().get(0).getHome_cover_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.ivCar);
        // The labels are prefixed in code: out_trade_no "123" shows as "订单号123", sale_price "9.9"
        // as "￥9.9" and sale_count 2 as "x2".
        holder.tvOrderNumber.setText("订单号"+mList.get(position).getOut_trade_no());
        holder.tvName.setText(mList.get(position).getOrder_item().get(0).getGoods_name());
        holder.tvTime.setText(mList.get(position).getOrder_item().get(0).getGoods_title());
        holder.tvMoney.setText("￥"+mList.get(position).getOrder_item().get(0).getSale_price());
        holder.tvType.setText("x"+mList.get(position).getOrder_item().get(0).getSale_count());
        // The send status is shown exactly as returned, with no mapping to other text.
        holder.tvOrderTag.setText(mList.get(position).getSend_status());
        holder.tvActualPay.setText("￥"+mList.get(position).getPay_money());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, which is held by reference.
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderNumber;
        private ImageView ivCar;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvMoney;
        private TextView tvType;
        private TextView tvOrderTag;
        private TextView tvActualPay;

        ViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = itemView.findViewById(R.id.tvOrderNumber);
            ivCar = itemView.findViewById(R.id.ivCar);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvType = itemView.findViewById(R.id.tvType);
            tvOrderTag = itemView.findViewById(R.id.tvOrderTag);
            tvActualPay = itemView.findViewById(R.id.tvActualPay);
        }
    }
}
