/*
 * Lists store entries from a WbGoodBean store list, one row per element, and fills
 * item_store_address_layout with each store's name and address. The constructor keeps the caller's
 * list by reference. Changes to it appear only after the adapter is notified, and a null list
 * makes getItemCount throw NullPointerException. Taps on the first child of a row's root
 * LinearLayout go to the listener from setOnItemClickListener as that row's current layout
 * position.
 */
package com.rennovex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.bean.WbGoodBean;

import java.util.ArrayList;
import java.util.List;

public class StoreAddressAdapter extends RecyclerView.Adapter<StoreAddressAdapter.ViewHolder> {

    private Context mContext;
    private List<WbGoodBean.WbStoreListBean> mList;
    private List<String> dataList = new ArrayList<>();
    private StoreAddressAdapter.OnItemClickListener listener;
    private StoreAddressAdapter.OnItemLongClickListener longClickListener;

    public StoreAddressAdapter(Context context, List<WbGoodBean.WbStoreListBean> data) {
        this.mContext = context;
        this.mList = data;
    }

    public StoreAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_store_address_layout, viewGroup, false);
        return new StoreAddressAdapter.ViewHolder(view);
    }

    public void onBindViewHolder(final StoreAddressAdapter.ViewHolder holder, int position) {

        // The cast needs the item layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        LinearLayout mMainLayout = (LinearLayout) holder.itemView;
        // The handler is attached to child 0 only and set again on each bind because holders are
        // recycled.
        mMainLayout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                //Get the current item position
                int pos = holder.getLayoutPosition();
                //Pass arguments to event monitoring (callback)
                if (listener != null) listener.onClick(pos);

            }
        });

        // Both texts are read from the same list element, so name and address always come from one
        // store.
        holder.tvStoreName.setText(mList.get(position).getStore_name());
        holder.tvStoreAddress.setText(mList.get(position).getStore_address());
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list, so it must match the data at the moment
        // RecyclerView asks.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStoreName;
        private TextView tvStoreAddress;

        ViewHolder(View itemview) {
            super(itemview);
            tvStoreName = itemview.findViewById(R.id.tvStoreName);
            tvStoreAddress = itemview.findViewById(R.id.tvStoreAddress);
        }
    }

    //Click event
    public interface OnItemClickListener {
        void onClick(final int position);
    }

    //Long press event
    public interface OnItemLongClickListener {
        void onClick(final int position);
    }

    //Callback click method
    public void setOnItemClickListener(StoreAddressAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    //Callback long press method
    public void setOnItemLongClickListener(StoreAddressAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

}
