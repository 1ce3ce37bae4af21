/*
 * Shows the details of a rental car model and offers sharing and booking. onCreate reads
 * car_model_id and type from the intent, and getInfo loads the detail. On success it fills the
 * banner, tag text, spec fields, tag views and plan rows, and builds the share content in web. The
 * title-bar share button and the book button both need that loaded detail. The book button sends a
 * user without a token to login and everyone else to YuDingCarActivity. The detail request is kept
 * in mRequests, which onDestroy clears.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennovex.App;
import com.rennovex.R;
import com.rennovex.bean.ZuCheBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.disposables.CompositeDisposable;

public class ZuCheInfoActivity extends BaseActivity {

    private Context mContext = this;
    private String car_model_id;
    private String type;

    private Banner banner;
    private TextView mTvName;
    private TextView mTvTag;
    private TextView mTvFee;
    private TextView mTvJieGou;
    private TextView mTvCkg;
    private TextView mTvNylx;
    private TextView mTvXuHang;
    private ViewGroup linearLayout;
    /**
     * Set only by a successful getInfo. The share and book buttons check it for null.
     */
    private ZuCheBean zuCheBean;
    private TextView btnPay;
    private ViewGroup ll_zuche_fangan;
    private TextView tvLiNian;
    /**
     * Holds the detail request so that it can be dropped in onDestroy.
     */
    private final CompositeDisposable mRequests = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuche_info);
        initHeadView("车辆详情", true);
        initStatusBarWithColor();

        // The right title-bar image acts as the share button.
        jkTitleBar.showRightImageView(true);
        jkTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zuCheBean == null) {
                    ToastUtils.show("分享失败");
                    return;
                }
                // Offers WeChat and WeChat Moments only. web is built by initShare in the same
                // success branch that sets zuCheBean.
                new ShareAction(ZuCheInfoActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE )
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();

            }
        });
        // Views are looked up before the request starts, so they exist when the reply fills them.
        initView();
        car_model_id = getIntent().getStringExtra("car_model_id");
        type = getIntent().getStringExtra("type");
        // With an empty car_model_id no request is sent and the detail stays empty.
        if (!TextUtils.isEmpty(car_model_id)) {
            getInfo(car_model_id, type);
        }
    }

    private void initView() {
        banner = findViewById(R.id.banner);
        mTvName = findViewById(R.id.tvName);
        mTvTag = findViewById(R.id.tvTag);
        mTvFee = findViewById(R.id.tvFee);
        mTvJieGou = findViewById(R.id.tvJieGou);
        mTvCkg = findViewById(R.id.tvCkg);
        mTvNylx = findViewById(R.id.tvNylx);
        mTvXuHang = findViewById(R.id.tvXuHang);
        linearLayout = findViewById(R.id.container);
        ll_zuche_fangan = findViewById(R.id.ll_zuche_fangan);
        tvLiNian = findViewById(R.id.tvLiNian);

        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // An empty App.mToken sends the user to login instead of booking.
                if (TextUtils.isEmpty(App.mToken)) {
                    intent.setClass(mContext, LoginActivity.class);
                } else {
                    // Booking needs the loaded detail, which is missing before a successful load.
                    if (zuCheBean == null) {
                        ToastUtils.show("车辆信息未加载");
                        return;
                    }
                    intent.putExtra("car_model_id", "" + car_model_id);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("brand_name", zuCheBean.getBrand_name());
                    intent.setClass(mContext, YuDingCarActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a toast for a share result, error or cancel. Nothing happens when sharing starts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ZuCheInfoActivity.this.mContext,"成功了",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ZuCheInfoActivity.this.mContext,"onError",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ZuCheInfoActivity.this.mContext,"onCancel",Toast.LENGTH_LONG).show();
        }
    };

    UMWeb web;
    private void initShare(){
        // Needs zuCheBean to be loaded already. It is called only from the success branch of
        // getInfo.
        web = new UMWeb(zuCheBean.getShare_url());
        web.setTitle(zuCheBean.getShare_title());//标题
        web.setThumb(new UMImage(mContext, zuCheBean.getShare_img()));  //缩略图
        web.setDescription(zuCheBean.getShare_content());//描述
    }

    public void useBanner() {
        // The banner pages are the swiper_img URLs from the loaded detail.
        BannerImageAdapter adapter = new BannerImageAdapter<String>(zuCheBean.getSwiper_img()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);

            }
        };
        banner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(mContext));
    }

    /**
     * On success this fills every detail view and the share content. Code 5005 is ignored
     * silently. Any other code shows its message, including the ERROR_CODE result built from a
     * failed request.
     */
    private void getInfo(String car_model_id, String type) {
        mRequests.add(HttpReq.getInstance()
                .getZuCheInfo(car_model_id, type)
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(zuCheBeanResultBean -> {
                    if (ConfigApi.SUCCESS_CODE == zuCheBeanResultBean.getCode()) {
                        zuCheBean = zuCheBeanResultBean.getData();
                        useBanner();
                        mTvName.setText(zuCheBean.getBrand_name());

                        // Joins tag_one with " | ". For example, ["A","B","C"] gives "A | B | C",
                        // and an empty list leaves the text "".
                        String tags = "";
                        for (int i = 0; i < zuCheBean.getTag_one().size(); i++) {
                            if (i == 0) {
                                tags = zuCheBean.getTag_one().get(i).toString();
                            } else {
                                tags = tags + " | " + zuCheBean.getTag_one().get(i).toString();
                            }
                        }
                        mTvTag.setText(tags);
                        addView();
                        mTvFee.setText(zuCheBean.getYue_zu());
                        mTvJieGou.setText(zuCheBean.getChe_shen_jie_gou());
                        mTvCkg.setText(zuCheBean.getChang_kuan_gao());
                        mTvNylx.setText(zuCheBean.getNeng_yuan_lei_xing());
                        mTvXuHang.setText(zuCheBean.getXu_hang_li_cheng());
                        tvLiNian.setText(zuCheBean.getLi_nian());
                        // Built last so that the share data comes from the bean that was just
                        // shown.
                        initShare();
                    } else if (zuCheBeanResultBean.getCode() == 5005) {

                    } else {
                        ToastUtils.show(zuCheBeanResultBean.getMsg());
                    }
                }));

    }

    private void addView() {
        // Clearing first keeps a repeated load from adding a second copy of the tag views.
        linearLayout.removeAllViews();

        for (int i = 0; i < zuCheBean.getTag_two().size(); i++) {
            View customView = getCustomView();
            TextView textView = customView.findViewById(R.id.tvRequire);
            textView.setText(zuCheBean.getTag_two().get(i).toString());
            linearLayout.addView(customView);
        }

        ll_zuche_fangan.removeAllViews();
        // Adds one row for each rental plan, showing its monthly rent, term, deposit and note.
        for (int i = 0; i < zuCheBean.getZu_che_plan().size(); i++) {

            ZuCheBean.ZuChePlanBean bean = zuCheBean.getZu_che_plan().get(i);
            View customView = getZcCustomView();
            ((TextView) customView.findViewById(R.id.tvYueZu)).setText(bean.getYue_zu());
            ((TextView) customView.findViewById(R.id.tvZuQi)).setText(bean.getQi_shu());
            ((TextView) customView.findViewById(R.id.tvBaoZhengJin)).setText(bean.getYa_jin());
            ((TextView) customView.findViewById(R.id.tvBeiZhu)).setText(bean.getTag());
            ll_zuche_fangan.addView(customView);
        }
    }

    /**
     * 添加自定义布局
     */
    private View getCustomView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // With a null root the XML layout params are dropped, so they are set in code on the next
        // line.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_layout, null);
        view.setLayoutParams(lp);
        return view;
    }

    private View getZcCustomView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zuche_fangan_layout, null);
        // The 30 is in pixels and spaces the plan rows apart.
        lp.bottomMargin = 30;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that comes after the screen is gone is dropped.
        mRequests.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK so that it can finish the share flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
