/*
 * Shows one car model's purchase detail. onCreate reads car_model_id and type from the launching
 * Intent and, when the id is non-empty, getInfo fetches the detail once. A successful reply is
 * stored in gouCheBean, which every later step reads: useBanner feeds the swiper images to the
 * banner, addView rebuilds the tag, plan and tip rows, and initShare builds the web share payload.
 * The title-bar share button and btnPay both check gouCheBean for null first, because it stays
 * null until that reply succeeds. Share results come back through onActivityResult, which hands
 * them to UMShareAPI.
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
import com.rennovex.bean.GouCheBean;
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

public class GouCheInfoActivity extends BaseActivity {
    /**
     * Holds the activity itself, so anonymous listeners and adapters can use it as a Context where
     * this would mean the listener.
     */
    private Context mContext = this;
    private Banner banner;
    private TextView mTvName;
    private TextView mTvTag;
    private TextView mTvFee;
    private TextView mTvJieGou;
    private TextView mTvCkg;
    private TextView mTvNylx;
    private TextView mTvXuHang;
    private TextView tvShouFu;
    private TextView tvLiNian;
    /**
     * Share payload; built only by initShare at the end of a successful load, so it is null before
     * then.
     */
    UMWeb web;
    private ViewGroup linearLayout;
    private ViewGroup ll_zuche_fangan;
    private TextView btnPay;
    /**
     * Read once from the launching Intent in onCreate and passed on to the booking screen as text.
     */
    private String car_model_id;
    private String type;
    private ViewGroup ll_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gouche_info);
        initHeadView("车辆详情", true);
        initStatusBarWithColor();
        initView();
        car_model_id = getIntent().getStringExtra("car_model_id");
        type = getIntent().getStringExtra("type");
        // With no id no request is sent, so the page keeps its empty views and gouCheBean stays
        // null.
        if (!TextUtils.isEmpty(car_model_id)) {
            getInfo(car_model_id, type);
        }
        // The right title-bar icon opens the share panel limited to WeChat chat and WeChat
        // moments.
        jkTitleBar.showRightImageView(true);
        jkTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // web is built at the end of the same success branch that sets gouCheBean, so this
                // check also stands in for it.
                if (gouCheBean == null) ToastUtils.show("分享失败");
                else
                    new ShareAction(GouCheInfoActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).open();
            }
        });
    }

    /**
     * Copies the share URL, title, thumbnail image and description from the loaded detail; it
     * dereferences gouCheBean, so it can only run after a successful load.
     */
    private void initShare() {
        web = new UMWeb(gouCheBean.getShare_url());
        web.setTitle(gouCheBean.getShare_title());//标题
        web.setThumb(new UMImage(mContext, gouCheBean.getShare_img()));  //缩略图
        web.setDescription(gouCheBean.getShare_content());//描述
    }

    /**
     * Binds every view once; it runs in onCreate before getInfo, so the reply always has views to
     * write into.
     */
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
        tvShouFu = findViewById(R.id.tvShouFu);
        tvLiNian = findViewById(R.id.tvLiNian);
        ll_tips = findViewById(R.id.ll_tips);
        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Without a token the same Intent goes to LoginActivity and no car data is
                // attached; booking data is added only when a token exists.
                if(TextUtils.isEmpty(App.mToken)){
                    intent.setClass(mContext, LoginActivity.class);
                }else {
                    // Booking needs the loaded detail, which is missing before a successful load.
                    if (gouCheBean == null) {
                        ToastUtils.show("车辆信息未加载");
                        return;
                    }
                    // The "" + concatenation turns a missing extra into the text "null" instead of
                    // a null extra; for example no type extra sends "null".
                    intent.putExtra("car_model_id", "" + car_model_id);
                    intent.putExtra("type", "" + type);
                    intent.putExtra("brand_name", gouCheBean.getBrand_name());
                    intent.setClass(mContext, YuDingGouCarActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * The last successful detail reply; null until getInfo succeeds and replaced whole on each
     * success.
     */
    private GouCheBean gouCheBean;

    /**
     * Gives the banner a new adapter over the swiper image URLs; each page is loaded by Glide with
     * corners of radius 30, and the lifecycle observer ties banner autoplay to this activity's
     * lifecycle.
     */
    public void useBanner() {
        banner.setAdapter(new BannerImageAdapter<String>(gouCheBean.getSwiper_img()) {
                              @Override
                              public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                                  //图片加载自己实现
                                  Glide.with(holder.itemView)
                                          .load(data)
                                          .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                          .into(holder.imageView);
                              }
                          }
        ).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(mContext));
    }

    /**
     * onErrorReturn turns a network or parse error into an ERROR_CODE result after toasting its
     * message, so the subscriber always receives a value and needs no error callback.
     */
    private void getInfo(String car_model_id, String type) {
        HttpReq.getInstance().getGouCheInfo(car_model_id, type)
                .onErrorReturn(error -> {
                    ToastUtils.show(error.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, error.getMessage());
                }).subscribe(result -> {
            // Only SUCCESS_CODE fills the page; any other code except 5005 shows the server
            // message, and 5005 is passed over without a toast.
            if (ConfigApi.SUCCESS_CODE == result.getCode()) {
                gouCheBean = result.getData();
                //轮播图
                useBanner();
                //名称
                mTvName.setText(gouCheBean.getBrand_name());
                //小标签
                String tag_one = "";
                // Joins tag_one entries with " | ", e.g. [A, B, C] becomes "A | B | C"; an empty
                // list leaves the tag text empty.
                for (int i = 0; i < gouCheBean.getTag_one().size(); i++) {
                    if (i == 0) tag_one = gouCheBean.getTag_one().get(i).toString();
                    else
                        tag_one = tag_one + " | " + gouCheBean.getTag_one().get(i).toString();
                }
                mTvTag.setText(tag_one);
                //tag tag_two
                addView();
                //数据
                //指导价
                mTvFee.setText(gouCheBean.getGc_guide_price());
                //车身结构
                mTvJieGou.setText(gouCheBean.getChe_shen_jie_gou());
                //长宽高
                mTvCkg.setText(gouCheBean.getChang_kuan_gao());
                //能源类型
                mTvNylx.setText(gouCheBean.getNeng_yuan_lei_xing());
                //续航里程
                mTvXuHang.setText(gouCheBean.getXu_hang_li_cheng());
                //首付
                tvShouFu.setText(gouCheBean.getShou_fu());
                //贷款利率
                tvLiNian.setText(gouCheBean.getLi_nian());
                // Built last, after all fields are shown, from the same reply.
                initShare();
            } else if (result.getCode() != 5005) {
                ToastUtils.show(result.getMsg());
            }
        });
    }

    /**
     * Each of the three containers is emptied before it is filled, so a second load replaces rows
     * instead of appending to them. One child is added per list entry: tag rows from tag_layout,
     * plan rows from item_gouche_fangan_layout, tips as plain TextViews.
     */
    private void addView() {
        linearLayout.removeAllViews();
        for (int i = 0; i < gouCheBean.getTag_two().size(); i++) {
            View view = getCustomView();
            TextView tvRequire = view.findViewById(R.id.tvRequire);
            tvRequire.setText(gouCheBean.getTag_two().get(i).toString());
            linearLayout.addView(view);
        }
        ll_zuche_fangan.removeAllViews();
        for (int i = 0; i < gouCheBean.getGou_che_plan().size(); i++) {
            // Getter names and view ids differ, and this is the only place they are paired, so a
            // layout change must keep tvYueZu, tvZuQi and tvBaoZhengJin.
            GouCheBean.GouChePlanBean plan = gouCheBean.getGou_che_plan().get(i);
            View view = getZcCustomView();
            TextView tvYueZu = view.findViewById(R.id.tvYueZu);
            tvYueZu.setText(plan.getShou_fu_wan());
            TextView tvZuQi = view.findViewById(R.id.tvZuQi);
            tvZuQi.setText(plan.getQi_shu());
            TextView tvBaoZhengJin = view.findViewById(R.id.tvBaoZhengJin);
            tvBaoZhengJin.setText(plan.getYue_gong());
            ll_zuche_fangan.addView(view);
        }
        ll_tips.removeAllViews();
        for (int i = 0; i < gouCheBean.getGou_che_plan_tips().size(); i++) {
            String tips = gouCheBean.getGou_che_plan_tips().get(i);
            // Tip lines are created in code with default TextView styling.
            TextView textView = new TextView(mContext);
            textView.setText(tips);
            ll_tips.addView(textView);
        }
    }

    /**
     * Inflating with a null parent drops the XML root's layout params, so wrap_content params are
     * set here before the view is added.
     */
    private View getCustomView() {
        //创建LinearLayout.LayoutParams
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //通过布局文件 转换成View
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_layout, null);
        //view不能直接加入父布局，需要通过所添加的父布局的LayoutParams，对加入的View的大小进行参数设置
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Same pattern as getCustomView but full width, with a 30 px bottom margin separating
     * consecutive plan rows.
     */
    private View getZcCustomView() {
        //创建LinearLayout.LayoutParams
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //通过布局文件 转换成View
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gouche_fangan_layout, null);
        //view不能直接加入父布局，需要通过所添加的父布局的LayoutParams，对加入的View的大小进行参数设置
        params.bottomMargin = 30;
        view.setLayoutParams(params);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the share SDK can finish the share and report it to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the share outcome with a long toast per result; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext,"成功了",Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext,"onError",Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext,"onCancel",Toast.LENGTH_LONG).show();
        }
    };
}
