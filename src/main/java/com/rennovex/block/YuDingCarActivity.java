/*
 * Collects a car reservation and pays its deposit. The car model, type and brand come from the
 * intent, and getInfo runs on every onResume to load the team list and the city. Choosing a team
 * loads that team's salespeople. The tags of mTvZhanDui and mTvXiaoShou hold the chosen values,
 * with "" meaning none. The pay button runs preForPay, then getPaySignStr, then alipay, and each
 * step starts only on a success code. The payment result comes back to the main thread through
 * mHandler.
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

public class YuDingCarActivity extends BaseActivity {

    /**
     * Marks the messages the payment thread sends to mHandler; handleMessage acts only on this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private String car_model_id,type,brand_name;
    private RadioGroup mRadioGroup;
    private TextView mTvPingPai,btnPay;
    private TextView mTvCity;
    private TextView mTvDingDanLeiXing;
    private TextView mTvZhanDui;
    private TextView mTvXiaoShou;
    private ClearEditText mEtDingJing;
    /**
     * The default matches the Alipay radio button; checking the other button switches it to
     * "wxpay_app", and getPaySignStr sends this value to the server.
     */
    private String payType = "alipay_app";
    private Context mContext;
    private YuDingBean mYuDingBean;
    /**
     * Team labels in the same order as mYuDingBean.getStore_arr(), so a menu index maps straight
     * back to the team's value.
     */
    private String[] mBelongArr;
    /**
     * Salesperson labels in the same order as mEmpBean.getEmp_arr(). The field is null until the
     * chosen team's list has loaded, and the salesperson menu checks for that.
     */
    private String[] mEmpArr;
    private StoreEmpBean mEmpBean;
    private LinearLayout ll_belongzd;
    private LinearLayout llDingDanLeiXing;
    private LinearLayout llXiaoShou;
    /**
     * A Handler built with no Looper argument binds to the thread that creates it, here the main
     * thread during construction, so the toast and finish below run on the UI thread even though
     * the payment finishes on a worker thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 returned in alipay. Any status other than
                    // "9000" leaves the screen open without a message.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext,"支付成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_ding_car);

        mContext = this;

        initHeadView("预定车辆",true);
        initStatusBarWithColor();

        car_model_id = getIntent().getStringExtra("car_model_id");
        type = getIntent().getStringExtra("type");
        brand_name = getIntent().getStringExtra("brand_name");

        initView();


    }

    /**
     * getInfo runs on each return to the foreground, so the team list and city are reloaded and
     * mYuDingBean and mBelongArr are replaced each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    private void initView(){
        ll_belongzd = findViewById(R.id.ll_belongzd);
        ll_belongzd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBelongArr is built in the same order as getStore_arr, so "which" maps the
                // chosen label back to its value. Until getInfo has succeeded there is no list.
                if (mBelongArr == null) {
                    ToastUtils.show("暂无战队信息");
                    return;
                }
                BottomMenu.show(mBelongArr).setMenuTextInfo(new TextInfo().setGravity(Gravity.CENTER)).
                        setTitleTextInfo(new TextInfo().setGravity(Gravity.CENTER)).setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                        // Picking the same team again does nothing. A new team clears the
                        // salesperson text, tag and list, since salespeople belong to a team, then
                        // loads that team's list.
                        if (!text.equals(mTvZhanDui.getText().toString())){//two str not equal
                            mTvZhanDui.setText(text);
                            // The label goes in the text and the team's value goes in the tag;
                            // preForPay reads only the tag.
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
        mTvZhanDui = findViewById(R.id.tvZhanDui);
        // Both tags start as "" so that preForPay's getTag().toString() never sees null, and the
        // empty-string checks there can catch a missing choice.
        mTvZhanDui.setTag("");
        mTvXiaoShou = findViewById(R.id.tvXiaoShou);
        mTvXiaoShou.setTag("");
        mEtDingJing = findViewById(R.id.etDingJing);
        llDingDanLeiXing = findViewById(R.id.llDingDanLeiXing);
        llDingDanLeiXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        llXiaoShou = findViewById(R.id.llXiaoShou);
        llXiaoShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mEmpArr is null before any team is chosen, after a team change, or while that
                // team's list is loading or has failed, so in each of these cases the user is
                // asked to choose a team first.
                if (mEmpArr != null && mEmpArr.length > 0){
                    BottomMenu.show(mEmpArr).setMenuTextInfo(new TextInfo().setGravity(Gravity.CENTER)).
                            setTitleTextInfo(new TextInfo().setGravity(Gravity.CENTER)).setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                        @Override
                        public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                            mTvXiaoShou.setText(text);
                            // which indexes mEmpBean's list, which has the same order as mEmpArr,
                            // so the tag gets the value of the label that was shown.
                            mTvXiaoShou.setTag(mEmpBean.getEmp_arr().get(which).getValue());
                            return false;
                        }
                    });
                }else {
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
                // Only the two known buttons change payType; any other id keeps the current value.
                switch (checkedId){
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
     * 网络请求获取信息
     */
    private void getInfo(){
        HttpReq.getInstance().getYuDingInfo(car_model_id,type,brand_name).onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()){
                mYuDingBean = mBean.getData();
                // The label array is rebuilt to match the new store list size. An empty list gives
                // an empty array rather than null, so the team click handler still opens the menu.
                int mLength = mYuDingBean.getStore_arr().size();
                mBelongArr = new String[mLength];
                for (int i =0;i < mLength;i++){
                    mBelongArr[i] = mYuDingBean.getStore_arr().get(i).getLabel();
                }
                mTvCity.setText(mYuDingBean.getCity_name());
            }else {
                // Here 2004 closes the screen; getStoreEmp and preForPay only skip the toast for it.
                if (mBean.getCode() == 2004){
                    finish();
                }else {
                    ToastUtils.show(mBean.getMsg());
                }
            }
        });
    }

    /**
     * 网络请求获取所选战队下的销售者
     */
    private void getStoreEmp(String storeId){
        HttpReq.getInstance().getStoreEmp(storeId).onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()){//请求所属战队信息成功
                mEmpBean = null;
                mEmpBean = mBean.getData();
                mEmpArr = null;
                // The array is rebuilt at the new list's size, so labels from a previous team
                // never remain in it.
                mEmpArr = new String[mEmpBean.getEmp_arr().size()];

                for (int i =0;i < mEmpBean.getEmp_arr().size();i++){
                    mEmpArr[i] = mEmpBean.getEmp_arr().get(i).getLabel();
                }

            }else {
                if (mBean.getCode() != 2004){
                    ToastUtils.show(mBean.getMsg());
                }
            }
        });
    }

    /**
     * 生成订单信息
     */
    private void preForPay(){

        // The deposit is sent to the server as the raw text typed in; it is not parsed or checked
        // here.
        String dingJing = mEtDingJing.getText().toString();
        String belongZhanDui = mTvZhanDui.getTag().toString();
        String xiaoShou = mTvXiaoShou.getTag().toString();

        // The checks run in order: deposit, then team, then salesperson. Only the first missing
        // field is reported, and no request is made until all three are present.
        if (TextUtils.isEmpty(dingJing)){
            ToastUtils.show("请输入定金金额！");
            return;
        }

        if (TextUtils.isEmpty(belongZhanDui)){
            ToastUtils.show("请选择所属战队！");
            return;
        }

        if (TextUtils.isEmpty(xiaoShou)){
            ToastUtils.show("请选择所属销售！");
            return;
        }

        //点击支付预定，生成订单信息
        HttpReq.getInstance().getOrderNum(car_model_id,dingJing,belongZhanDui,xiaoShou).onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            // On success the server's order number feeds the sign request; for a failure other
            // than 2004 the server message is shown.
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()){
                getPaySignStr(mBean.getData().getOrder_num());
            }else {
                if (mBean.getCode() != 2004){
                    ToastUtils.show(mBean.getMsg());
                }
            }
        });
    }

    /**
     * 从服务器获取付款字符串
     */
    private void getPaySignStr(String orderNum){
        HttpReq.getInstance().getPaySignStr(orderNum,payType).onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()){
                // Only a non-WeChat pay type hands the returned string to alipay, so with
                // "wxpay_app" a successful response starts no payment here.
                if (!payType.equals("wxpay_app")){
                    alipay(mBean.getData().getRes());
                }
            }else {
                ToastUtils.show(mBean.getMsg());
            }
        });
    }



    /**
     * 支付宝支付
     */
    private void alipay(String orderInfo) {

        // payV2 blocks until the payment flow ends, so it runs on a new thread and the result is
        // passed back by message instead of touching views from that thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(YuDingCarActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The message carries SDK_PAY_FLAG and the result map, which is the form
                // handleMessage expects when it casts msg.obj.
                mHandler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }
}
