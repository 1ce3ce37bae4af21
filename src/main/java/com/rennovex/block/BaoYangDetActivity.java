/*
 * Shows the detail of one order whose id comes from the launching intent's "order_id" extra,
 * filling fixed text fields, a QR code and a list of store rows from one network response.
 * onCreate binds the views and builds the four navigation menu labels, then requests the detail.
 * The success callback stores the response in bean, rebuilds the store rows and fills the fields.
 * Tapping a store row parses its coordinates and opens a bottom menu. The chosen index selects one
 * of four launchers: three that start a map app by package and URI scheme, and one that opens a
 * web navigation page. Results coming back to the activity are also forwarded to the share SDK.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennovex.R;
import com.rennovex.bean.BaoYangDetBean;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class BaoYangDetActivity extends BaseActivity {
    private ImageView ivCar;
    private TextView tvName, tvTime, tvMoney, tvType, mTvBianHao;
    private TextView tvL2, tvL3, tvL4, tvL5, tvL6, tvL7, tvL8, tvL9, tvL10;
    private ImageView mIvQrCode;
    private Context mContext;
    UMWeb web;
    private ViewGroup viewgroup;
    /**
     * Labels for the navigation menu; each entry's index is the which value that gotoNav
     * dispatches on, so entries 0 to 2 must stay in the same order as the map-app branches, and
     * entry 3 is the web page.
     */
    private String[] mNavArr;
    /**
     * Order detail from the last successful response; addView reads this field, so it has to be
     * assigned before addView runs.
     */
    private BaoYangDetBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_order_det);
        initHeadView("订单详情",true);
        // Set before initView, which passes mContext to checkMapAppsIsExist; swapping these two
        // calls would query the package manager through a null context.
        mContext=this;
        initStatusBarWithColor();
        // Views are bound before the request is made because the response callback writes straight
        // into them.
        initView();
        getInfo(getIntent().getStringExtra("order_id"));

    }

    private void initView() {
        ivCar = findViewById(R.id.ivCar);
        tvMoney = findViewById(R.id.tvMoney);
        tvTime = findViewById(R.id.tvTime);
        tvName = findViewById(R.id.tvName);
        tvType = findViewById(R.id.tvType);
        mTvBianHao = findViewById(R.id.tvBianHao);
        tvL2 = findViewById(R.id.tvL2);
        tvL3 = findViewById(R.id.tvL3);
        tvL4 = findViewById(R.id.tvL4);
        tvL5 = findViewById(R.id.tvL5);
        tvL6 = findViewById(R.id.tvL6);
        tvL7 = findViewById(R.id.tvL7);
        tvL8 = findViewById(R.id.tvL8);
        tvL9 = findViewById(R.id.tvL9);
        tvL10 = findViewById(R.id.tvL10);
        mIvQrCode = findViewById(R.id.ivQrCode);
        viewgroup = findViewById(R.id.viewgroup);
        mNavArr = new String[4];
        // Installation is probed once here only to choose each label; the open methods check again
        // when an entry is tapped, so an app installed or removed while the screen is open is
        // still handled.
        boolean hasGaode = checkMapAppsIsExist(mContext,"com.autonavi.minimap");
        boolean hasBaidu = checkMapAppsIsExist(mContext,"com.baidu.BaiduMap");
        boolean hasTencent = checkMapAppsIsExist(mContext,"com.tencent.map");
        if (hasGaode){
            mNavArr[0] = "高德地图";
        } else {
            mNavArr[0] = "高德地图（未安装）";
        }
        if (hasBaidu){
            mNavArr[1] = "百度地图";
        } else {
            mNavArr[1] = "百度地图（未安装）";
        }
        if (hasTencent){
            mNavArr[2] = "腾讯地图";
        } else {
            mNavArr[2] = "腾讯地图（未安装）";
        }
        mNavArr[3] = "网页导航";
    }

    private void getInfo(String orderId) {
        // onErrorReturn shows the error text and turns the failed request into a ResultBean
        // carrying ConfigApi.ERROR_CODE, so the subscriber below receives a result object instead
        // of an error.
        HttpReq.getInstance().getWbGoodsDetail(orderId).onErrorReturn(throwable -> {
            ToastUtils.show(throwable.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE,throwable.getMessage());
        }).subscribe(result -> {
            // Only a result whose code equals ConfigApi.SUCCESS_CODE fills the screen; any other
            // code leaves the fields as they were.
            if (ConfigApi.SUCCESS_CODE == result.getCode()) {
                bean = result.getData();

                // Store rows are built from the field assigned just above, so this call must stay
                // after that assignment.
                addView();
                // 加载图片
                Glide.with(mContext).load(bean.getOrder().getHome_cover_img())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into(ivCar);
                tvName.setText(bean.getOrder().getGoods_name());
                // The sale price is prefixed with the yuan sign and the count with x, so a price
                // of 199 shows as ￥199 and a count of 2 as x2.
                tvMoney.setText("￥"+bean.getOrder().getSale_price());
                tvTime.setText(bean.getOrder().getGoods_title());
                tvType.setText("x"+bean.getOrder().getGoods_count());
                mTvBianHao.setText(bean.getOrder().getOut_trade_no());
                tvL2.setText(bean.getOrder().getOrder_money());
                tvL3.setText(bean.getOrder().getSub_money());
                tvL4.setText(bean.getOrder().getPay_money());
                tvL5.setText(bean.getOrder().getPay_time());
                tvL6.setText(bean.getOrder().getPay_type());
                tvL7.setText(bean.getOrder().getOrder_remark());
                tvL8.setText(bean.getOrder().getCar_plate_num());
                tvL9.setText(bean.getOrder().getUsed_tag());
                tvL10.setText(bean.getOrder().getUsed_time());

                // The QR image is generated on the device from the order's qr_code string, not
                // downloaded.
                createQrCode(bean.getOrder().getQr_code());


            } else {
                // Code 2004 gets no message; every other failing code shows the server's msg.
                if (result.getCode()!=2004) {
                    ToastUtils.show(result.getMsg());
                }
            }
        });
    }

    private void createQrCode(String qrcode) {
        // Encodes the string into a 400 by 400 bitmap, passing the logo_title resource as the
        // library's logo argument; Glide then rounds its corners by 10 pixels.
        Bitmap bitmap = CodeCreator.createQRCode(qrcode, 400, 400,
                BitmapFactory.decodeResource(getResources(), R.mipmap.logo_title));
        Glide.with(mContext)
                .load(bitmap)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(mIvQrCode);
    }

    private void addView() {

        // Clearing first keeps the row count equal to the store count if the detail is loaded more
        // than once.
        viewgroup.removeAllViews();
        for (int i = 0; i < bean.getStoreList().size(); i++) {
            View v = getStoreCustomView();
            TextView tvName = v.findViewById(R.id.tvStoreName);
            TextView tvAddress = v.findViewById(R.id.tvStoreAddress);
            tvName.setText((bean.getStoreList().get(i)).getStore_name());
            tvAddress.setText(bean.getStoreList().get(i).getStore_address());
            viewgroup.addView(v);
            // Coordinates and address are copied into per-iteration locals, so each row's click
            // listener navigates to its own store and not to the last one in the list.
            String Latitude = bean.getStoreList().get(i).getLatitude();
            String Longitude = bean.getStoreList().get(i).getLongitude();
            String address =bean.getStoreList().get(i).getStore_address();
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoNav(Latitude,Longitude,address);
                }
            });
        }

    }

    private View getStoreCustomView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so the root's XML layout params are not applied; the params
        // set next make each row full width and as tall as its content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_address_layout, null);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 打开地图导航
     *
     * @param Latitude0  目的地纬度
     * @param Longitude0 目的地经度
     * @param address    目的地名称
     */
    private void gotoNav(String Latitude0,String Longitude0,String address) {
        String dname = address;
        // Coordinates arrive as strings and are parsed on tap, before the menu opens. A null or
        // non-numeric value shows a message instead of the menu.
        double dlat, dlon;
        try {
            dlat = Double.parseDouble(Latitude0);
            dlon = Double.parseDouble(Longitude0);
        } catch (NullPointerException | NumberFormatException e) {
            ToastUtils.show("暂无门店位置");
            return;
        }

        // Menu and title text are centered; the listener maps which 0, 1 and 2 to the three map
        // apps and any other index, here only 3, to the web page.
        BottomMenu.show(mNavArr).setMenuTextInfo(new TextInfo().setGravity(Gravity.CENTER))
                .setTitleTextInfo(new TextInfo().setGravity(Gravity.CENTER))
                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                        if (0 == which) {
                            openGaoDeMap(dlat, dlon, dname);
                        } else if (1 == which) {
                            openBaiduMap(dlat, dlon, dname);
                        } else if (2 == which) {
                            openTencent(dlat, dlon, dname);
                        } else {
                            openBrowserMap(mContext, dlat, dlon, dname);
                        }
                        return false;
                    }
                });
    }

    /**
     * @param context     上下文
     * @param packageName 地图包名
     * @return true：存在   false：不存在
     */
    public boolean checkMapAppsIsExist(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws when the package is not installed; any exception counts as
            // absent, so the method returns true only when package info was obtained.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 高德地图
     *
     * @param dlat 目的地纬度
     * @param dlon 目的地经度
     */
    private void openGaoDeMap(double dlat, double dlon, String dname) {
        // Unlike the other two map launchers, a missing app here produces no message and nothing
        // is started.
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setPackage restricts the intent to that one app, so no other handler of the scheme
            // can receive it.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The destination name is passed through Uri.encode so spaces or an ampersand in a
            // store address cannot split the query; the coordinates are appended as Java's double
            // text, for example 30.5 and 114.3.
            Uri uri_autonavi = Uri.parse("androidamap://route?sourceApplication=" + R.string.app_name + "&sname=我的位置&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&m=0&t=0");
            intent.setData(uri_autonavi);
            startActivity(intent);
        }
    }

    /**
     * 百度地图
     *
     * @param dlat 目的地纬度
     * @param dlon 目的地经度
     */
    private void openBaiduMap(double dlat, double dlon, String dname) {
        if (checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The destination is written as name:<encoded name>|latlng:lat,lon, so with dlat 30.5
            // and dlon 114.3 the coordinate part reads latlng:30.5,114.3.
            Uri uri_baidu = Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:" + Uri.encode(dname) + "|latlng:" + dlat + "," + dlon + "&mode=driving&sy=3&index=0&target=1");
            intent.setData(uri_baidu);
            startActivity(intent);
        } else {
            ToastUtils.show("百度地图未安装");
        }
    }

    /**
     * 腾讯地图
     *
     * @param dlat 目的地纬度
     * @param dlon 目的地经度
     */
    private void openTencent(double dlat, double dlon, String dname) {
        if (checkMapAppsIsExist(this, "com.tencent.map")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // tocoord takes latitude first, then longitude, the same order as the Baidu branch.
            Uri uri_tencent = Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=0,0&to=" + Uri.encode(dname) + "&tocoord=" + dlat + "," + dlon + "&policy=1&referer=myapp");
            intent.setData(uri_tencent);
            startActivity(intent);
        } else {
            ToastUtils.show("腾讯地图未安装");
        }
    }

    /**
     * 高德web地图导航
     *
     * @param context
     * @param dlat
     * @param dlon
     * @param dname
     */
    public static void openBrowserMap(Context context, double dlat, double dlon, String dname) {
        // Static and given a context, so it needs no activity state; with dlat 30.5 and dlon 114.3
        // the to parameter below becomes 114.3,30.5 followed by the encoded name.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        //经度，纬度，名称
        Uri uri = Uri.parse("http://uri.amap.com/navigation?to=" + dlon + "," + dlat + "," + Uri.encode(dname) + "&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0");
        intent.setData(uri);
        context.startActivity(intent);
    }

    private void initShare() {
        // Builds the share content into the web field: a fixed link, a title, a thumbnail from the
        // logo resource and a description.
        web = new UMWeb("https://www.baidu.com");
        web.setTitle("示例汽车");//标题
        web.setThumb(new UMImage(BaoYangDetActivity.this, R.mipmap.logo));  //缩略图
        web.setDescription("租车买车就选示例汽车");//描述
    }

    /**
     * Share callbacks report success, error and cancel with a long toast; onStart takes no action.
     */
    private UMShareListener shareListener = new UMShareListener() {
        //分享开始
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        //分享成功
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
        }

        //分享失败
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "onError", Toast.LENGTH_LONG).show();
        }

        //分享取消
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "onCancel", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the share SDK complete share flows that return through this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
