/*
 * Reserves a car for purchase and pays a deposit through Alipay. The user picks a team, a sales
 * person from that team, an order type and a deposit amount. The picked ids are kept as tags on
 * their TextViews, and preForPay reads only those tags. The sales list depends on the team, so
 * getStoreEmp must finish for the current team before a sales person can be picked. Payment is a
 * chain of calls: preForPay gets an order number, getPaySignStr gets a signed string, and alipay
 * runs the SDK on a worker thread whose result returns through mHandler.
 */
package com.rennovex.block;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.rennovex.R;
import com.rennovex.bean.PayResult;
import com.rennovex.bean.StoreEmpBean;
import com.rennovex.bean.YuDingBean;
import com.rennovex.customview.ClearEditText;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.kongzue.dialogx.util.TextInfo;

import java.util.Map;

public class YuDingGouCarActivity extends BaseActivity {

    private Context mContext;
    /**
     * Read once from the intent in onCreate. All three are sent with every getInfo call, and
     * car_model_id is sent again when the order is created.
     */
    private String car_model_id;
    private String type;
    private String brand_name;

    /**
     * Last successful getInfo result. The team menu's index is looked up in its store list, so it
     * must stay in step with mBelongArr.
     */
    private YuDingBean mYuDingBean;
    private LinearLayout ll_belongzd;
    private TextView mTvZhanDui;
    private TextView mTvPingPai;
    private TextView mTvCity;
    private TextView mTvXiaoShou;
    private TextView mTvDingDanLeiXing;
    private TextView btnPay;
    private ClearEditText mEtDingJing;
    private RadioGroup mRadioGroup;
    private LinearLayout llDingDanLeiXing;
    /**
     * Team labels in store_arr order. Null until getInfo succeeds, and rebuilt on each later
     * success.
     */
    private String[] mBelongArr;
    /**
     * Sales labels for the current team in emp_arr order. Set to null when the team changes and
     * rebuilt by getStoreEmp.
     */
    private String[] mEmpArr;
    /**
     * The chosen position, not the label text, decides the order-type tag.
     */
    private String[] mOrderArr = {"购车公司牌", "购车个人牌"};

