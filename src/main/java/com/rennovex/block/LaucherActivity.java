/*
 * Launch screen that waits 1.5 s, then either shows a privacy popup or, when the user agreed
 * earlier, goes straight to the version check. Agreement is read from key bachuang_sp_agree in
 * preferences bachuang_sp_data and counts only when it equals "agree". The version check stores
 * goods_show in App and compares the server's Android version code with this install's. Only an
 * equal code opens HomeActivity and finishes this screen; any other code shows an update dialog
 * whose button opens the download URL.
 */
package com.rennovex.block;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.rennovex.App;
import com.rennovex.R;
import com.rennovex.bean.VersionBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class LaucherActivity extends Activity {
    /**
     * Kept in a field so the popup's own click handlers can dismiss it.
     */
    BasePopupWindow privacyPopup;
    /**
     * Handle of the launch timer, captured in onSubscribe and disposed in onDestroy.
     */
    private Disposable mDelay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laucher);

        SharedPreferences sharedPreferences = getSharedPreferences("bachuang_sp_data", Context.MODE_PRIVATE);
        String isAgree = sharedPreferences.getString("bachuang_sp_agree", "no");

        // Observable.timer emits a single tick and then completes, so onComplete is where the
        // launch flow continues.
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDelay = d;
                    }
                    @Override
                    public void onNext(Long aLong) {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                        // runOnUiThread is needed because Observable.timer completes on RxJava's
                        // computation thread, and delayInit shows UI.
                        LaucherActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                delayInit();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within the 1.5 s ends the wait, so nothing is shown or started afterwards.
        mDelay.dispose();
    }

    /**
     * Reads the flag fresh each time; a missing key counts as "no", so a first launch always shows
     * the popup.
     */
    private void delayInit() {
        SharedPreferences sharedPreferences = getSharedPreferences("bachuang_sp_data", Context.MODE_PRIVATE);
        String isAgree = sharedPreferences.getString("bachuang_sp_agree", "no");
        if(isAgree.equals("agree")) getVersionInfo();
        else
        privacyPopup = QuickPopupBuilder.with(this)
                .contentView(R.layout.private_pop_layout)
                .config(new QuickPopupConfig()
                        .outSideDismiss(false)
                        .backpressEnable(false)
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.tv_agree, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Agreeing calls App.mPopClick with two empty strings before the
                                // version check starts.
                                privacyPopup.dismiss();
                                App.mPopClick.useListener("","");
                                getVersionInfo();
                            }
                        })
                        .withClick(R.id.tv_refuse, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                privacyPopup.dismiss();
                                System.exit(0);//区别于finish()方法的是该方法会完全退出应用
                            }
                        })
                        .withClick(R.id.user_xieyi, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // type picks the page WebViewActivity shows; LoginActivity uses
                                // the same xieyi and zc values for its links.
                                intent.putExtra("type", "xieyi");
                                intent.setClass(LaucherActivity.this, WebViewActivity.class);
                                startActivity(intent);
                            }
                        })
                        .withClick(R.id.yinsi_xieyi, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("type", "zc");
                                intent.setClass(LaucherActivity.this, WebViewActivity.class);
                                startActivity(intent);
                            }
                        })
                )
                .show();
    }

    private void getVersionInfo() {
        // Errors become an ERROR_CODE result after a toast, so the launch screen stays up with no
        // further step.
        HttpReq.getInstance().checkUpdate()
                .onErrorReturn(error -> {
                    ToastUtils.show(error.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, error.getMessage());
                }).subscribe(result -> {
            if (ConfigApi.SUCCESS_CODE == result.getCode()) {
                VersionBean versionBean = result.getData();
                //最新版本
                int version_android_code = versionBean.getVersion_android_code();
                //是否展示商品
                App.goods_show = versionBean.getGoods_show();

                // Any difference counts, in either direction: with an installed code of 12, a
                // server code of 12 goes home, while 13 or 11 shows the update dialog.
                if (getVersionCode(LaucherActivity.this) != version_android_code) {
                    MessageDialog.show("版本更新", "检测到有新的版本", "确定")
                            .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog baseDialog, View v) {
                                    Uri download_url = Uri.parse(versionBean.getDown_android_url());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, download_url);
                                    LaucherActivity.this.startActivity(intent);
                                    return false;
                                }
                            });
                } else {
                    Intent intent = new Intent();
                    intent.setClass(LaucherActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (result.getCode() != 2004) {
                // Non-success codes other than 2004 show the server message, 2004 shows nothing;
                // in both cases the screen stays where it is.
                ToastUtils.show(result.getMsg());
            }
        });
    }

    /**
     * 获取版本编号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Reads versionCode of this app's own package; if the lookup throws NameNotFoundException
        // the result stays 0.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Same lookup as getVersionCode but for the version name, which stays null when the lookup
        // fails.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
