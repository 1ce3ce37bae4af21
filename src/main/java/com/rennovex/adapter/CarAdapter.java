/*
 * Shows HomePageBean.ZuCheArrBean cars in a RecyclerView with item_zuche_layout rows.
 * onBindViewHolder loads the cover with Glide, sets the brand name and fee, and builds two text
 * lines by joining the getTag_one() and getTag_two() lists with " | ". A tap on a row's first
 * child hands the row's current position to the listener from setOnItemClickListener.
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

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, which is not copied and must not be
     * null.
     */
    private List<HomePageBean.ZuCheArrBean> mList = new ArrayList<>();
    private CarAdapter.OnItemClickListener listener;
    private CarAdapter.OnItemLongClickListener longClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCar;
        private TextView tvName, tvTag, tvFee, tvKu, tvRequire;

        ViewHolder(View view) {
            super(view);
            ivCar = view.findViewById(R.id.ivCar);
            tvName = view.findViewById(R.id.tvName);
            tvTag = view.findViewById(R.id.tvTag);
            tvFee = view.findViewById(R.id.tvFee);
            tvKu = view.findViewById(R.id.tvKu);
            tvRequire = view.findViewById(R.id.tvRequire);
        }
    }

    public CarAdapter(Context context, List<HomePageBean.ZuCheArrBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public CarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zuche_layout, parent, false);
        return new CarAdapter.ViewHolder(view);
    }

    /**
     * The row root must be a LinearLayout for the cast; its first child gets a fresh click
     * listener on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ((LinearLayout) holder.itemView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken when the tap happens, so it stays correct after rows are
                // inserted or removed.
                int pos = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onClick(pos);
                }
            }
        });
        // RoundedCorners(10) rounds the loaded bitmap with a 10-pixel radius. Loading into a
        // reused ImageView cancels that view's earlier request.
        Glide.with(mContext).load(mList.get(position).getCover_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.ivCar);
        holder.tvName.setText(mList.get(position).getBrand_name());

        // The first entry starts the string and each later entry is added after " | ":
        // ["A","B","C"] gives "A | B | C", and an empty list leaves the text empty. getTag_one()
        // must not be null. Each entry's toString() is used, so entries that are not strings
        // appear in their string form.
        int tagOneCount = mList.get(position).getTag_one().size();
        String tag = "";
        for (int i = 0; i < tagOneCount; i++) {
            if (i==0) {
                tag = mList.get(position).getTag_one().get(i).toString();
            } else {
                tag = tag + " | " + mList.get(position).getTag_one().get(i).toString();
            }
        }
        holder.tvTag.setText(tag);

        // The same joining applied to getTag_two(); its result goes to tvRequire, not tvTag.
        int tagTwoCount = mList.get(position).getTag_two().size();
        String tag2 = "";
        for (int i = 0; i < tagTwoCount; i++) {
            if (i==0) {
                tag2 = mList.get(position).getTag_two().get(i).toString();
            } else {
                tag2 = tag2 + " | " + mList.get(position).getTag_two().get(i).toString();
            }
        }

        holder.tvRequire.setText(tag2);

        // The fee text is shown as returned, with no currency prefix added.
        holder.tvFee.setText(mList.get(position).getYue_zu());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return mList.size();
    }

    public void setOnItemClickListener(CarAdapter.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void setOnItemLongClickListener(CarAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }
}
