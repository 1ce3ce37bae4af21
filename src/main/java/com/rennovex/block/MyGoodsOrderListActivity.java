/*
 * Lists the user's goods orders. init connects a RecyclerView to GoodsOrderAdapter over mList, and
 * getInfo fetches the records once and switches between the list and an empty view. Tapping a row
 * opens MyGoodsDetDetActivity with that row's order id.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.adapter.GoodsOrderAdapter;
import com.rennovex.bean.BcGoodListBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsOrderListActivity extends BaseActivity {

    private Context mContext;

    /**
     * The adapter holds this same list instance, so appending to it and then calling
     * notifyDataSetChanged shows the new rows.
     */
    private List<BcGoodListBean.RecordsBean> mList = new ArrayList<>();
    private GoodsOrderAdapter mAdapter;
    private RecyclerView recycle_car;

    private RelativeLayout empty_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order);
        mContext = this;
        initHeadView("商品订单", true);
        initStatusBarWithColor();
        init();
        // Called once per onCreate. Because getInfo appends with addAll, a second call would
        // repeat every row.
        getInfo();
    }

    private void init() {
        empty_view = findViewById(R.id.empty_view);
        mAdapter = new GoodsOrderAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(new GoodsOrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // The detail screen reads the id with getStringExtra, so the id is turned into a
                // String by concatenation.
                intent.putExtra("order_id",""+mList.get(position).getOrder_id());
                intent.setClass(mContext,MyGoodsDetDetActivity.class);
                startActivity(intent);
            }
        });
        recycle_car = findViewById(R.id.recycle_car);
        recycle_car.setLayoutManager(new LinearLayoutManager(mContext));
        recycle_car.setAdapter(mAdapter);
    }

    private void getInfo() {
        HttpReq.getInstance().getBcGoodsList()
                .onErrorReturn((Throwable throwable) -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<BcGoodListBean>(ConfigApi.ERROR_CODE, throwable.getMessage());
                }).subscribe(res -> {
            if (ConfigApi.SUCCESS_CODE == res.getCode()) {
                BcGoodListBean bean = res.getData();
                mList.addAll(bean.getRecords());
                mAdapter.notifyDataSetChanged();
                // Any record shows the list and hides the empty view; zero records do the
                // opposite. Until the reply arrives, both views keep their layout visibility.
                if (mList.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                    recycle_car.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    recycle_car.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            } else if (res.getCode() == 2004) {
            } else {
                ToastUtils.show(res.getMsg());
            }
        });
    }
}
