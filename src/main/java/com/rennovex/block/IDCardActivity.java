/*
 * Lets the driver pick four document photos, shows each in its slot and, for the two fronts, asks
 * the server to recognise the text so the editable fields are prefilled before submitting. A tap
 * on a slot opens a single-image gallery with that slot's request code. onActivityResult uses that
 * code to route the returned path into one of four path fields, the matching ImageView and, for
 * the fronts, a recognition call. submit reads those path fields and the text fields, so it only
 * goes out once all four photos have been picked, and the screen closes only on a success code.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennovex.App;
import com.rennovex.R;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.rennovex.utils.GlideEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Identity verification: the driver picks photos of the ID card (front/back) and the driving
 * licence (front/back). The fronts are sent to the recognisers, whose answers fill the fields
 * (editable), and the submit sends the photos and the ID card fields with updateDriver.
 */
public class IDCardActivity extends BaseActivity implements View.OnClickListener {

    /** Request codes of the gallery, one per picture. */
    private static final int REQ_SFZ_Z = 1;
    private static final int REQ_SFZ_B = 2;
    private static final int REQ_JSZ_Z = 3;
    private static final int REQ_JSZ_B = 4;

    private Context mContext;
    private ImageView mIvSfzZ, mIvSfzB, mIvJszZ, mIvJszB;
    private EditText mEtName, mEtNumber, mEtAddress;
    private TextView mTvDate;
    /**
     * Local paths of the picked photos, one per slot. Empty means not picked yet, which is what
     * submit checks, and a later pick for the same slot overwrites the earlier path.
     */
    private String sfzZUrl = "", sfzBUrl = "", jszZUrl = "", jszBUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card);

        mContext = this;

        initHeadView("身份认证", true);
        initStatusBarWithColor();

        initView();
    }

    private void initView() {
        findViewById(R.id.rl_sfzz).setOnClickListener(this);
        findViewById(R.id.rl_sfzb).setOnClickListener(this);
        findViewById(R.id.rl_jszz).setOnClickListener(this);
        findViewById(R.id.rl_jszb).setOnClickListener(this);
        findViewById(R.id.tvPay).setOnClickListener(this);
        mIvSfzZ = findViewById(R.id.ivSfz_z);
        mIvSfzB = findViewById(R.id.ivSfz_b);
        mIvJszZ = findViewById(R.id.ivJsz_z);
        mIvJszB = findViewById(R.id.ivJsz_b);
        mEtName = findViewById(R.id.tvNameSfz);
        mEtNumber = findViewById(R.id.tvNumberSfz);
        mEtAddress = findViewById(R.id.tvAddressSfz);
        mTvDate = findViewById(R.id.tvDateSfz);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each picture slot has its own request code so its result can be told apart in
        // onActivityResult; tvPay acts as the submit button on this screen.
        if (id == R.id.rl_sfzz) {
            openGallery(REQ_SFZ_Z);
        } else if (id == R.id.rl_sfzb) {
            openGallery(REQ_SFZ_B);
        } else if (id == R.id.rl_jszz) {
            openGallery(REQ_JSZ_Z);
        } else if (id == R.id.rl_jszb) {
            openGallery(REQ_JSZ_B);
        } else if (id == R.id.tvPay) {
            submit();
        }
    }

    /** One image from the gallery; it comes back in onActivityResult with this request code. */
    private void openGallery(int requestCode) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty selection returns without touching the stored paths, so a photo
        // picked earlier for that slot stays in place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
        if (result == null || result.isEmpty()) {
            return;
        }
        // Only the first item is read, which matches the single-selection limit set in
        // openGallery.
        String path = result.get(0).getAvailablePath();
        switch (requestCode) {
            // Fronts are also sent for recognition; backs are only stored and shown.
            case REQ_SFZ_Z:
                sfzZUrl = path;
                showImage(path, R.mipmap.shenfenzhengmian, mIvSfzZ);
                recogniseIdCard(path);
                break;
            case REQ_SFZ_B:
                sfzBUrl = path;
                showImage(path, R.mipmap.shenfenfanmian, mIvSfzB);
                break;
            case REQ_JSZ_Z:
                jszZUrl = path;
                showImage(path, R.mipmap.jiashizhengmian, mIvJszZ);
                recogniseLicence(path);
                break;
            case REQ_JSZ_B:
                jszBUrl = path;
                showImage(path, R.mipmap.jiashifanmian, mIvJszB);
                break;
            default:
                break;
        }
    }

    private void showImage(String path, int placeholder, ImageView iv) {
        // The slot's own artwork is used both while loading and on failure, so a path that cannot
        // be loaded leaves the slot looking unfilled even though its path field is set.
        Glide.with(mContext).load(path)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(iv);
    }

    /** ID card front: fills name, number and address with what was recognised. */
    private void recogniseIdCard(String url) {
        // onErrorReturn turns a failed request into a ResultBean holding ConfigApi.ERROR_CODE and
        // the exception message, so the subscriber handles network failures through the same code
        // check. Any non-success code other than 2004 shows the server message.
        HttpReq.getInstance().getShenFenShiBie(url).onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()) {
                if (mBean.getData() != null) {
                    // Each field is set only if the recogniser returned text for it, so a partial
                    // result keeps the user's earlier input in the other fields.
                    setIfPresent(mEtName, mBean.getData().getDriver_name());
                    setIfPresent(mEtNumber, mBean.getData().getShen_fen_zheng_hao());
                    setIfPresent(mEtAddress, mBean.getData().getShen_fen_zheng_address());
                }
            } else if (mBean.getCode() != 2004) {
                ToastUtils.show(mBean.getMsg());
            }
        });
    }

    /** Driving licence front: shows the licence validity. */
    private void recogniseLicence(String url) {
        HttpReq.getInstance().getJiaShiShiBie(url).onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()) {
                if (mBean.getData() != null) {
                    // Only the validity date is taken from the licence result, and it goes into
                    // mTvDate.
                    setIfPresent(mTvDate, mBean.getData().getJia_shi_zheng_date());
                }
            } else if (mBean.getCode() != 2004) {
                ToastUtils.show(mBean.getMsg());
            }
        });
    }

    /** Nothing recognised leaves what the user typed. */
    private static void setIfPresent(TextView tv, String value) {
        if (!TextUtils.isEmpty(value)) {
            tv.setText(value);
        }
    }

    private void submit() {
        // All four photos are required. The text fields are not checked and go out trimmed,
        // possibly empty.
        if (TextUtils.isEmpty(sfzZUrl) || TextUtils.isEmpty(sfzBUrl)
                || TextUtils.isEmpty(jszZUrl) || TextUtils.isEmpty(jszBUrl)) {
            ToastUtils.show("请上传证件照片");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // String concatenation turns App.mToken into its text form, so the map always receives a
        // String.
        params.put("driver_token", "" + App.mToken);
        params.put("shenFenZhengImgUrl", sfzZUrl);
        params.put("shenFenZhengBackImgUrl", sfzBUrl);
        params.put("jiaShiZhengImgUrl", jszZUrl);
        params.put("jiaShiZhengBackImgUrl", jszBUrl);
        params.put("driver_name", mEtName.getText().toString().trim());
        params.put("shen_fen_zheng_hao", mEtNumber.getText().toString().trim());
        params.put("shen_fen_zheng_address", mEtAddress.getText().toString().trim());

        HttpReq.getInstance().updateDriver(params).onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            // On success the server's message is shown, or a fixed one when it is empty, and the
            // screen closes. On any other code it stays open with the photos and fields kept for
            // another try.
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()) {
                ToastUtils.show(TextUtils.isEmpty(mBean.getMsg()) ? "提交成功" : mBean.getMsg());
                finish();
            } else if (mBean.getCode() != 2004) {
                ToastUtils.show(mBean.getMsg());
            }
        });
    }
}
