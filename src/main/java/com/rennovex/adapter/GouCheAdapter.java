/*
 * Binds car entries from HomePageBean.GouCheArrBean to RecyclerView rows showing a rounded cover,
 * brand name, two joined tag lines and a guide price. The flow matches the sibling adapters:
 * onCreateViewHolder inflates the row and the ViewHolder caches its views. onBindViewHolder fills
 * those views and hooks the row's first child to the click listener. GoodsAdapter's setters accept
 * this class's OnItemClickListener and OnItemLongClickListener types, so changing their signatures
 * affects that class as well.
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

/**
 * Adapter for car rows: cover image, brand name, two tag lines and guide price. GoodsAdapter,
 * CityAdapter and AccountAdapter also use its listener interfaces.
 */
public class GouCheAdapter extends RecyclerView.Adapter<GouCheAdapter.ViewHolder> {
    /**
     * The constructor overwrites this with the caller's list. The adapter reads that list
     * directly, so the caller must notify the adapter after changing it.
     */
    private List<HomePageBean.GouCheArrBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    public GouCheAdapter(Context mContext, List<HomePageBean.GouCheArrBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public GouCheAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gouche_layout, parent, false);
        GouCheAdapter.ViewHolder viewHolder = new GouCheAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GouCheAdapter.ViewHolder holder, int position) {
        // item_gouche_layout needs a LinearLayout root, or this cast fails. Only its first child
        // is made clickable here.
        LinearLayout ll = (LinearLayout) holder.itemView;
        View v = ll.getChildAt(0);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fetched when the row is clicked, not when it is bound, so a row
                // that has moved reports its current position.
                int p = holder.getLayoutPosition();
                if (listener != null)
                    listener.onClick(p);
            }
        });
        Glide.with(mContext).load(mList.get(position).getCover_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.ivCar);
        holder.tvName.setText(mList.get(position).getBrand_name());
        // Joins the tag_one entries with " | ": ["A","B","C"] becomes "A | B | C", a single entry
        // is shown alone, and an empty list leaves "", which clears text left on a recycled view.
        int tagOneCount = mList.get(position).getTag_one().size();
        String tag1 = "";
        for (int i = 0; i < tagOneCount; i++) {
            // The first entry starts the string, so no separator comes before it.
            if (i == 0) {
                tag1 = mList.get(position).getTag_one().get(i).toString();
            } else {
                // Each entry goes through toString, so tag objects that are not strings show as
                // their string form.
                tag1 = tag1 + " | " + mList.get(position).getTag_one().get(i).toString();
            }
        }
        holder.tvTag.setText(tag1);
        // tag_two is joined the same way, but it goes into tvRequire rather than tvTag.
        int tagTwoCount = mList.get(position).getTag_two().size();
        String tag2 = "";
        for (int i = 0; i < tagTwoCount; i++) {
            if (i == 0) {
                tag2 = mList.get(position).getTag_two().get(i).toString();
            } else {
                tag2 = tag2 + " | " + mList.get(position).getTag_two().get(i).toString();
            }
        }
        holder.tvRequire.setText(tag2);
        // The guide price is set as returned, with no currency sign added, unlike in the order
        // adapter.
        holder.tvFee.setText(mList.get(position).getGc_guide_price());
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
     * Caches the row's views once per inflation.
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
            tvKu = itemView.findViewById(R.id.tvKu);
            tvRequire = itemView.findViewById(R.id.tvRequire);
        }
    }
}