    /**
     * The sales menu index is looked up in this bean's emp_arr, so it is replaced together with
     * mEmpArr.
     */
    private StoreEmpBean mEmpBean;
    /**
     * Starts as alipay_app and changes only through the radio group. getPaySignStr sends it and
     * uses it to choose the payment route.
     */
    private String payType = "alipay_app";
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private LinearLayout llXiaoShou;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_ding_car);
        mContext = this;
        initHeadView("预定车辆", true);
        initStatusBarWithColor();
        // The extras are read before initView because initView shows brand_name straight away.
        car_model_id = getIntent().getStringExtra("car_model_id");
        type = getIntent().getStringExtra("type");
        brand_name = getIntent().getStringExtra("brand_name");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the team list and city are fetched again each time the screen
        // comes back. Choices already made stay in their tags.
        getInfo();
    }

    private void initView() {
        ll_belongzd = findViewById(R.id.ll_belongzd);
        ll_belongzd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu index lines up with getStore_arr() because mBelongArr is built from it
                // in the same order. Until getInfo has succeeded there is no list to show.
                if (mBelongArr == null) {
                    ToastUtils.show("暂无战队信息");
                    return;
                }
                BottomMenu.show(mBelongArr)
                        .setMenuTextInfo(new TextInfo().setGravity(Gravity.CENTER))
                        .setTitleTextInfo(new TextInfo().setGravity(Gravity.CENTER))
                        .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                            @Override
                            public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                                // Only a different team resets the sales choice. This keeps a
                                // sales id from the old team from being submitted with the new
                                // team. The old team's list is dropped until getStoreEmp succeeds.
                                if (!text.equals(mTvZhanDui.getText().toString())) {
                                    mTvZhanDui.setText(text);
                                    // The tag keeps the store value, and preForPay sends it as the
                                    // team id.
                                    mTvZhanDui.setTag(mYuDingBean.getStore_arr().get(which).getValue());

                                    mTvXiaoShou.setText("");
                                    mTvXiaoShou.setTag("");
                                    mEmpArr = null;
                                    getStoreEmp(mYuDingBean.getStore_arr().get(which).getValue());

                                }
                                return false;
                            }
                        });
            }
        });
        mTvPingPai = findViewById(R.id.tvPingPai);
        mTvPingPai.setText(brand_name);
        mTvCity = findViewById(R.id.tvCity);
        mTvDingDanLeiXing = findViewById(R.id.tvDingDanLeiXing);
        mTvDingDanLeiXing.setText("");
        // These tags start as empty strings. preForPay can then call toString on them before any
        // choice and read an empty value as not chosen.
        mTvDingDanLeiXing.setTag("");
        mTvZhanDui = findViewById(R.id.tvZhanDui);
        mTvZhanDui.setTag("");
        mTvXiaoShou = findViewById(R.id.tvXiaoShou);
        mTvXiaoShou.setTag("");
        mEtDingJing = findViewById(R.id.etDingJing);
        llDingDanLeiXing = findViewById(R.id.llDingDanLeiXing);
        llDingDanLeiXing.setVisibility(View.VISIBLE);
        llDingDanLeiXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomMenu.show(mOrderArr)
                        .setMenuTextInfo(new TextInfo().setGravity(Gravity.CENTER))
                        .setTitleTextInfo(new TextInfo().setGravity(Gravity.CENTER))
                        .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                            @Override
                            public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                                mTvDingDanLeiXing.setText(text);
                                // The first option tags the order type "2" and the second tags it
                                // "99999". preForPay sends this tag as order_type.
                                if (which == 0) {
                                    mTvDingDanLeiXing.setTag("2");
                                } else {
                                    mTvDingDanLeiXing.setTag("99999");
                                }
                                return false;
                            }
                        });
            }
        });

        llXiaoShou = findViewById(R.id.llXiaoShou);
        llXiaoShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mEmpArr is null or empty until getStoreEmp has returned sales staff for the
                // chosen team.
                if (mEmpArr != null && mEmpArr.length > 0) {
                    BottomMenu.show(mEmpArr)
                            .setMenuTextInfo(new TextInfo().setGravity(Gravity.CENTER))
                            .setTitleTextInfo(new TextInfo().setGravity(Gravity.CENTER))
                            .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                                @Override
                                public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                                    mTvXiaoShou.setText(text);
                                    // The index maps into emp_arr because mEmpArr was built from
                                    // it in the same order. The tag keeps the value that preForPay
                                    // sends as the sales id.
                                    mTvXiaoShou.setTag(mEmpBean.getEmp_arr().get(which).getValue());
                                    return false;
                                }
                            });
                } else {
                    ToastUtils.show("请先选择所属战队！");
                }

            }
        });

        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preForPay();
            }
        });
        mRadioGroup = findViewById(R.id.radioGroup);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than these two leaves payType unchanged.
                switch (checkedId) {
                    case R.id.rb_weixin:
                        payType = "wxpay_app";
                        break;
                    case R.id.rb_alipay:
                        payType = "alipay_app";
                        break;
                }
            }
        });
    }


    /**
     * On success this rebuilds mBelongArr from the store_arr labels and shows the city. Code 2004
     * closes the screen. Any other code shows its message, including the ERROR_CODE result built
     * from a failed request.
     */
    private void getInfo() {
        HttpReq.getInstance()
                .getYuDingGouInfo(car_model_id, type, brand_name)
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(yuDingBeanResultBean -> {
                    if (ConfigApi.SUCCESS_CODE == yuDingBeanResultBean.getCode()) {
                        mYuDingBean = yuDingBeanResultBean.getData();

                        int len = mYuDingBean.getStore_arr().size();
                        mBelongArr = new String[len];
                        for (int i = 0; i < len; i++) {
                            mBelongArr[i] = mYuDingBean.getStore_arr().get(i).getLabel();
                        }
                        mTvCity.setText(mYuDingBean.getCity_name());

                    } else if (yuDingBeanResultBean.getCode() == 2004) {
                        finish();
                    } else {
                        ToastUtils.show(yuDingBeanResultBean.getMsg());
                    }
                });
    }


    /**
     * Loads the sales staff for one store id and builds the sales menu labels from them.
     */
    private void getStoreEmp(String storeId) {
        HttpReq.getInstance()
                .getStoreEmp(storeId)
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(storeEmpBeanResultBean -> {
                    if (ConfigApi.SUCCESS_CODE == storeEmpBeanResultBean.getCode()) {
                        // The bean and the label array are replaced together so that a menu index
                        // always points into the matching emp_arr.
                        mEmpBean = null;
                        mEmpBean = storeEmpBeanResultBean.getData();
                        mEmpArr = null;
                        mEmpArr = new String[mEmpBean.getEmp_arr().size()];
                        for (int i = 0; i < mEmpBean.getEmp_arr().size(); i++) {
                            mEmpArr[i] = mEmpBean.getEmp_arr().get(i).getLabel();
                        }

                    } else if (storeEmpBeanResultBean.getCode() == 2004) {

                    } else {
                        ToastUtils.show(storeEmpBeanResultBean.getMsg());
                    }
                });
    }


    /**
     * Checks the form, creates an order, then hands the order number to getPaySignStr. Any failed
     * check shows a toast and sends nothing.
     */
    private void preForPay() {
        String dingjin = mEtDingJing.getText().toString();
        String zhandui_id = mTvZhanDui.getTag().toString();
        String xiaoshou_id = mTvXiaoShou.getTag().toString();
        String dingdan_leixing = mTvDingDanLeiXing.getTag().toString();
        // The deposit is required only when no order type is chosen. For example, tag "" with
        // deposit "" stops here, but tag "2" with deposit "" passes on.
        if (TextUtils.isEmpty(dingdan_leixing) && TextUtils.isEmpty(dingjin)) {
            ToastUtils.show("请输入定金金额！");
            return;
        }

        if (TextUtils.isEmpty(zhandui_id)) {
            ToastUtils.show("请选择所属战队！");
            return;
        }

        if (TextUtils.isEmpty(xiaoshou_id)) {
            ToastUtils.show("请选择所属销售！");
            return;
        }
        // Sends the raw deposit text as entered, along with the order-type tag "", "2" or "99999".
        HttpReq.getInstance()
                .getOrderNumGouChe(car_model_id, dingjin, zhandui_id, xiaoshou_id, dingdan_leixing)
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(orderNumResult -> {
                    if (ConfigApi.SUCCESS_CODE == orderNumResult.getCode()) {
                        // The order number moves on only on success. Code 2004 ends the flow
                        // silently.
                        getPaySignStr(orderNumResult.getData().getOrder_num());
                    } else if (orderNumResult.getCode() == 2004) {

                    } else {
                        ToastUtils.show(orderNumResult.getMsg());
                    }
                });

    }

    /**
     * Gets a signed payment string for the order using the current payType.
     */
    private void getPaySignStr(String orderNum) {
        HttpReq.getInstance().getPaySignStr(orderNum, payType).
                onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(paySignStrBeanResult -> {
                    if (ConfigApi.SUCCESS_CODE == paySignStrBeanResult.getCode()) {
                        // For any payType other than wxpay_app the signed string goes to the
                        // Alipay SDK. For wxpay_app nothing further happens here.
                        if (!payType.equals("wxpay_app")) {
                            alipay(paySignStrBeanResult.getData().getRes());
                        }
                    } else {
                        ToastUtils.show(paySignStrBeanResult.getMsg());
                    }
                });
    }


    /**
     * 在子线程中调起支付宝支付，结果通过 mHandler 回传到主线程。
     *
     * @param orderInfo 服务端返回的支付参数字符串
     */
    private void alipay(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(YuDingGouCarActivity.this);
                // payV2 blocks until the Alipay flow ends, so it has to run off the main thread.
                // Its result map is passed to the handler unchanged.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity.
     * handleMessage therefore runs there, not on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A successful payment closes the screen. Every other status ends without
                        // any message.
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

}
