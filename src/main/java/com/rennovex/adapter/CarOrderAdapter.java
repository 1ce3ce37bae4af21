/*
 * Lists CarOrdListBean.OrderListBean orders in a RecyclerView using item_car_order_layout rows.
 * ViewHolder caches the cover image and six text views. onBindViewHolder loads the cover through
 * Glide and writes the order number, brand, date, money, payment type tag and order type tag. A
 * tap on a row's first child sends the current row position to the listener set with
 * setOnItemClickListener.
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
import com.rennovex.bean.CarOrdListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CarOrderAdapter extends RecyclerView.Adapter<CarOrderAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list replaces this initial empty list in the constructor. It is the same object
     * the caller holds, so after changing it the caller must notify the adapter.
     */
    private List<CarOrdListBean.OrderListBean> mList = new ArrayList<>();
    private CarOrderAdapter.OnItemClickListener listener;
    private CarOrderAdapter.OnItemLongClickListener longClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderNumber,tvName,tvTime,tvMoney,tvType,tvOrderTag;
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
        }
    }

    public CarOrderAdapter(Context context, List<CarOrdListBean.OrderListBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public CarOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_order_layout, parent, false);
        return new CarOrderAdapter.ViewHolder(view);
    }

    /**
     * The root of item_car_order_layout must be a LinearLayout, or the cast throws
     * ClassCastException. The click listener is replaced on each bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final CarOrderAdapter.ViewHolder holder, int position) {
        ((LinearLayout) holder.itemView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is used at tap time, so a row that moved since binding reports
                // where it is now.
                int pos = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onClick(pos);
                }
            }
        });
        // Glide ties the load to mContext's lifecycle and cancels any earlier load for this reused
        // ImageView, so a stale cover cannot appear. The corner radius is 10 pixels.
        Glide.with(mContext).load(mList.get(position).getCover_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.ivCar);
        // Order number and money get fixed prefixes, and a null value would show as "null" after
        // them.
        holder.tvOrderNumber.setText("订单号" + mList.get(position).getOrder_num());
        holder.tvName.setText(mList.get(position).getBrand_name());
        // tvTime and tvMoney both show getDing_jin_date and getDing_jin_money, not any other date
        // or amount.
        holder.tvTime.setText(mList.get(position).getDing_jin_date());
        holder.tvMoney.setText("￥" + mList.get(position).getDing_jin_money());
        holder.tvType.setText(mList.get(position).getDing_jin_pay_type_tag());
        holder.tvOrderTag.setText(mList.get(position).getOrder_type_tag());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(CarOrderAdapter.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setOnItemLongClickListener(CarOrderAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }
}
