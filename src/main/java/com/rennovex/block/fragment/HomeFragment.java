/*
 * Runs the app's home screen: it loads page data for a city code, fills a banner, a horizontal
 * goods grid and a three-tab pager, and lets the user change city or locate the device. The city
 * code comes from HomeActivity's static fields, from a polling timer, or from CityListActivity's
 * result, and getHomeData is the single path that fetches data and rebuilds the views. A
 * successful fetch sets isInit, which unlocks tab switching. Scroll events move the one mTabLayout
 * between a fixed and a floating container. Location runs in order: permission, AMap location
 * client, reverse geocode, static city fields, client teardown.
 */
package com.rennovex.block.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.rennovex.App;
import com.rennovex.R;
import com.rennovex.adapter.GoodsGridAdapter;
import com.rennovex.bean.DataBean;
import com.rennovex.bean.HomePageBean;
import com.rennovex.bean.TabEntity;
import com.rennovex.block.CityListActivity;
import com.rennovex.block.GoodsDetActivity;
import com.rennovex.block.GoodsListActivity;
import com.rennovex.block.HomeActivity;
import com.rennovex.customview.MyScrollView;
import com.rennovex.customview.WrapContentHeightViewPager;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.rennovex.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements MyScrollView.ScrollChangedListener, View.OnClickListener {

    /**
     * Status bar height in pixels, cached by getStatusHeight; 0 means not yet measured.
     */
    int statusBarHeight;
    private String mTitle;
    private Banner banner;
    private TextView tvLoc;
    private TextView tvBcYanXuan;
    private GridView mGoodsGridView;
    private MyScrollView myScrollview;
    private CommonTabLayout mTabLayout;
    private RelativeLayout rl_bcyx;
    private GoodsGridAdapter mGoodsAdapter;
    /**
     * This list is passed to GoodsGridAdapter's constructor, and each load refills the same list
     * in place instead of replacing it, then notifies the adapter.
     */
    private List<HomePageBean.HotGoodsArrBean> mGoodList = new ArrayList<>();
    private WrapContentHeightViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private YouHuiZuCheFragment mYouHuiZuCheFragment;
    private TeJiaGouCheFragment mTeJiaGouCheFragment;
    private MeiRongBaoYangFragment mMeiRongBaoYangFragment;
    private Context mContext;
    /**
     * Index-matched with the two icon arrays and with the three pager fragments; initBottomPage
     * indexes the icon arrays by mTitles.length, so all three arrays must keep the same length.
     */
    private String[] mTitles = {"优惠租车", "特价购车", "美容保养"};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_wode, R.mipmap.icon_wode,
            R.mipmap.icon_wode
    };
    private int[] mIconSelectIds = {
            R.mipmap.icon_wode_sel, R.mipmap.icon_wode_sel,
            R.mipmap.icon_wode_sel
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private View mDecorView;
    private ActivityResultLauncher launcher;
    private LinearLayout lineAddNavigationSuspension;
    private LinearLayout lineAddNavigationFixation;
    /**
     * Creates the fragment and stores the title directly in the field rather than in an arguments
     * Bundle.
     */
    public static HomeFragment getInstance(String title) {
        HomeFragment sf = new HomeFragment();
        sf.mTitle = title;
        return sf;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // against the container.
        View v = inflater.inflate(R.layout.fr_home, null);
        mContext=this.getActivity();
        // Built here because getPermission, reached from a click on tvLoc, uses it.
        rxPermissions = new RxPermissions(this);
        tvLoc=v.findViewById(R.id.tvLoc);
        tvLoc.setOnClickListener(this);
        banner = v.findViewById(R.id.banner);
        rl_bcyx = v.findViewById(R.id.rl_bcyx);
        // The block stays at its layout visibility when App.goods_show is exactly "no" and is
        // shown for any other value.
        if (!App.goods_show.equals("no")) {
            rl_bcyx.setVisibility(View.VISIBLE);
        }
        tvBcYanXuan=v.findViewById(R.id.tvBcYanXuan);
        tvBcYanXuan.setOnClickListener(this);
        mTabLayout = v.findViewById(R.id.tl_view);
        myScrollview=v.findViewById(R.id.myScrollview);
        myScrollview.setListener(this::onScrollChanged);
        mViewPager = v.findViewById(R.id.vp_2);
        mGoodsGridView = v.findViewById(R.id.bc_gridview);
        mGoodsAdapter=new GoodsGridAdapter(mContext,mGoodList);

        initStick(v);
        getCity();

        // Registered here, so it is in place before any click on tvLoc can call launcher.launch in
        // getPermission.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // On RESULT_OK the chosen city's name becomes the label text and its code the
                // label's tag; both also go into HomeActivity's static fields, which getCity
                // reads.
                if(result.getResultCode() == getActivity().RESULT_OK){
                    tvLoc.setText(result.getData().getStringExtra("cityName"));
                    tvLoc.setTag(result.getData().getStringExtra("cityCode"));
                    HomeActivity.cityName=result.getData().getStringExtra("cityName");
                    HomeActivity.cityCode=result.getData().getStringExtra("cityCode");
                    // Tabs are reset to the first page only once the pager exists, that is, after
                    // a successful load.
                    if(isInit){
                        mTabLayout.setCurrentTab(0);
                        mViewPager.setCurrentItem(0);
                    }
                    getHomeData(HomeActivity.cityCode);
                }
            }
        });

        return v;
    }

    private Timer timer;

    /**
     * Picks the city code for the first load: a fixed code when no location permission has been
     * granted in this process, HomeActivity's current city when it is set, or else a timer that
     * waits for it.
     */
    private void getCity() {
        if(!isHasPermission){
            // isHasPermission is static and is set only in getPermission, so before the user has
            // granted location in this process the fixed code "0510" is used.
            getHomeData("0510");
        }else {
            if (HomeActivity.cityName.equals("")) {
                // The city is not known yet, so this polls on the UI thread every second, starting
                // after 500 ms. It loads data and stops once HomeActivity.cityName is non-empty,
                // or when the view is destroyed.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() { // UI thread
                            @Override
                            public void run() {
                                if (!HomeActivity.cityName.equals("")) {
                                    tvLoc.setText(HomeActivity.cityName);
                                    tvLoc.setTag(HomeActivity.cityCode);
                                    getHomeData(HomeActivity.cityCode);
                                    timer.cancel();
                                }
                            }
                        });
                    }
                }, 500, 1000);
            } else {
                tvLoc.setText(HomeActivity.cityName);
                tvLoc.setTag(HomeActivity.cityCode);
                getHomeData(HomeActivity.cityCode);
            }
        }
    }

    private void initGrid(){
        // One column per goods item, so the items form a single row that the parent can scroll.
        // For example, 5 items with w = 330 px give a grid (330 + 2) * 5 = 1660 px wide; an empty
        // list gives width 0 and 0 columns.
        int numColumns =  mGoodList.size();
        int w = AppUtils.dp2px(mContext, 110);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                (w+2) * numColumns, LinearLayout.LayoutParams.MATCH_PARENT);
        mGoodsGridView.setLayoutParams(params);
        mGoodsGridView.setColumnWidth(w);
        mGoodsGridView.setHorizontalSpacing(10);
        mGoodsGridView.setStretchMode(GridView.NO_STRETCH);
        mGoodsGridView.setNumColumns(numColumns);
        mGoodsGridView.setAdapter(mGoodsAdapter);
        // Called again on every load, so the adapter, listener and layout parameters are reset
        // each time the data changes.
        mGoodsAdapter.setindex(0);

        mGoodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            //项事件
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent= new Intent();
                intent.setClass(mContext, GoodsDetActivity.class);
                // The position indexes mGoodList directly, so the list must not change between the
                // grid being drawn and a click.
                intent.putExtra("goodsId",mGoodList.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Maps each top swiper entry to a DataBean holding only its image URL, then attaches an
     * adapter that draws each image with Glide and 30-pixel rounded corners.
     */
    public void useBanner(Context context, HomePageBean homePageBean) {
        List<DataBean> list=new ArrayList<>();
        for(int i=0;i<homePageBean.getTop_swiper_arr().size();i++){
            list.add(new DataBean(homePageBean.getTop_swiper_arr().get(i).getUrl(),""));
        }
        banner.setAdapter(new BannerImageAdapter<DataBean>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, DataBean data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data.imageUrl)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(context));
        // Starts the banner after its adapter is set; addBannerLifecycleObserver ties the banner
        // to this fragment's lifecycle.
        banner.onStart(this);
    }

    private void initStick(View v){
        lineAddNavigationSuspension=v.findViewById(R.id.lineAddNavigationSuspension);
        lineAddNavigationFixation=v.findViewById(R.id.lineAddNavigationFixation);
    }

    /**
     * The first successful load builds the three child fragments, the tab entities and the tab
     * listener. Later loads only rebuild the pages through setupViewPager, because the tab data
     * and listener are already attached.
     */
    private void initBottomPage(HomePageBean homePageBean){
        if(isFirstLoad) {
            isFirstLoad=false;
            mYouHuiZuCheFragment=YouHuiZuCheFragment.getInstance(homePageBean.getZu_che_arr());
            mTeJiaGouCheFragment=TeJiaGouCheFragment.getInstance(homePageBean.getGou_che_arr());
            mMeiRongBaoYangFragment=MeiRongBaoYangFragment.getInstance(homePageBean.getWb_goods_arr());
            mFragments.add(mYouHuiZuCheFragment);
            mFragments.add(mTeJiaGouCheFragment);
            mFragments.add(mMeiRongBaoYangFragment);

            // Adds the three tab entities only once, since they live in a field that is never
            // cleared.
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }

            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setCanSwipe(false);
            // The one-argument adapter reads the mFragments list filled just above.
            mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
            mTabLayout.setTabData(mTabEntities);
            // Both select and reselect move the pager to the tapped tab, but only after data has
            // loaded.
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if(isInit) {
                        mTabLayout.setCurrentTab(position);
                        mViewPager.setCurrentItem(position);
                    }
                }
                @Override
                public void onTabReselect(int position) {
                    if(isInit) {
                        mTabLayout.setCurrentTab(position);
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
        }else{
            // Later loads, from a city change, replace the pages so they show the new city's data.
            setupViewPager(homePageBean);
        }
    }

    /**
     * Fetches the home data for a city code and, on the success code, refreshes the banner, the
     * goods grid and the pager in that order. Any other code except 2001 shows the server message
     * as a toast; 2001 shows nothing.
     */
    private void getHomeData(String city){
        HttpReq.getInstance().getHome(city)
                .onErrorReturn(throwable -> {
                    ToastUtils.show(throwable.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, throwable.getMessage());
                })
                .subscribe(resultBean -> {
                    if(ConfigApi.SUCCESS_CODE == resultBean.getCode()){
                        // Set before the views are filled so the tab listener can act on the pager
                        // built below.
                        isInit=true;
                        // The fixed tab container becomes visible only with data; onScrollChanged
                        // measures its position on screen.
                        lineAddNavigationFixation.setVisibility(View.VISIBLE);
                        HomePageBean homePageBean=resultBean.getData();
                        useBanner(getActivity(),homePageBean);
                        mGoodList.clear();
                        mGoodList.addAll(homePageBean.getHot_goods_arr());
                        mGoodsAdapter.notifyDataSetChanged();
                        initGrid();
                        initBottomPage(homePageBean);
                    }else if(2001 == resultBean.getCode()) {
                    }else{
                        ToastUtils.show(resultBean.getMsg());
                    }
                });
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int[] location = new int[2];
        // getLocationOnScreen fills location with x then y in screen pixels, so location[1] is the
        // top edge.
        lineAddNavigationFixation.getLocationOnScreen(location);
        //获取状态栏高度
        if(location[1] <= AppUtils.dp2px(mContext,60)+getStatusHeight()){
            addNavigationSuspension();
        }else{
            addNavigationFixation();
        }
    }

    //添加悬停导航
    private void addNavigationSuspension(){

        // A child here means the tabs already float, so the move happens only once for each
        // crossing of the threshold, not on every scroll event.
        if(lineAddNavigationSuspension.getChildCount()==0){
            // A view can have only one parent, so the tab layout is detached from its current
            // container before it is added to the other one.
            if(mTabLayout.getParent()!=null){
                ((ViewGroup)mTabLayout.getParent()).removeView(mTabLayout);
            }
            lineAddNavigationSuspension.addView(mTabLayout);
        }
    }
    //添加固定导航
    private void addNavigationFixation(){

        // Mirrors addNavigationSuspension: it moves the tabs back only when the fixed container is
        // empty.
        if(lineAddNavigationFixation.getChildCount()==0){
            if(mTabLayout.getParent()!=null){
                ((ViewGroup)mTabLayout.getParent()).removeView(mTabLayout);
            }
            lineAddNavigationFixation.addView(mTabLayout);
        }
    }
    private int getStatusHeight(){
        // The value is measured only once; if the visible frame's top is 0, the cache stays 0 and
        // the height is measured on every call.
        if(statusBarHeight ==0) {
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }

        return statusBarHeight;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        // A click on tvLoc asks for permissions and then opens the city list, and a click on
        // tvBcYanXuan opens GoodsListActivity. The intent is created for every click but used only
        // in the second case.
        switch (v.getId()) {
            case R.id.tvLoc:
                getPermission();
                break;
            case R.id.tvBcYanXuan:
                intent.setClass(mContext, GoodsListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void clearViewPager(){
        if(mViewPager.getAdapter()!=null) {
            // Uses the runtime class of the child fragment manager, so getDeclaredField finds only
            // fields declared on that exact class, not on its superclasses.
            Class<?> cls1 = getChildFragmentManager().getClass();

            try {
                // Empties the manager's private mAdded and mActive collections before a new
                // adapter is set, so the children of the previous adapter are no longer tracked.
                // If either field is not found, the exception is printed and the rest of the step
                // is skipped.
                Field mAddedField = cls1.getDeclaredField("mAdded");
                mAddedField.setAccessible(true);
                ArrayList<Fragment> mAdded = (ArrayList<Fragment>) mAddedField.get(getChildFragmentManager());
                mAdded.clear();

                Field mActiveField = cls1.getDeclaredField("mActive");
                mActiveField.setAccessible(true);
                SparseArray<Fragment> mActive = (SparseArray<Fragment>) mActiveField.get(getChildFragmentManager());
                mActive.clear();

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Creates three new page fragments from the new data in the same mFragments list, clears the
     * child manager's records and sets a new adapter over the list.
     */
    private void setupViewPager(HomePageBean homePageBean) {
        mFragments.clear();
        mYouHuiZuCheFragment=YouHuiZuCheFragment.getInstance(homePageBean.getZu_che_arr());
        mTeJiaGouCheFragment=TeJiaGouCheFragment.getInstance(homePageBean.getGou_che_arr());
        mMeiRongBaoYangFragment=MeiRongBaoYangFragment.getInstance(homePageBean.getWb_goods_arr());
        mFragments.add(mYouHuiZuCheFragment);
        mFragments.add(mTeJiaGouCheFragment);
        mFragments.add(mMeiRongBaoYangFragment);
        // Runs after the new fragments are in place and before the new adapter is set, so the
        // manager's old records are gone when the adapter adds its pages.
        clearViewPager();
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCanSwipe(false);
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mFragments));
        // The limit set last, 2, replaces the 3 set above and is the one in effect.
        mViewPager.setOffscreenPageLimit(2);
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * This constructor sets the outer mFragments to the given list, so the adapter and the
         * fragment read the same list.
         */
        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            mFragments = fragmentList;

            // Notifies the pager before the adapter is attached, so no pages are added at this
            // point.
            notifyDataSetChanged();
        }

        /**
         * Uses the outer mFragments as it stands; initBottomPage fills it before creating this
         * adapter.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the fixed array, so getCount must not return more than 3.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        //每次刷新都重建所有页面
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager drop every current page and ask getItem
            // again whenever the data set changes.
            return POSITION_NONE;

        }
    }
//动态获取权限定义
    RxPermissions rxPermissions=null;
    /**
     * Static, so a grant lasts for every HomeFragment created in the same process. getCity reads
     * it to choose between the fixed code and the located city.
     */
    public static boolean isHasPermission=false;
    /**
     * Asks for internet and location permissions together. A grant starts a new one-shot AMap
     * location; in every case the city list is then opened for a manual choice through launcher,
     * whose result goes to the callback in onCreateView.
     */
    public void getPermission() {
        rxPermissions
                .requestEachCombined(Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> {
                    if (permission.granted) {
                        try {
                            //初始化定位
                            isHasPermission=true;
                            // A client left by an earlier attempt is released before it is replaced.
                            destroyLocation();
                            locationClient = new AMapLocationClient(getActivity());
                            locationOption = getDefaultOption();
                            //设置定位参数
                            locationClient.setLocationOption(locationOption);
                            //设置定位回调监听
                            locationClient.setLocationListener(locationListener);
                            startLocation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                    } else {
                        // Denied permission with ask never again
                    }
                    // This runs after the location branch for a grant as well as for a refusal, so
                    // the city list always opens.
                    Intent intent=new Intent();
                    intent.setClass(mContext, CityListActivity.class);
                    launcher.launch(intent);
                });
    }
    //高德地图定位监听器：
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only a fix with error code 0 goes on to reverse geocoding; a null or failed location
            // is ignored, and the one-shot client stays alive until onDestroyView or the next
            // permission grant.
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(location.getErrorCode() == 0){
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者      : " + location.getProvider() + "\n");
                    sb.append("城    市    : " + location.getCity() + "\n");
                    sb.append("区    号    : " + location.getCityCode() + "\n");
                    sb.append("地址        : " + location.getAddress() + "\n");
                    // LatLonPoint takes latitude first, the reverse of AMap's longitude and
                    // latitude getters above.
                    LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                    getCityInfo(latLonPoint);
                }
            }
        }
    };
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;   //声明AMapLocationClientOption对象
    /**
     * Builds a new options object each time: high-accuracy mode, a single fix with an address, a
     * 30-second network timeout, Wi-Fi scanning and cached locations allowed, and sensors off.
     * setLocationProtocol is static, so it sets the protocol for every client, not just this
     * option.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(10000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    private void getCityInfo(LatLonPoint latLonPoint) {
        // The GeocodeSearch constructor can throw AMapException; that is caught and logged, and
        // geocoderSearch stays null.
        GeocodeSearch geocoderSearch = null;
        try {
            geocoderSearch = new GeocodeSearch(mContext);
        } catch (AMapException e) {
            e.printStackTrace();
            Log.d("HomeActivity-AMapException:","AMapException");
        }
        // The listener handles only reverse geocoding; onGeocodeSearched just logs.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // A failed search brings no address.
                if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                    return;
                }
                StringBuffer sb = new StringBuffer();
                sb.append("城    市    : " + result.getRegeocodeAddress().getCity() + "\n");
                sb.append("区    号    : " + result.getRegeocodeAddress().getCityCode() + "\n");
                sb.append("地址        : " + result.getRegeocodeAddress().getFormatAddress() + "\n");
                // Writes the located city into both the current fields and the Loc fields, so the
                // located city is kept after the current fields are changed by a choice from the
                // city list.
                HomeActivity.cityName=result.getRegeocodeAddress().getCity();
                HomeActivity.cityCode=result.getRegeocodeAddress().getCityCode();
                // The copy is made only after cityName and cityCode have been assigned above.
                HomeActivity.cityNameLoc=HomeActivity.cityName;
                HomeActivity.cityCodeLoc=HomeActivity.cityCode;
                tvLoc.setText(result.getRegeocodeAddress().getCity());
                tvLoc.setTag(result.getRegeocodeAddress().getCityCode());
                // With a city found, the location client is stopped and released at once. Nothing
                // calls getHomeData here: the located city is shown in the label, and the getCity
                // timer, if running, loads it on its next tick.
                stopLocation();
                destroyLocation();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                Log.d("HomeActivity-loc-info:","onGeocodeSearched");
            }
        });
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个表示坐标系
        // GeocodeSearch.AMAP表示高德坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // Asynchronous; the result arrives through the listener set above, within 200 m of the
        // point in AMap coordinates.
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer exists only when getCity started polling. Cancelling it stops a pending task
        // from touching views that are being destroyed.
        if (timer != null) {
            timer.cancel();
        }
        // Stops and releases the location client, if any, together with the view.
        stopLocation();
        destroyLocation();
    }

    /**
     * Applies the stored options again and starts a fix; any exception is printed, not thrown.
     */
    private void startLocation(){
        try {
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //开始定位
            locationClient.startLocation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Any exception, including one when no client was ever created, is caught and printed.
     */
    private void stopLocation(){
        try {
            //停止定位
            locationClient.stopLocation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //定位的销毁方法
    private void destroyLocation(){
        // The null check means repeated calls do nothing. Clearing both fields lets getPermission
        // create a new client later.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * True until the first successful load builds the pager; later loads go through setupViewPager
     * instead.
     */
    private boolean isFirstLoad = true;
    /**
     * Becomes true on the first successful load and gates tab switching and the tab reset after a
     * city is chosen.
     */
    private boolean isInit = false;
}
