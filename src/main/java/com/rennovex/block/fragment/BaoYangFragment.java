/*
 * Shows the MaiRecordsBean entries of a BaoYangBean as a vertical RecyclerView list and opens
 * BaoYangDetActivity for a tapped row. getInstance stores the records in the arguments bundle,
 * onCreate reads them back into mList, and onCreateView inflates the layout and calls init, which
 * builds the adapter from that list. Tapping row n sends the out_trade_no of mList entry n as the
 * "order_id" extra.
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
import com.rennovex.adapter.BaoYangOrderAdapter;
import com.rennovex.bean.BaoYangBean;
import com.rennovex.block.BaoYangDetActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaoYangFragment extends Fragment {

    private String mTitle;
    private RecyclerView recycle_order;
    private BaoYangOrderAdapter mAdapter;
    private Context mContext;

    public BaoYangFragment() {
    }

    private List<BaoYangBean.MaiRecordsBean> mList = new ArrayList<>();

    /**
     * The records are copied into this field and kept in the arguments bundle, so a fragment the
     * system recreates through the empty constructor gets them back in onCreate. A null
     * getMaiRecords() makes addAll throw.
     */
    public static BaoYangFragment getInstance(BaoYangBean bean) {
        BaoYangFragment sf = new BaoYangFragment();
        sf.mList.addAll(bean.getMaiRecords());
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) sf.mList);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding "list", so the fragment has to come from getInstance; the cast
        // is unchecked, and the list read here replaces the one built in getInstance.
        mList = (List<BaoYangBean.MaiRecordsBean>) getArguments().getSerializable("list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_baoyang, null);
        // Set before init because the adapter, the layout manager and the click intents all use
        // this context.
        mContext = getActivity();
        init(view);
        return view;
    }

    private void init(View view) {
        // With no records the RecyclerView gets neither an adapter nor a layout manager, so no
        // rows are shown.
        if (mList.size() != 0) {
            mAdapter = new BaoYangOrderAdapter(mContext, mList);
            mAdapter.setOnItemClickListener(new BaoYangOrderAdapter.OnItemClickListener() {

                @Override
                public void onClick(int position) {
                    // The position indexes mList, the list handed to the adapter, so row n maps to
                    // record n.
                    Intent intent = new Intent();
                    // A null trade number arrives as the text "null".
                    intent.putExtra("order_id", mList.get(position).getOut_trade_no() + "");
                    intent.setClass(mContext, BaoYangDetActivity.class);
                    startActivity(intent);
                }
            });
            recycle_order = view.findViewById(R.id.recycle_order);
            recycle_order.setLayoutManager(new LinearLayoutManager(mContext));
            recycle_order.setAdapter(mAdapter);
        }
    }
}
