/*
 * Confirms and carries out deletion of the current account. The text names the phone number held
 * in App.mPhoneNumber. The delete button opens a confirm dialog, and only its OK button sends the
 * request. On success the static login state in App and the stored token, phone and role keys are
 * cleared, and the activity finishes with RESULT_OK so the caller can react to the logout.
 */
package com.rennovex.block;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennovex.App;
import com.rennovex.R;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.rennovex.utils.SpUtils;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public class DeleteAccActivity extends BaseActivity {
    private TextView tvContent;
    private Button btnDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_acc);

        initHeadView("注销账号", true);
        initStatusBarWithColor();

        tvContent = findViewById(R.id.tvContent);
        // App.mPhoneNumber is read once when the screen is created; if it is null, string
        // concatenation shows the word "null" in its place.
        tvContent.setText("手机号" + App.mPhoneNumber + "账号注销后，将无法使用此账号登录示例出行，以下信息将被清空且无法找回");

        btnDelete = findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button gets no handler here, so only OK leads to deleteAccount.
                MessageDialog.show("注销", "您确定要注销吗", "确定", "取消").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        deleteAccount();
                        return false;
                    }
                });
            }
        });
    }

    private void deleteAccount() {
        HttpReq.getInstance()
                .deleteAccount()
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(resultBean -> {
                    if (ConfigApi.SUCCESS_CODE == resultBean.getCode()) {
                        // The in-memory fields are cleared before the stored keys. After this
                        // block, neither App nor the three preference keys still hold the token or
                        // phone number.
                        App.loginStatus = false;
                        App.mToken = null;
                        App.mPhoneNumber = null;

                        // The new instance is not kept; it is created only for its constructor's
                        // effect, before the static remove calls run.
                        new SpUtils(DeleteAccActivity.this);
                        SpUtils.remove("bachuang_sp_token");
                        SpUtils.remove("bachuang_sp_phone");
                        SpUtils.remove("bachuang_sp_role");

                        // RESULT_OK is set only on success. A failure leaves the screen open, with
                        // a toast for most codes and no message for code 2004.
                        setResult(RESULT_OK);
                        finish();
                    } else if (resultBean.getCode() == 2004) {

                    } else {
                        ToastUtils.show(resultBean.getMsg());
                    }
                });
    }
}
