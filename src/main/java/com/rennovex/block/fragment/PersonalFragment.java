/*
 * Shows the account page: a login label with a masked phone number, a QR icon, and entries that
 * open order lists, bill info, account management, two web pages and identity verification. The
 * label and icon are set from the static App fields loginStatus, mToken and mPhoneNumber when the
 * view is built and again on every resume. While App.loginStatus is false, any click goes to
 * LoginActivity through an activity-result launcher, and a RESULT_OK result rewrites the label.
 * The identity entry asks the server first, then either reports that verification is done or opens
 * IDCardActivity.
 */
package com.rennovex.block.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rennovex.App;
import com.rennovex.R;
import com.rennovex.block.AccountInfoActivity;
import com.rennovex.block.AccountManageActivity;
import com.rennovex.block.BaoYangActivity;
import com.rennovex.block.CarOrderListActivity;
import com.rennovex.block.IDCardActivity;
import com.rennovex.block.LoginActivity;
import com.rennovex.block.MyGoodsOrderListActivity;
import com.rennovex.block.NianJianActivity;
import com.rennovex.block.PersonalQrCodeActivity;
import com.rennovex.block.WebViewActivity;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.hjq.toast.ToastUtils;

public class PersonalFragment extends Fragment implements View.OnClickListener {
    private TextView mTvLogin;
    private TextView mTvCarOrder;
    private TextView mTvBaoYangOrder;
    private TextView mTvNianJianOrder;
    private TextView mTvGoodsOrder;
    private TextView mTvZhangDanOrder;
    private TextView mTvIDRenZhengOrder;
    private TextView mTvLogOut;
    private TextView tvYinSi;
    private TextView tvUserXieYi;
    private LinearLayout ll_login;
    /**
     * Created in initView, so it exists only after onCreateView has run; onClick relies on it when
     * the user is logged out.
     */
    private ActivityResultLauncher launcher;
    private ImageView ivQrPersonal;

    /**
     * The title argument is not read; the fragment gets no arguments bundle.
     */
    public static PersonalFragment getInstance(String title) {
        return new PersonalFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_personal, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ll_login = view.findViewById(R.id.ll_login);
        ll_login.setOnClickListener(this);
        mTvLogin = view.findViewById(R.id.tvLogin);
        mTvLogin.setOnClickListener(this);
        ivQrPersonal = view.findViewById(R.id.ivQrPersonal);
        mTvCarOrder = view.findViewById(R.id.tvCarOrder);
        mTvCarOrder.setOnClickListener(this);
        mTvBaoYangOrder = view.findViewById(R.id.tvBaoYangOrder);
        mTvBaoYangOrder.setOnClickListener(this);
        mTvNianJianOrder = view.findViewById(R.id.tvNianJianOrder);
        mTvNianJianOrder.setOnClickListener(this);
        mTvGoodsOrder = view.findViewById(R.id.tvGoodsOrder);
        mTvGoodsOrder.setOnClickListener(this);
        mTvZhangDanOrder = view.findViewById(R.id.tvZhangDanOrder);
        mTvZhangDanOrder.setOnClickListener(this);
        mTvIDRenZhengOrder = view.findViewById(R.id.tvIDRenZhengOrder);
        mTvIDRenZhengOrder.setOnClickListener(this);
        mTvLogOut = view.findViewById(R.id.tvLogOut);
        mTvLogOut.setOnClickListener(this);
        tvUserXieYi = view.findViewById(R.id.tvUserXieYi);
        tvUserXieYi.setOnClickListener(this);

        tvYinSi = view.findViewById(R.id.tvYinSi);
        tvYinSi.setOnClickListener(this);


        // The label here depends only on a non-empty App.mToken; onResume later decides it again,
        // also using App.loginStatus.
        if (!TextUtils.isEmpty(App.mToken)){
            mTvLogin.setText(phoneHide(App.mPhoneNumber));
        }

        // The callback runs when LoginActivity finishes; the label changes only on RESULT_OK, and
        // other result codes leave it as it was.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                Activity activity = PersonalFragment.this.getActivity();

                if (resultCode == Activity.RESULT_OK) {
                    mTvLogin.setText(phoneHide(App.mPhoneNumber));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each return to this page, so a login or logout made in another screen shows up
        // here. When logged in with an empty token, the label keeps its previous text but the QR
        // icon is still shown.
        if(App.loginStatus){
            if (!TextUtils.isEmpty(App.mToken)){
                mTvLogin.setText(phoneHide(App.mPhoneNumber));
            }
            ivQrPersonal.setVisibility(View.VISIBLE);

        }else{
            ivQrPersonal.setVisibility(View.GONE);
            // Logged out, the label is reset to the login prompt, so a masked number set earlier
            // does not stay on screen.
            mTvLogin.setText("立即登录");


        }
    }

    //手机号码脱敏
    public static String phoneHide(String phoneNum) {
        // replaceAll masks every run of 11 digits, keeping the first 3 and last 4, for example
        // "12345678901" becomes "123****8901". Text with no run of 11 digits comes back unchanged,
        // and phoneNum must not be null.
        return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Checked before the switch, so no entry, including the QR and order entries, can be
        // opened while logged out; every click becomes a login request.
        if(!App.loginStatus){
            intent.setClass(getActivity(), LoginActivity.class);
            launcher.launch(intent);
            return;
        }

            // Each case reached here runs only when App.loginStatus is true, because the
            // logged-out case already returned.
            switch (view.getId()) {
                case R.id.ll_login:
                    if(App.loginStatus){
                        intent.setClass(getActivity(), PersonalQrCodeActivity.class);
                        startActivity(intent);
                    }

                  break;

                case R.id.tvLogin:
                    if(App.loginStatus){
                        intent.setClass(getActivity(), PersonalQrCodeActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.tvCarOrder:
                    intent.setClass(getActivity(), CarOrderListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvBaoYangOrder:
                    intent.setClass(getActivity(), BaoYangActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvNianJianOrder:
                    intent.setClass(getActivity(), NianJianActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvGoodsOrder:
                    intent.setClass(getActivity(), MyGoodsOrderListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvZhangDanOrder:
                    intent.setClass(getActivity(), AccountInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvIDRenZhengOrder:
                    // No Intent is started here; checkIsUp decides from the server reply whether
                    // to open IDCardActivity.
                    checkIsUp();
                    break;
                case R.id.tvLogOut:
                    intent.setClass(getActivity(), AccountManageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvUserXieYi:
                    intent.putExtra("type", "xieyi");
                    intent.setClass(getActivity(), WebViewActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvYinSi:
                    intent.putExtra("type", "zc");
                    intent.setClass(getActivity(), WebViewActivity.class);
                    startActivity(intent);
                    break;
            }
    }


    @SuppressLint("CheckResult")
    private void checkIsUp() {
        // The request result is delivered to the subscribe lambda below; the Disposable is not
        // kept, so the call cannot be cancelled if the fragment goes away first.
        HttpReq.getInstance()
                .checkIsUp()
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(bean -> {
                    // Success opens IDCardActivity unless the reply's verify field equals "yes",
                    // which only shows a toast. A code of 2004 does nothing at all.
                    if (ConfigApi.SUCCESS_CODE == bean.getCode()) {

                        if (bean.getData().getVerify().equals("yes")){
                            ToastUtils.show("身份信息已经认证！");
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), IDCardActivity.class);
                            startActivity(intent);
                        }
                    } else if (bean.getCode() == 2004) {

                    } else {
                        // Any other code, including ERROR_CODE from onErrorReturn, shows the
                        // bean's message as a toast.
                        ToastUtils.show(bean.getMsg());
                    }
                });
    }
}
