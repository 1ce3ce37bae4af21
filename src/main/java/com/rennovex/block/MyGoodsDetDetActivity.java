/*
 * Shows one goods order. onCreate binds every view and then requests the order by the order_id
 * extra; the reply handler copies response fields into those views. The image, name, price, title
 * and count come from the first order item only. Payment, delivery and buyer fields come from the
 * order itself.
 */
package com.rennovex.block;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.R;
import com.rennovex.bean.MyGoodsBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;

public class MyGoodsDetDetActivity extends BaseActivity {

    private Context mContext;

    private ImageView ivCar;
    private TextView tvMoney, tvTime, tvName, tvType;

    private TextView mTvBianHao, tvL2, tvL3, tvL4, tvL5, tvL6, tvL7, tvL8, tvL9, tvBuyerName, tvBuyerNameTag;
    private MyGoodsBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_good_order_det);
        initHeadView("订单详情", true);
        mContext = this;
        initStatusBarWithColor();
        // initView must run before getInfo, because the reply handler writes straight into these
        // views.
        initView();
        // MyGoodsOrderListActivity always sends this as a String extra, built by concatenation.
        String order_id = getIntent().getStringExtra("order_id");
        getInfo(order_id);
    }

    private void initView() {
        ivCar = findViewById(R.id.ivCar);
        tvMoney = findViewById(R.id.tvMoney);
        tvTime = findViewById(R.id.tvTime);
        tvName = findViewById(R.id.tvName);
        tvType = findViewById(R.id.tvType);

        mTvBianHao = findViewById(R.id.tvBianHao);

        tvL2 = findViewById(R.id.tvL2);
        tvL3 = findViewById(R.id.tvL3);
        tvL4 = findViewById(R.id.tvL4);
        tvL5 = findViewById(R.id.tvL5);
        tvL6 = findViewById(R.id.tvL6);
        tvL7 = findViewById(R.id.tvL7);
        tvL8 = findViewById(R.id.tvL8);
        tvL9 = findViewById(R.id.tvL9);
        tvBuyerName = findViewById(R.id.tvBuyerName);
        tvBuyerNameTag = findViewById(R.id.tvBuyerNameTag);

    }

    private void getInfo(String order_id) {
        HttpReq.getInstance().getMyGoodsDetail(order_id)
                .onErrorReturn((Throwable throwable) -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<MyGoodsBean>(ConfigApi.ERROR_CODE, throwable.getMessage());
                }).subscribe(res -> {
            if (ConfigApi.SUCCESS_CODE == res.getCode()) {
                bean = res.getData();
                // Reads get(0), so the order must contain at least one item, or the handler throws
                // before any view is filled.
                Glide.with(mContext)
                        .load(bean.getOrder().getOrder_item().get(0).getHome_cover_img())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into(ivCar);
                tvName.setText(bean.getOrder().getOrder_item().get(0).getGoods_name());
                // Prefixes are added to the values: a price of 99.00 shows as "￥99.00", and a sale
                // count of 2 shows as "x2".
                tvMoney.setText("￥"+bean.getOrder().getOrder_item().get(0).getSale_price());
                tvTime.setText(bean.getOrder().getOrder_item().get(0).getGoods_title());
                tvType.setText("x"+bean.getOrder().getOrder_item().get(0).getSale_count());

                mTvBianHao.setText(bean.getOrder().getOut_trade_no());
                // tvL2 to tvL9 show, in order, the order money, sub money, pay money, pay time,
                // pay type, remark, send status tag and send description.
                tvL2.setText(bean.getOrder().getOrder_money());
                tvL3.setText(bean.getOrder().getSub_money());
                tvL4.setText(bean.getOrder().getPay_money());
                tvL5.setText(bean.getOrder().getPay_time());
                tvL6.setText(bean.getOrder().getPay_type());
                tvL7.setText(bean.getOrder().getOrder_remark());
                tvL8.setText(bean.getOrder().getSend_status_tag());
                tvL9.setText(bean.getOrder().getSend_desc());
                // The name and mobile are joined by one space; a null part appears as the text
                // "null".
                tvBuyerName.setText(bean.getOrder().getShou_huo_ren_name()+" "+bean.getOrder().getShou_huo_ren_mobile());
                tvBuyerNameTag.setText("地址："+bean.getOrder().getShou_huo_small_address());
            } else if (res.getCode() == 2004) {
            } else {
                ToastUtils.show(res.getMsg());
            }
        });
    }
}
