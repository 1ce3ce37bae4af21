/*
 * Shows bill records in a vertical list with dividers. onCreate builds the list view and its
 * adapter around the shared mList, then sends a single request whose result is appended to mList
 * before the adapter is told to redraw. The click listener reads the same mList by position, so
 * the list and the rows on screen must stay in the same order.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.R;
import com.rennovex.adapter.AccountAdapter;
import com.rennovex.adapter.RecycleViewDivider;
import com.rennovex.adapter.callback.RecyclerItemClickListener;
import com.rennovex.bean.AccountBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//账单信息: the list of bills is loaded once in onCreate, and tapping a row opens the detail screen
// for its item id.
public class AccountInfoActivity extends BaseActivity {

    private Context mContext;
    private RecyclerView recycle_account;
    private AccountAdapter mAdapter;
    /**
     * Shared by the adapter and the click handler, and created eagerly so the adapter is given a
     * non-null list even before any data arrives.
     */
    private List<AccountBean.RecordsBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        initHeadView("账单信息", true);
        initStatusBarWithColor();

        // init must run first, because the response callback in getAccount uses mAdapter and
        // recycle_account, which init creates.
        init();
        getAccount();
    }

    private void init() {
        mContext = this;
        mAdapter = new AccountAdapter(mContext, mList);
        recycle_account = findViewById(R.id.recycle_account);
        recycle_account.setLayoutManager(new LinearLayoutManager(mContext));
        recycle_account.addItemDecoration(new RecycleViewDivider(mContext,
                RecyclerView.VERTICAL, 30, getResources().getColor(R.color.divide_gray_color)));
        recycle_account.setAdapter(mAdapter);
        recycle_account.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, GoodsDetActivity.class);
                // position comes from the touched row and indexes mList directly, so it is only
                // valid while the adapter shows mList in the same order.
                intent.putExtra("goodsId", mList.get(position).getItem_id());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View itemView, int position) {

            }
        }));
    }

    private void getAccount() {
        HttpReq.getInstance().getAccount()
                .onErrorReturn(error -> {
                    ToastUtils.show(error.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, error.getMessage());
                })
                .subscribe(response -> {
                    if (ConfigApi.SUCCESS_CODE == response.getCode()) {
                        AccountBean bean = response.getData();
                        // Records are appended rather than replaced, so calling getAccount a
                        // second time would list them twice; an empty result leaves the list
                        // hidden.
                        mList.addAll(bean.getRecords());
                        if (mList.size() > 0) {
                            mAdapter.notifyDataSetChanged();
                            recycle_account.setVisibility(View.VISIBLE);
                        } else {
                            recycle_account.setVisibility(View.GONE);
                        }
                    } else {
                        // 5005 is not shown to the user
                        if (5005 != response.getCode()) {
                            ToastUtils.show(response.getMsg());
                        }
                    }
                });
    }
}
