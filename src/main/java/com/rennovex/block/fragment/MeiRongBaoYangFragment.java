package com.rennovex.block.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.adapter.MeiRongAdapter;
import com.rennovex.bean.HomePageBean;
import com.rennovex.block.MeiRongDetActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list given to getInstance, or empty_view when that list is empty at the time the view
 * is built or refreshed.
 */
public class MeiRongBaoYangFragment extends Fragment {

    static MeiRongBaoYangFragment sInstance;
    private Context mContext;
    private RecyclerView recycle_mr;
    private MeiRongAdapter mAdapter;
    private String mTitle;
    private List<HomePageBean.WbGoodsArrBean> mList = new ArrayList<>();
    private RelativeLayout empty_view;


    public static MeiRongBaoYangFragment getInstance(List<HomePageBean.WbGoodsArrBean> list) {
        MeiRongBaoYangFragment fragment = new MeiRongBaoYangFragment();
        // sInstance points at the most recently created instance until it is destroyed; each call
        // replaces it.
        sInstance = fragment;
        // Stores the caller's list object itself, so changes made through either reference are
        // seen by both. The arguments bundle keeps it for a fragment the system recreates.
        fragment.mList = list;
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call only after onCreateView, because mAdapter is null until init runs. Clearing and
     * refilling in place keeps mList the same object that init handed to the adapter.
     */
    public void refreshList(List<HomePageBean.WbGoodsArrBean> list) {
        this.mList.clear();
        this.mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        empty_view.setVisibility(this.mList.size() == 0 ? View.VISIBLE : View.GONE);
        recycle_mr.setVisibility(this.mList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = (List<HomePageBean.WbGoodsArrBean>) getArguments().getSerializable("list");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_mei_rong, null);
        init(view);
        return view;
    }

    private void init(View view) {
        mContext = getActivity();
        empty_view = view.findViewById(R.id.empty_view);
        mAdapter = new MeiRongAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(new MeiRongAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // Prefixing "" sends a null goods_id as the text "null"; position indexes mList.
                intent.putExtra("goods_id", "" + mList.get(position).getGoods_id());
                intent.setClass(mContext, MeiRongDetActivity.class);
                startActivity(intent);
            }
        });
        recycle_mr = view.findViewById(R.id.recycle_mr);
        recycle_mr.setLayoutManager(new LinearLayoutManager(mContext));
        recycle_mr.setAdapter(mAdapter);

        // Visibility is decided here for each view creation, and again by refreshList.
        if (mList.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            recycle_mr.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            recycle_mr.setVisibility(View.VISIBLE);
        }
    }

}
