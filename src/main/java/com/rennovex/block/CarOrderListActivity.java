/*
 * Loads the car order list from the server once, in onCreate, and shows it in a vertical
 * RecyclerView; tapping a row opens CarOrderDetActivity for that order. The activity and its
 * adapter share one list object, mList. The request appends the returned orders to it and then
 * tells the adapter to redraw, so rows appear only after a successful response and the screen
 * stays empty otherwise.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.adapter.CarOrderAdapter;
import com.rennovex.bean.CarOrdListBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CarOrderListActivity extends BaseActivity {
    private Context mContext;
    private RecyclerView recycle_car;
    private CarOrderAdapter mAdapter;
    private List<CarOrdListBean.OrderListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order);
        mContext = CarOrderListActivity.this;

        initHeadView("车辆订单", true);
        initStatusBarWithColor();

        init();

        getInfo();
    }

    private void init() {
        // The adapter is handed mList itself, the list getInfo fills later. The click handler
        // indexes the same list by the adapter's position, so the adapter must show mList in its
        // own order.
        mAdapter = new CarOrderAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(new CarOrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // Appending "" turns a null id into the text "null".
                intent.putExtra("order_id", mList.get(position).getOrder_id() + "");
                // The detail screen is started with an explicit class, and the order is identified
                // only by the order_id string extra.
                intent.setClass(mContext, CarOrderDetActivity.class);
                startActivity(intent);
            }
        });


        recycle_car = findViewById(R.id.recycle_car);
        recycle_car.setLayoutManager(new LinearLayoutManager(mContext));
        recycle_car.setAdapter(mAdapter);
    }

    private void getInfo() {
        // Any upstream error is shown as a toast and turned into an ERROR_CODE result, so the
        // subscriber below always receives a ResultBean instead of an error.
        HttpReq.getInstance()
                .getOrderInfo()
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(resultBean -> {
                    // Code 2004 is dropped without any message; every other non-success code shows
                    // the server's message as a toast.
                    if (ConfigApi.SUCCESS_CODE == resultBean.getCode()) {
                        CarOrdListBean rs = resultBean.getData();
                        // Appends rather than replaces, so a second call to getInfo would list
                        // every order twice.
                        mList.addAll(rs.getOrderList());
                        mAdapter.notifyDataSetChanged();

                    } else if (resultBean.getCode() == 2004) {

                    } else {
                        ToastUtils.show(resultBean.getMsg());
                    }
                });
    }
}
