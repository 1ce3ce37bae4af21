/*
 * Shows the getCity_name() of each CityBean.CityArrBean in a RecyclerView, one item_city_layout
 * row per entry. Tapping a row's first child passes the row's current position to the listener
 * stored by setOnItemClickListener, so the caller can look the city up in its own list.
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
import com.rennovex.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Replaced by the caller's non-null list in the constructor, without copying.
     */
    private List<CityBean.CityArrBean> mList = new ArrayList<>();
    /**
     * Declared with GouCheAdapter's interface, so callers pass that type, not
     * CityAdapter.OnItemClickListener.
     */
    private GouCheAdapter.OnItemClickListener listener;
    private GouCheAdapter.OnItemLongClickListener longClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView city;

        ViewHolder(View view) {
            super(view);
            city = view.findViewById(R.id.city);
        }
    }

    public CityAdapter(Context context, List<CityBean.CityArrBean> list) {
        mList = list;
        mContext = context;
    }


    @NonNull
    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_layout, parent, false);
        return new CityAdapter.ViewHolder(view);
    }

    /**
     * The row root must be a LinearLayout for the cast; each bind replaces the first child's click
     * listener.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ((LinearLayout) holder.itemView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on tap, not at bind time, so the index matches the list after any moves
                // that RecyclerView has been told about.
                int pos = holder.getLayoutPosition();
                // Taps before a listener is set are ignored.
                if (listener != null) {
                    listener.onClick(pos);
                }
            }
        });

        holder.city.setText(mList.get(position).getCity_name());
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
