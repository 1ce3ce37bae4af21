/*
 * Shows a vertical list of rental car entries from the list passed to getInstance, or empty_view
 * when that list is empty at the time the view is built. The list travels through the arguments
 * bundle and is read back in onCreate, and init hands that same mList to the CarAdapter and to the
 * click handler. Tapping an item opens ZuCheInfoActivity with that item's car_model_id and type as
 * strings.
 */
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
import com.rennovex.adapter.CarAdapter;
import com.rennovex.bean.HomePageBean;
import com.rennovex.block.ZuCheInfoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YouHuiZuCheFragment extends Fragment {

    private Context mContext;
    private RecyclerView recycle_car;
    private CarAdapter mAdapter;

    private List<HomePageBean.ZuCheArrBean> mList = new ArrayList<>();
    private RelativeLayout empty_view;


    /**
     * The cast to Serializable throws ClassCastException if the passed list type does not
     * implement it.
     */
    public static YouHuiZuCheFragment getInstance(List<HomePageBean.ZuCheArrBean> list) {
        YouHuiZuCheFragment sf = new YouHuiZuCheFragment();
        // Stores the caller's list object itself, not a copy. The arguments bundle keeps it for a
        // fragment the system recreates.
        sf.mList = list;
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) list);
        sf.setArguments(args);
        return sf;
    }

    /**
     * getArguments() is set only by getInstance, so a fragment created any other way fails here
     * with a NullPointerException. The value read replaces the reference set in getInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = (List<HomePageBean.ZuCheArrBean>) getArguments().getSerializable("list");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_youhui_car, null);
        init(view);
        return view;
    }

    /**
     * Runs on each view creation and builds a new adapter over the current mList.
     */
    private void init(View view) {
        mContext = getActivity();
        empty_view = view.findViewById(R.id.empty_view);
        mAdapter = new CarAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(new CarAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // Prefixing "" sends a null car_model_id or type to ZuCheInfoActivity as the text
                // "null"; position indexes mList.
                intent.putExtra("car_model_id", "" + mList.get(position).getCar_model_id());
                intent.putExtra("type", "" + mList.get(position).getType());
                intent.setClass(mContext, ZuCheInfoActivity.class);
                startActivity(intent);
            }
        });
        recycle_car = view.findViewById(R.id.recycle_car);
        recycle_car.setLayoutManager(new LinearLayoutManager(mContext));
        recycle_car.setAdapter(mAdapter);

        // Visibility is decided only here, once per view creation; no other method in this class
        // changes it afterwards.
        if (mList.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            recycle_car.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            recycle_car.setVisibility(View.VISIBLE);
        }
    }

}
