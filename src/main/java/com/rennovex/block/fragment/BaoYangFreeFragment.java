/*
 * Shows the SongRecordsBean entries of a BaoYangBean as a vertical RecyclerView list in the same
 * fr_baoyang layout and opens BaoYangDetActivity for a tapped row. Records travel through the
 * "list" argument: getInstance stores them, onCreate reads them back into mList, and onCreateView
 * passes the inflated view to init, which binds the adapter. Tapping row n sends the out_trade_no
 * of mList entry n, turned into a string, as the "order_id" extra.
 */
package com.rennovex.block.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.adapter.BaoYangOrderSongAdapter;
import com.rennovex.bean.BaoYangBean;
import com.rennovex.block.BaoYangDetActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 包月中的赠送
 */
public class BaoYangFreeFragment extends Fragment {

    private String mTitle;
    private RecyclerView recycle_order;
    private BaoYangOrderSongAdapter mAdapter;

    private Context mContext;

    private List<BaoYangBean.SongRecordsBean> mList = new ArrayList<>();

    /**
     * As with the purchase list (BaoYangFragment), the records are kept in the arguments bundle too, so a fragment
     * the system recreates gets them back in onCreate.
     */
    public static BaoYangFreeFragment getInstance(BaoYangBean bean) {
        BaoYangFreeFragment sf = new BaoYangFreeFragment();
        // A null getSongRecords() makes addAll throw here.
        sf.mList.addAll(bean.getSongRecords());
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) sf.mList);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the "list" argument, so instances must come from getInstance; the unchecked
        // cast assumes the list holds SongRecordsBean items.
        mList = (List<BaoYangBean.SongRecordsBean>) getArguments().getSerializable("list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout parameters set on the root view in the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fr_baoyang, null);
        mContext = getActivity();
        init(view);
        return view;
    }
    private void init(View view) {
        // Unlike the purchase list (BaoYangFragment), the adapter is attached even when there are no records.
        mAdapter = new BaoYangOrderSongAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(new BaoYangOrderSongAdapter.OnItemClickListener() {

            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("order_id", mList.get(position).getOut_trade_no() + "");
                intent.setClass(mContext, BaoYangDetActivity.class);
                startActivity(intent);
            }
        });
        recycle_order = view.findViewById(R.id.recycle_order);
        recycle_order.setLayoutManager(new LinearLayoutManager(mContext));
        recycle_order.setAdapter(mAdapter);
        // Asks the adapter to rebind every row from mList once it is attached.
        mAdapter.notifyDataSetChanged();
    }

}
