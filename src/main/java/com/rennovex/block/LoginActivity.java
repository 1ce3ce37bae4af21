/*
 * Two-step phone login: the send button asks the server for an SMS code and starts a countdown,
 * then btn_login sends the phone and code to toLogin. Both steps refuse to run until the protocol
 * checkbox ck_protocol is ticked. Both requests are held in mRequests and cleared in onDestroy,
 * and the countdown controller is bound to its widget only between onResume and onPause.
 */
package com.rennovex.block;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.rennovex.App;
import com.rennovex.R;
import com.rennovex.bean.LoginBean;
import com.rennovex.customview.VerifyCodeTimerWidget;
import com.rennovex.customview.controller.VerifyCodeTimerWidgetController;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.rennovex.utils.SpUtils;
import com.hjq.toast.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * SMS code login. On success the token, phone and role are saved to SpUtils, the token and phone
 * also to App, and the screen finishes with RESULT_OK.
 */
public class LoginActivity extends BaseActivity {

    private AppCompatSpinner mCountrySpinner;
    private ProgressDialog mProgressDialog;
    private EditText mPhoneNumberEt;
    private EditText mSmsCodeEt;
    private Button btn_login;

    /**
     * phoneNumber is read from the field again on each send or login click, so the two steps can
     * use different numbers if the field changes in between.
     */
    private String phoneNumber, mSmsToken;
    private VerifyCodeTimerWidgetController mVerifyCodeTimerWidgetController;
    private VerifyCodeTimerWidget mVerifyCodeTimerWidget;
    private CheckBox ck_protocol;
    private TextView tv_protocol_zc, tv_protocol_xy;
    /**
     * Collects both request subscriptions so onDestroy can drop their replies together.
     */
    private final CompositeDisposable mRequests = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initStatusBarWithColor();
        mPhoneNumberEt = findViewById(R.id.et_phone_number);
        mSmsCodeEt = findViewById(R.id.et_verify_code);
        initHeadView("", true);
        initSendVerifyCodeWidget();
        btn_login = findViewById(R.id.btn_login);
        initLogin();
    }

    private void initLogin() {
        tv_protocol_zc = findViewById(R.id.tv_protocol_zc);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login requires only a non-empty code; the phone is taken as typed, with no check
                // of its own here.
                phoneNumber = mPhoneNumberEt.getText().toString();
                String verifyCodeStr = mSmsCodeEt.getText().toString();
                if (TextUtils.isEmpty(verifyCodeStr)) {
                    ToastUtils.show("请输入验证码");
                } else {
                    // The checkbox is tested after the code, so an empty code is reported before
                    // an unticked box.
                    if (!ck_protocol.isChecked()) {
                        Toast.makeText(LoginActivity.this, "未同意用户协议隐，私政策", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    login(phoneNumber, verifyCodeStr);
                }
            }
        });

        tv_protocol_zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", "xieyi");
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });

        tv_protocol_xy = findViewById(R.id.tv_protocol_xy);
        tv_protocol_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", "zc");
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown widget is bound only while the screen is in the foreground and unbound
        // again in onPause.
        mVerifyCodeTimerWidget.bindController(mVerifyCodeTimerWidgetController);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVerifyCodeTimerWidget.unBindController();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that comes after the screen is gone is dropped.
        mRequests.clear();
    }

    /**
     * On click the checks run in order, checkbox then non-empty phone; only then does the spinner
     * show, the widget become unclickable and the countdown start, all before the request, so
     * further taps are ignored while it is pending.
     */
    private void initSendVerifyCodeWidget() {
        ck_protocol = findViewById(R.id.ck_protocol);
        mVerifyCodeTimerWidgetController = new VerifyCodeTimerWidgetController(LoginActivity.class.getName());
        mVerifyCodeTimerWidget = findViewById(R.id.btn_send_verify_code);
        mVerifyCodeTimerWidget.setOnClickListener(view -> {
            if (!ck_protocol.isChecked()) {
                Toast.makeText(LoginActivity.this, "未同意用户协议隐，私政策", Toast.LENGTH_SHORT).show();
                return;
            }
            phoneNumber = mPhoneNumberEt.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            showLoadingDialog("正在请求验证码");
            mVerifyCodeTimerWidget.setClickable(false);
            mVerifyCodeTimerWidgetController.startTimer();
            getSmsCode(phoneNumber);
        });
    }

    private void getSmsCode(String phoneNumber) {
        mRequests.add(HttpReq.getInstance().getSmsCode(phoneNumber)
                .onErrorReturn(error -> new ResultBean<>(ConfigApi.ERROR_CODE, error.getMessage()))
                .subscribe(result -> {
                    // On success the countdown keeps running and the widget stays unclickable; on
                    // every failure both are undone so the user can request again.
                    if (ConfigApi.SUCCESS_CODE == result.getCode()) {
                        ToastUtils.show("发送成功");
                        hideLoadingDialog();
                    } else if (result.getCode() != 5005) {
                        // Shows the numeric code, then the message; a 5005 result skips both
                        // toasts but still resets the button and countdown.
                        ToastUtils.show(result.getCode());
                        ToastUtils.show(result.getMsg());
                        hideLoadingDialog();
                        mVerifyCodeTimerWidget.setClickable(true);
                        mVerifyCodeTimerWidgetController.pauseTimer();
                    } else {
                        hideLoadingDialog();
                        mVerifyCodeTimerWidget.setClickable(true);
                        mVerifyCodeTimerWidgetController.pauseTimer();
                    }
                }));
    }

    /**
     * No dialog is opened for login itself; hideLoadingDialog only dismisses the one left from the
     * code request, if there is one.
     */
    private void login(String phone, String smsCode) {
        mRequests.add(HttpReq.getInstance().toLogin(phone, smsCode)
                .onErrorReturn(error -> new ResultBean<>(ConfigApi.ERROR_CODE, error.getMessage()))
                .subscribe(result -> {
                    if (ConfigApi.SUCCESS_CODE == result.getCode()) {
                        LoginBean user = result.getData();
                        // Stopping the countdown here ends it as soon as login succeeds, before
                        // the screen finishes.
                        mVerifyCodeTimerWidgetController.pauseTimer();
                        ToastUtils.show("登录成功");
                        new SpUtils(this);
                        SpUtils.put("bachuang_sp_token", user.getDriver_token());
                        SpUtils.put("bachuang_sp_phone", user.getDriver_mobile());
                        SpUtils.put("bachuang_sp_role", user.getRole());
                        // loginStatus is set only in App, not in SpUtils.
                        App.loginStatus = true;
                        App.mToken = user.getDriver_token();
                        App.mPhoneNumber = user.getDriver_mobile();
                        hideLoadingDialog();
                        // RESULT_OK reaches only a caller that used startActivityForResult;
                        // GouCheInfoActivity starts this screen with plain startActivity.
                        setResult(RESULT_OK);
                        finish();
                    } else if (result.getCode() != 5005) {
                        ToastUtils.show(result.getCode());
                        ToastUtils.show(result.getMsg());
                        hideLoadingDialog();
                    } else {
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * Creates the spinner dialog once and reuses it; later calls only change the message and show
     * it again. It is cancelable, so Back closes it while the request keeps running.
     */
    public void showLoadingDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        // Does nothing when no dialog has been created yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
