/*
 * Shows a goods detail page. onCreate reads the goods_id extra, requests the goods and fills the
 * banner, text fields and store list from the reply. Tapping a store parses its coordinates and
 * shows a four-entry bottom menu whose labels onCreate built from installed-package checks. Each
 * entry passes the destination to a map app through a URI intent or to a web page. The buy button
 * sends the user to login when App.mToken is empty, otherwise to YuDingMrActivity with the goods
 * id and a count of 1.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.App;
import com.rennovex.R;
import com.rennovex.adapter.StoreAddressAdapter;
import com.rennovex.bean.WbGoodBean;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.kongzue.dialogx.util.TextInfo;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class MeiRongDetActivity extends BaseActivity {

    private Context mContext;
    private WbGoodBean bean;
    private Banner banner;

    private TextView mTvFee, mTvName, mTvTag;
    private Button mBtnBuy;
    private String goodsId;

    /**
     * This is the same list instance that StoreAddressAdapter displays, so clearing or filling it
     * and then calling notifyDataSetChanged refreshes the rows.
     */
    private List<WbGoodBean.WbStoreListBean> mList;
    private StoreAddressAdapter mAdapter;
    private RecyclerView recycle_car;
    private String[] mNavArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meirong_det);
        initHeadView("商品详情", true);
        initStatusBarWithColor();
        mContext = this;
        banner = findViewById(R.id.banner);
        //生命周期观察者
        banner.onStart(this);
        // A missing or empty goods_id skips the request, and the page stays with empty fields and
        // no stores.
        goodsId = getIntent().getStringExtra("goods_id");
        if (!TextUtils.isEmpty(goodsId)) {
            // The reply handler writes to mTvFee, mList and mAdapter, which initView creates on
            // the next line, so results must arrive after initView has run.
            getGoodsDet(goodsId);
        }
        initView();
        // Indexes 0 to 2 are labels for the packages checked below, given an extra suffix when the
        // package is not found; index 3 is the web option. These indexes match the branches in
        // gotoNav's menu handler.
        mNavArr = new String[4];
        // Labels reflect install state at creation only. The open methods check the package again
        // when an entry is tapped.
        boolean hasGaode = checkMapAppsIsExist(mContext, "com.autonavi.minimap");
        boolean hasBaidu = checkMapAppsIsExist(mContext, "com.baidu.BaiduMap");
        boolean hasTencent = checkMapAppsIsExist(mContext, "com.tencent.map");
        if (hasGaode) {
            mNavArr[0] = "高德地图";
        } else {
            mNavArr[0] = "高德地图（未安装）";
        }
        if (hasBaidu) {
            mNavArr[1] = "百度地图";
        } else {
            mNavArr[1] = "百度地图（未安装）";
        }
        if (hasTencent) {
            mNavArr[2] = "腾讯地图";
        } else {
            mNavArr[2] = "腾讯地图（未安装）";
        }
        mNavArr[3] = "网页导航";
    }

    /**
     * Needs bean to be set, so it is called only from the success branch of getGoodsDet. Each
     * banner image URL is loaded by Glide with corners rounded by 30 px.
     */
    public void useBanner() {
        banner.setAdapter(new BannerImageAdapter<String>(bean.getGoods().getDetail_banner_img()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(mContext));
    }

    private void getGoodsDet(String goods_id) {
        // onErrorReturn shows the error text and turns a failed request into a ResultBean carrying
        // ERROR_CODE, so subscribe always receives a result. A success fills the page, code 5005
        // changes nothing, and any other code shows the server message.
        HttpReq.getInstance().getMrGoods(goods_id)
                .onErrorReturn((Throwable throwable) -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<WbGoodBean>(ConfigApi.ERROR_CODE, throwable.getMessage());
                }).subscribe(res -> {
            if (ConfigApi.SUCCESS_CODE == res.getCode()) {
                bean = res.getData();
                useBanner();
                mTvFee.setText(bean.getGoods().getSale_price());
                mTvName.setText(bean.getGoods().getGoods_name());
                mTvTag.setText(bean.getGoods().getGoods_title() + "  " + bean.getGoods().getCity_name());
                // Clearing before addAll replaces the stores instead of appending them to earlier
                // ones.
                mList.clear();
                mList.addAll(bean.getWbStoreList());
                mAdapter.notifyDataSetChanged();

            } else if (res.getCode() == 5005) {

            } else {
                ToastUtils.show(res.getMsg());
            }
        });
    }

    private void initShare() {
        web = new UMWeb("www.baidu.com");
        web.setTitle("This is music title");//标题

        web.setDescription("my description");
    }


    UMWeb web;
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "onError", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "onCancel", Toast.LENGTH_LONG).show();
        }
    };

    private void initView() {
        mTvFee = findViewById(R.id.tvFee);
        mTvName = findViewById(R.id.tvName);
        mTvTag = findViewById(R.id.tvTag);
        mList = new ArrayList<>();
        mAdapter = new StoreAddressAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(new StoreAddressAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes mList, the same list the adapter shows, so the row tapped gives
                // the coordinates and address passed to gotoNav.
                gotoNav(mList.get(position).getLatitude(), mList.get(position).getLongitude(), mList.get(position).getStore_address());
            }
        });
        recycle_car = findViewById(R.id.recycle_car);
        recycle_car.setLayoutManager(new LinearLayoutManager(mContext));
        recycle_car.setAdapter(mAdapter);

        mBtnBuy = findViewById(R.id.btnBuy);
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An empty or null token sends the user to LoginActivity instead of the order
                // screen.
                if (TextUtils.isEmpty(App.mToken)) {
                    intent.setClass(mContext, LoginActivity.class);
                } else {
                    // Concatenation always yields a String extra; a null goodsId becomes the text
                    // "null".
                    intent.putExtra("goods_id", "" + goodsId);
                    intent.putExtra("count", "1");
                    intent.setClass(mContext, YuDingMrActivity.class);
                }
                startActivity(intent);
            }
        });

    }

    private void gotoNav(String lat, String longit, String address) {
        // lat and longit must be numeric text. Null or other text shows a message instead of the
        // menu.
        double dlat, dlon;
        try {
            dlat = Double.parseDouble(lat);
            dlon = Double.parseDouble(longit);
        } catch (NullPointerException | NumberFormatException e) {
            ToastUtils.show("暂无门店位置");
            return;
        }
        // The tapped index picks the target. For example, index 2 calls openTencent, and index 3
        // or above calls openBrowserMap.
        BottomMenu.show(mNavArr)
                .setMenuTextInfo(new TextInfo().setGravity(Gravity.CENTER))
                .setTitleTextInfo(new TextInfo().setGravity(Gravity.CENTER))
                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
                        if (index == 0) {
                            openGaoDeMap(dlat, dlon, address);
                        } else if (index == 1) {
                            openBaiduMap(dlat, dlon, address);
                        } else if (index == 2) {
                            openTencent(dlat, dlon, address);
                        } else {
                            openBrowserMap(mContext, dlat, dlon, address);
                        }
                        return false;
                    }
                });
    }


    /**
     * 判断是否已经安装
     *
     * @param context     上下文参数
     * @param packageName APP包命名
     */
    public boolean checkMapAppsIsExist(Context context, String packageName) {
        // getPackageInfo throws when the package is not installed. Any exception is caught and
        // leaves packageInfo null, which gives false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 打开高德地图应用
     */
    private void openGaoDeMap(double dlat, double dlon, String destinationName) {
        // The install state is checked again at tap time; when the package is absent this method
        // does nothing.
        boolean hasGaode = checkMapAppsIsExist(this, "com.autonavi.minimap");
        if (hasGaode) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            //将功能Scheme以URI的方式传入data
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The destination is passed as dlat, dlon and an encoded name. For example, 31.2,
            // 121.5 and "A&B" give "&dlat=31.2&dlon=121.5&dname=A%26B", so the name cannot split
            // the query.
            Uri uri = Uri.parse("androidamap://route?sourceApplication=" +
                    R.string.app_name + "&sname=" + "我的位置" + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(destinationName) + "&dev=0&m=0&t=1");
            intent.setData(uri);
            startActivity(intent);
        }

    }

    /**
     * 打开百度地图应用
     */
    private void openBaiduMap(double dlat, double dlon, String destinationName) {
        boolean hasBaidu = checkMapAppsIsExist(this, "com.baidu.BaiduMap");
        if (hasBaidu) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            StringBuilder builder = new StringBuilder();
            // The destination joins the name and the coordinates with "|". For example, name "A B"
            // at 31.2, 121.5 gives "destination=name:A%20B|latlng:31.2,121.5".
            builder.append("baidumap://map/direction?origin=");
            builder.append("我的位置");
            builder.append("&destination=");
            builder.append("name:");
            builder.append(Uri.encode(destinationName));
            builder.append("|latlng:");
            builder.append(dlat);
            builder.append(",");
            builder.append(dlon);
            builder.append("&mode=driving&sy=3&index=0&target=1");
            Uri uri = Uri.parse(builder.toString());
            intent.setData(uri);
            startActivity(intent);
        } else {
            // This message is shown only when the package check fails at tap time.
            ToastUtils.show("百度地图未安装");
        }
    }

    /**
     * 打开腾讯地图应用
     */
    private void openTencent(double dlat, double dlon, String destinationName) {

        boolean hasTencent = checkMapAppsIsExist(this, "com.tencent.map");
        if (hasTencent) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            StringBuilder builder = new StringBuilder();
            builder.append("qqmap://map/routeplan?type=drive&from=");
            builder.append("我的位置");
            builder.append("&fromcoord=0,0");
            builder.append("&to=");
            builder.append(Uri.encode(destinationName));
            // tocoord takes latitude first, then longitude, e.g. "tocoord=31.2,121.5".
            builder.append("&tocoord=");
            builder.append(dlat);
            builder.append(",");
            builder.append(dlon);
            builder.append("&policy=1" +
                    "&referer=myapp");
            Uri uri = Uri.parse(builder.toString());
            intent.setData(uri);
            startActivity(intent);
        } else {
            ToastUtils.show("腾讯地图未安装");
        }
    }

    /**
     * 打开浏览器
     */
    public static void openBrowserMap(Context context, double dlat, double dlon, String destinationName) {
        // Static and given a Context, so it does not depend on this activity's fields. No package
        // check is made; any handler for an http URI may open it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // The to parameter puts longitude first, then latitude, then the encoded name. For
        // example, 31.2, 121.5 and "Shop" give "to=121.5,31.2,Shop".
        intent.setData(Uri.parse("http://uri.amap.com/navigation?to="+
                dlon  //终点经度
                + "," +
                dlat  //终点纬度
                + ","
                + Uri.encode(destinationName)   //终点名字
                + "&mode=car" +
                "&policy=1" +
                "&src=mypage" +
                "&coordinate=gaode" +
                "&callnative=0"));
        context.startActivity(intent);
    }

}
