/*
 * Holds a banner that shows the sample DataBean list as rounded images with a circle indicator;
 * onCreate sets the layout and useBanner configures the banner.
 */
package com.rennovex.block;

import android.content.Context;
import android.os.Bundle;

import com.rennovex.R;
import com.rennovex.bean.DataBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

public class CarInfoActivity extends BaseActivity {
    private Banner banner;
    /**
     * Assigned during construction, so it already refers to this activity before onCreate runs.
     */
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
    }

    /**
     * Requires banner to refer to the banner view before it is called; the lifecycle observer ties
     * the banner to this activity's lifecycle, and the indicator is built from the given context.
     */
    public void useBanner(Context context){
        //示例数据
        List<DataBean> data= DataBean.getTestData();
        // 添加banner
        banner.setAdapter(new BannerImageAdapter<DataBean>(data) {
            @Override
            public void onBindView(BannerImageHolder holder, DataBean data, int position, int size) {
             // bitmapTransform(RoundedCorners()) 制圆角
                Glide.with(holder.itemView)
                        .load(data.imageUrl)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        })
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(context));
    }
}
