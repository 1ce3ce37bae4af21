/*
 * Lists the shop's goods in a vertical RecyclerView with dividers between rows, and opens
 * GoodsDetActivity for a tapped item. The goods are fetched once in onCreate and appended to
 * mList, the list shared with GoodsAdapter, and then the adapter is told to redraw. Taps are
 * detected by a RecyclerItemClickListener attached as a touch listener rather than by the adapter,
 * and long presses do nothing.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.adapter.GoodsAdapter;
import com.rennovex.adapter.RecycleViewDivider;
import com.rennovex.adapter.callback.RecyclerItemClickListener;
import com.rennovex.bean.BcGoodsListBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity {
    private Context mContext;
    private RecyclerView recycle_goods;
    private GoodsAdapter mAdapter;
    private List<BcGoodsListBean.GoodsListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);

        initHeadView("示例商城", true);
        initStatusBarWithColor();

        init();

        getGoodsList();
    }

    private void init() {
        mContext = GoodsListActivity.this;
        mAdapter = new GoodsAdapter(mContext, mList);

        recycle_goods = findViewById(R.id.recycle_goods);
        recycle_goods.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider color is read from the divide_gray_color resource once, when the list is set
        // up.
        recycle_goods.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 30, getResources().getColor(R.color.divide_gray_color)));
        recycle_goods.setAdapter(mAdapter);

        // position comes from the touch listener and indexes mList directly, so it has to match
        // the order in which the adapter shows mList.
        recycle_goods.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, GoodsDetActivity.class);
                // GoodsDetActivity reads this extra with getStringExtra, so the id is only found
                // there if it is put as a String; otherwise that screen makes no request.
                intent.putExtra("goodsId", mList.get(position).getGoods_id());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void getGoodsList() {
        HttpReq.getInstance()
                .getGoodsList()
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(resultBean -> {
                    // Only success fills the list. Code 5005 is ignored without a message, and
                    // other codes show the server's message.
                    if (ConfigApi.SUCCESS_CODE == resultBean.getCode()) {
                        BcGoodsListBean rs = resultBean.getData();
                        // Appends to whatever mList already holds; since getGoodsList runs once,
                        // in onCreate, the list starts empty here.
                        mList.addAll(rs.getGoodsList());
                        mAdapter.notifyDataSetChanged();
                    } else if (resultBean.getCode() == 5005) {

                    } else {
                        ToastUtils.show(resultBean.getMsg());
                    }
                });
    }
}
