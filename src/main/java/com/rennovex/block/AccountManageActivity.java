/*
 * Offers two account actions. Logging out clears the stored login state and opens LoginActivity.
 * Deleting the account opens DeleteAccActivity, and this screen closes only if that screen reports
 * RESULT_OK.
 */
package com.rennovex.block;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.rennovex.App;
import com.rennovex.R;
import com.rennovex.utils.SpUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

//账户管理
public class AccountManageActivity extends BaseActivity {

    private TextView tvLoginOut;
    private TextView tvDelete;
    private ActivityResultLauncher launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        initHeadView("账号管理", true);
        initStatusBarWithColor();

        init();

        // The launcher is registered in onCreate because AndroidX requires activity-result
        // registration before the activity is started; the delete button that uses it can only be
        // tapped after this point.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Any other result, including the user backing out of the delete screen,
                        // leaves this screen open.
                        if (result.getResultCode() == RESULT_OK) {
                            finish();
                        }
                    }
                });
    }

    private void init() {
        tvLoginOut = findViewById(R.id.tvLoginOut);
        tvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.show("退出登录", "您确定要退出登录吗", "确定", "取消").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // Both the in-memory App fields and the three persisted keys are cleared,
                        // so neither this run nor a later launch still sees the old session.
                        App.loginStatus = false;
                        App.mToken = null;
                        App.mPhoneNumber = null;
                        // The new instance is discarded; it is created only for its constructor's
                        // effect before the static remove calls.
                        new SpUtils(AccountManageActivity.this);
                        SpUtils.remove("bachuang_sp_token");
                        SpUtils.remove("bachuang_sp_phone");
                        SpUtils.remove("bachuang_sp_role");

                        Intent intent = new Intent();
                        intent.setClass(AccountManageActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // Finishing after starting LoginActivity removes this screen from the back
                        // stack, so pressing back on the login screen does not return here.
                        finish();
                        return false;
                    }
                });
            }
        });

        tvDelete = findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AccountManageActivity.this, DeleteAccActivity.class);
                launcher.launch(intent);
            }
        });
    }
}
