/*
 * Shows a fixed set of rows in a RecyclerView, each inflated from item_zuche_layout and given one
 * picture from imgs, loaded through Glide with rounded corners. The row count comes from imgs, so
 * the position in onBindViewHolder always indexes a valid entry. A tap on the first child of a
 * row's root LinearLayout is passed to the listener set through setOnItemClickListener, as the
 * holder's layout position at tap time. Until a listener is set, taps are dropped.
 */
package com.rennovex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MrAdapter extends RecyclerView.Adapter<MrAdapter.ViewHolder> {

    /**
     * Six drawable ids, one per row. getItemCount returns this length, so adding or removing an
     * entry changes how many rows appear.
     */
    private int[] imgs = new int[]{R.mipmap.che, R.mipmap.che, R.mipmap.che, R.mipmap.che, R.mipmap.che, R.mipmap.che};

    /**
     * Passed to Glide.with on every bind, so image requests are tied to this context.
     */
    private Context mContext;
    private List<String> dataList;
    private MrAdapter.OnItemClickListener listener;
    private MrAdapter.OnItemLongClickListener longClickListener;

    public MrAdapter(Context context) {
        this.mContext = context;
    }

    public MrAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false applies the item root's layout params but
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zuche_layout, viewGroup, false);
        return new MrAdapter.ViewHolder(view);
    }

    public void onBindViewHolder(final MrAdapter.ViewHolder holder, int position) {

        // The cast needs the item layout's root to be a LinearLayout; any other root type throws
        // ClassCastException during binding.
        LinearLayout mMainLayout = (LinearLayout) holder.itemView;
        // Only child 0 gets the handler, so taps elsewhere in the row never reach the callback. It
        // is set again on every bind because holders are recycled across positions.
        mMainLayout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                //Get the current item position
                int pos = holder.getLayoutPosition();
                //Pass arguments to event monitoring (callback)
                if (listener != null) listener.onClick(pos);

            }
        });


        // RoundedCorners(10) rounds the loaded bitmap's corners with a 10-pixel radius before it
        // is shown in ivCar.
        Glide.with(mContext)
                .load(imgs[position])
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(holder.ivCar);
    }

    @Override
    public int getItemCount() {
        return imgs == null ? 0 : imgs.length;
    }

    /**
     * Looks up the row's views once per inflated row, so later binds reuse them instead of
     * searching the hierarchy again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCar;
        private TextView tvName;
        private TextView tvTag;
        private TextView tvFee;
        private TextView tvKu;
        private TextView tvRequire;

        ViewHolder(View itemview) {
            super(itemview);
            ivCar = itemview.findViewById(R.id.ivCar);
            tvName = itemview.findViewById(R.id.tvName);
            tvTag = itemview.findViewById(R.id.tvTag);
            tvFee = itemview.findViewById(R.id.tvFee);
            tvKu = itemview.findViewById(R.id.tvKu);
            tvRequire = itemview.findViewById(R.id.tvRequire);
        }
    }

    //Click event
    public interface OnItemClickListener {
        /**
         * Receives the row's layout position read when the tap happens, not the position it was
         * bound at.
         */
        void onClick(final int position);
    }

    //Long press event
    public interface OnItemLongClickListener {
        void onClick(final int position);
    }

    //Callback click method
    public void setOnItemClickListener(MrAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    //Callback long press method
    public void setOnItemLongClickListener(MrAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
