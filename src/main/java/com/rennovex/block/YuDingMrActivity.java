/*
 * Order form for a car care package, built like the shop form but with a car plate instead of a
 * receiver. onCreate reads the package id and count as string extras, and getInfo shows the
 * package and computes the total from them. The pay button runs preForPay, then getPaySignStr with
 * the new order number, then alipay on a worker thread. That thread posts the result map to
 * mHandler, which closes the screen on success. payType is set by the radio group and read when
 * the pay string is requested.
 */
package com.rennovex.block;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.rennovex.R;
import com.rennovex.bean.PayResult;
import com.rennovex.bean.WbGoodBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

/**
 * Car care package order form: shows the package, takes the car plate and a remark, creates the
 * order, fetches the pay string and runs Alipay. The result comes back through mHandler.
 */
public class YuDingMrActivity extends BaseActivity {

    /**
     * Tag for messages from the payment thread; other what values are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Context mContext;
    private String goodsId;
    /**
     * Kept as text: it appears in the xN label and is parsed by total.
     */
    private String count;
    /**
     * Pay channel for the pay-string request; it stays alipay_app until the radio group reports
     * the other button.
     */
    private String payType = "alipay_app";
    private ImageView mIvGood;
    private TextView mTvName, mTvFee, mTvCount, mTvHj, mTvTotalMoney, mTvPay;
    private EditText mEtCarPlate, mEtBeiZhu;
    private RadioGroup mRadioGroup;

    /**
     * Receives the Alipay result on the main thread. Only resultStatus "9000" toasts and closes
     * the screen.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // The result map from the payment thread travels in obj, and PayResult reads the
                // status from it. Any other status leaves the form open.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_ding_mr);

        mContext = this;

        initHeadView("确认订单", true);
        initStatusBarWithColor();

        // Both extras are read as strings, and getStringExtra yields null for a missing one.
        goodsId = getIntent().getStringExtra("goods_id");
        count = getIntent().getStringExtra("count");

        initView();
        getInfo();
    }

    private void initView() {
        mIvGood = findViewById(R.id.ivGood);
        mTvName = findViewById(R.id.tvName);
        mTvFee = findViewById(R.id.tvFee);
        mTvCount = findViewById(R.id.tvCount);
        mTvCount.setText("x" + count);
        mTvHj = findViewById(R.id.tvHj);
        mTvTotalMoney = findViewById(R.id.tvToalMoney);
        mEtCarPlate = findViewById(R.id.tvCarPad);
        mEtBeiZhu = findViewById(R.id.tvBeiZhu);
        mTvPay = findViewById(R.id.tvPay);
        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preForPay();
            }
        });
        mRadioGroup = findViewById(R.id.radioGroup);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons leave payType unchanged.
                switch (checkedId) {
                    case R.id.rb_alipay:
                        payType = "alipay_app";
                        break;
                    case R.id.rb_weixin:
                        payType = "wxpay_app";
                        break;
                }
            }
        });
    }

    /**
     * 网络请求获取套餐信息
     */
    private void getInfo() {
        HttpReq.getInstance().getMrGoodsCount(goodsId).onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()) {
                WbGoodBean bean = mBean.getData();
                // The first detail banner image is the thumbnail; without one the layout image
                // stays.
                List<String> imgs = bean.getGoods().getDetail_banner_img();
                if (imgs != null && !imgs.isEmpty()) {
                    Glide.with(mContext).load(imgs.get(0)).into(mIvGood);
                }
                mTvName.setText(bean.getGoods().getGoods_name());
                mTvFee.setText(bean.getGoods().getSale_price());
                // For example, price "99" with count "2" gives "198.00". A count that is missing
                // or not a number makes total fall back to the price text.
                String total = total(bean.getGoods().getSale_price(), count);
                mTvHj.setText(total);
                mTvTotalMoney.setText(total);
            } else if (mBean.getCode() != 2004) {
                ToastUtils.show(mBean.getMsg());
            }
        });
    }

    /** price times count with two decimals; a price that is not a number is shown as it is. */
    private static String total(String price, String count) {
        try {
            // Both operands are parsed as BigDecimal, so a decimal count such as "1.5" is
            // multiplied as given before rounding half up to two places.
            return new BigDecimal(price).multiply(new BigDecimal(count))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "" + price;
        }
    }

    /**
     * 生成订单信息
     */
    private void preForPay() {
        String carPlate = mEtCarPlate.getText().toString().trim();
        String remark = mEtBeiZhu.getText().toString().trim();

        // The plate is the only required field; the remark may be empty.
        if (TextUtils.isEmpty(carPlate)) {
            ToastUtils.show("请输入车牌号！");
            return;
        }

        // The order request carries the package id, the plate and the remark.
        HttpReq.getInstance().createMrOrder(goodsId, carPlate, remark).onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()) {
                // Only the order number is carried on to the pay-string request.
                getPaySignStr(mBean.getData().getOrder_num());
            } else if (mBean.getCode() != 2004) {
                ToastUtils.show(mBean.getMsg());
            }
        });
    }

    /**
     * 从服务器获取付款字符串
     */
    private void getPaySignStr(String orderNum) {
        // Pay strings for this order type come from getPayWbSignStr, using the pay type chosen at
        // the time of this call.
        HttpReq.getInstance().getPayWbSignStr(orderNum, payType).onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()) {
                // With wxpay_app the pay string is fetched but no payment is launched; only the
                // Alipay branch goes on.
                if (payType.equals("wxpay_app")) {
                    ToastUtils.show("暂不支持微信支付，请选择支付宝");
                } else {
                    alipay(mBean.getData().getRes());
                }
            } else if (mBean.getCode() != 2004) {
                ToastUtils.show(mBean.getMsg());
            }
        });
    }

    /**
     * 支付宝支付: payV2 blocks, so it runs on its own thread and posts the result to mHandler.
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(YuDingMrActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The full result map is logged under the msp tag before it is posted to mHandler.
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }
}
