/*
 * Shows AccountBean.RecordsBean records in a RecyclerView, one item_account_layout row per record.
 * ViewHolder caches the row's five text views once, and onBindViewHolder fills them from the
 * record and picks one of two status styles from getYu_qi_money(). A tap on a row's first child
 * passes that row's position to whatever listener setOnItemClickListener last stored.
 */
package com.rennovex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.bean.AccountBean;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so the adapter holds that same object
     * and sees the caller's later changes once RecyclerView is notified; it must not be null,
     * since getItemCount calls size on it.
     */
    private List<AccountBean.RecordsBean> mList = new ArrayList<>();
    /**
     * Typed with GouCheAdapter's interface, not this class's nested one, so setOnItemClickListener
     * takes only that type.
     */
    private GouCheAdapter.OnItemClickListener listener;
    private GouCheAdapter.OnItemLongClickListener longClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvQiShu,tvMoney,tvDate,tvActualMoney,tvStatus;

        ViewHolder(View view) {
            super(view);
            tvQiShu = view.findViewById(R.id.tvQiShu);
            tvDate = view.findViewById(R.id.tvDate);
            tvMoney = view.findViewById(R.id.tvMoney);
            tvActualMoney = view.findViewById(R.id.tvActualMoney);
            tvStatus = view.findViewById(R.id.tvStatus);
        }
    }

    public AccountAdapter(Context context, List<AccountBean.RecordsBean> list) {
        mList = list;
        mContext = context;
    }


    @NonNull
    @Override
    public AccountAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_layout, parent, false);
        return new AccountAdapter.ViewHolder(view);
    }

    /**
     * Runs for each row shown or reused. The row root must be a LinearLayout, or the cast throws
     * ClassCastException; the click listener on its first child is replaced on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ((LinearLayout) holder.itemView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from the bind, so it stays right
                // after rows move.
                int pos = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onClick(pos);
                }
            }
        });

        holder.tvQiShu.setText(mList.get(position).getQi_shu());
        // Start date, a separator character, then end date, with no spaces added.
        holder.tvDate.setText(mList.get(position).getStart_date()+"至"+mList.get(position).getEnd_date());
        holder.tvMoney.setText(mList.get(position).getYing_shou_money());
        holder.tvActualMoney.setText(mList.get(position).getShi_shou_money());

        // This is a string comparison, so only exactly "0" takes the first branch; "0.00" takes
        // the second and shows that amount. A null value would throw NullPointerException here.
        if(mList.get(position).getYu_qi_money().equals("0")){
            // Both branches set text, color and background together, so a reused row never keeps
            // the style of the record it showed before.
            holder.tvStatus.setText("正常");
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_text));
            holder.tvStatus.setBackground(mContext.getDrawable(R.drawable.bg_shape_green));
        }
        else{
            holder.tvStatus.setText("逾期："+mList.get(position).getYu_qi_money());
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.red_text));
            holder.tvStatus.setBackground(mContext.getDrawable(R.drawable.bg_shape_red));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(GouCheAdapter.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setOnItemLongClickListener(GouCheAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }
}
