/*
 * Shows one product, named by the goodsId intent extra, and lets the user choose a quantity and go
 * on to booking. onCreate starts the detail request and then finds the text views. When the
 * response arrives, the banner, the price, name and title fields, and up to three large detail
 * images are all filled from the same GoodsDetBean. The buy button forwards the chosen count and
 * the goods id to YuDingGoodsActivity. With a null or empty goodsId no request is made, and the
 * page keeps its layout defaults.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.R;
import com.rennovex.bean.GoodsDetBean;
import com.rennovex.customview.AddAndDecreaseButton;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hjq.toast.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

public class GoodsDetActivity extends BaseActivity {
    private Context mContext;
    private Banner banner;
    private ImageView ivBigImg, ivBigImg2, ivBigImg3;
    private TextView mTvFee, mTvName, mTvTag, mTvYunFei;
    private AddAndDecreaseButton mTvNumber;
    private Button mBtnBuy;
    /**
     * Kept from the intent so that the buy button can pass the same id on.
     */
    private String goodsId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_det);

        initHeadView("商品详情", true);
        initStatusBarWithColor();

        mContext = GoodsDetActivity.this;
        banner = findViewById(R.id.banner);
        // Starts the banner's auto-play before any images are set.
        banner.onStart(this);

        ivBigImg = findViewById(R.id.ivBigImg);
        ivBigImg2 = findViewById(R.id.ivBigImg2);
        ivBigImg3 = findViewById(R.id.ivBigImg3);

        goodsId = getIntent().getStringExtra("goodsId");
        if(!TextUtils.isEmpty(goodsId)){
            getGoodsDet(goodsId);
        }

        // The success branch in getGoodsDet writes to the views found here, so initView has to
        // have run before a response is handled.
        initView();
    }

    public void useBanner(GoodsDetBean goodsDetBean) {
        // Each banner page takes one URL from detail_banner_img and loads it with Glide into that
        // page's own image view. The lifecycle observer ties the banner to this activity, and
        // CircleIndicator draws one dot per page.
        banner.setAdapter(new BannerImageAdapter<String>(goodsDetBean.getGoods().getDetail_banner_img()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .into(holder.imageView);
            }
        })
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(mContext));
    }

    private void loadBigImg(List<String> detImg) {
        // Images are loaded at their source size, so the memory cost is set by the image itself.
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. For example, a 1080×3000 image
        // takes about 6.5 MB instead of 13 MB, at the cost of any transparency.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)//按原图尺寸加载
                .format(DecodeFormat.PREFER_RGB_565)
                ;

        detImg.size();
        // The list is mapped in order onto the three fixed views. Sizes 1 to 3 fill that many
        // views; an empty list, or one with four or more URLs, matches no case and leaves all
        // three views untouched.
        switch (detImg.size()) {
            case 1:
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(detImg.get(0).toString())
                        .into(ivBigImg);
                break;
            case 2:
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(detImg.get(0).toString())
                        .into(ivBigImg);

                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(detImg.get(1).toString())
                        .into(ivBigImg2);
                break;
            case 3:
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(detImg.get(0).toString())
                        .into(ivBigImg);

                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(detImg.get(1).toString())
                        .into(ivBigImg2);

                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(detImg.get(2).toString())
                        .into(ivBigImg3);
                break;
        }
    }

    private void getGoodsDet(String id){
        HttpReq.getInstance()
                .getGoods(id)
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(resultBean -> {
                    if (ConfigApi.SUCCESS_CODE == resultBean.getCode()) {
                        GoodsDetBean rs_data = resultBean.getData();
                        useBanner(rs_data);

                        // Price, name and title come straight from the response, while the
                        // shipping label is fixed text and not read from it.
                        mTvFee.setText(rs_data.getGoods().getSale_price());
                        mTvName.setText(rs_data.getGoods().getGoods_name());
                        mTvTag.setText(rs_data.getGoods().getGoods_title());
                        mTvYunFei.setText("包邮");

                        // Called last, after the text fields are set.
                        loadBigImg( rs_data.getGoods().getDetail_img());
                    } else if (resultBean.getCode() == 5005) {

                    } else {
                        ToastUtils.show(resultBean.getMsg());
                    }
                });
    }

    private void initView() {
        mTvFee = findViewById(R.id.tvFee);
        mTvName = findViewById(R.id.tvName);
        mTvTag = findViewById(R.id.tvTag);
        mTvNumber = findViewById(R.id.tvNumber);

        mTvYunFei = findViewById(R.id.tvYunFei);

        mBtnBuy = findViewById(R.id.btnBuy);
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // getInputValue is read at tap time, so the count is the quantity control's value
                // when Buy is pressed. goodsId is sent as text built from the field kept in
                // onCreate.
                intent.putExtra("count", mTvNumber.getInputValue());
                intent.putExtra("goodsId", goodsId  + "");
                intent.setClass(mContext,YuDingGoodsActivity.class);
                startActivity(intent);
            }
        });
    }
}
