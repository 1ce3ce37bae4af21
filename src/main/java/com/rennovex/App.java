package com.rennovex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.DialogX;
import com.rennovex.adapter.callback.PopClick;
import com.rennovex.utils.SpUtils;

/**
 * The application: holds the login state shared by all screens, restores the saved login at start
 * and runs the SDK setup that needs the user's privacy consent.
 */
public class App extends Application {

    private static final String SP_FILE = "bachuang_sp_data";
    private static final String SP_AGREE = "bachuang_sp_agree";

    private static App sApplication;

    public static String mToken;
    public static String mPhoneNumber;
    public static boolean loginStatus;
    /** "no" hides the goods entry on the home page; set from the version check. */
    public static String goods_show = "yes";
    /** Notified by LaucherActivity when the user agrees to the privacy policy. */
    public static PopClick mPopClick;

    public static Application getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;

        DialogX.init(this);
        ToastUtils.init(this);

        // Login saved by LoginActivity.
        new SpUtils(this);
        mToken = SpUtils.getString("bachuang_sp_token", "");
        mPhoneNumber = SpUtils.getString("bachuang_sp_phone", "");
        loginStatus = !TextUtils.isEmpty(mToken);

        mPopClick = new PopClick();
        mPopClick.setonPopClickListener((data1, data2) -> {
            getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit()
                    .putString(SP_AGREE, "agree")
                    .apply();
            initAfterConsent();
        });

        SharedPreferences sp = getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        if ("agree".equals(sp.getString(SP_AGREE, "no"))) {
            initAfterConsent();
        }
    }

    /** Setup that may only run once the user has agreed to the privacy policy. */
    private void initAfterConsent() {
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
    }
}
