/*
 * Fetches one data bean from the server, then builds a two-tab screen in which both fragments
 * receive that same bean. getInfo runs at the end of onCreate, after the tab layout and pager have
 * been found. Only a success code leads to initPage, which fills the fragment and tab lists,
 * attaches the pager adapter and wires two listeners that keep the tab strip and the pager on the
 * same index. Until that response arrives the pager has no adapter and shows nothing.
 */
package com.rennovex.block;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rennovex.R;
import com.rennovex.bean.BaoYangBean;
import com.rennovex.bean.TabEntity;
import com.rennovex.block.fragment.BaoYangFragment;
import com.rennovex.block.fragment.BaoYangFreeFragment;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

public class NianJianActivity extends BaseActivity {

    /**
     * mTitles, mIconSelectIds and mIconUnselectIds are read by the same index i in initPage, so
     * all three arrays must keep the same length and order as the fragments added there.
     */
    private String[] mTitles = {"购买订单", "赠送订单"};
    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private int[] mIconUnselectIds = {
            R.mipmap.icon_wode, R.mipmap.icon_wode};
    private int[] mIconSelectIds = {
            R.mipmap.icon_wode_sel, R.mipmap.icon_wode_sel,};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_yang);

        initHeadView("年检订单", true);
        initStatusBarWithColor();

        mContext = this;

        mTabLayout = findViewById(R.id.tl_view);
        mViewPager = findViewById(R.id.vp_2);

        getInfo();
    }
    
    /**
     * 初始化页面
     */
    private void initPage(BaoYangBean mBaoYangBean){
        // 每个标签对应一个页面
        mFragments.add(BaoYangFragment.getInstance(mBaoYangBean));
        mFragments.add(BaoYangFreeFragment.getInstance(mBaoYangBean));
        // The loop is bounded by mTitles.length, so a title without a matching icon entry would
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        // A limit of 2 pages on each side of the current one covers both pages, so neither
        // fragment is destroyed while the user swipes between them.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter is attached only after mFragments has been filled, because getCount and
        // getItem read that list directly.
        mViewPager.setAdapter(new NianJianActivity.MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabLayout.setCurrentTab(position);
                // A tap moves the pager, and a swipe (onPageSelected below) moves the tab strip,
                // so either control keeps the other in step.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                mTabLayout.setCurrentTab(position);
                mViewPager.setCurrentItem(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from mFragments, so pages and titles line up only while the list
            // holds one fragment per entry in mTitles.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    /**
     * 网络请求获取信息
     */
    private void getInfo(){
        // onErrorReturn turns a thrown error into a result carrying ConfigApi.ERROR_CODE and the
        // error message, so the subscriber below receives every outcome through the same code
        // check.
        HttpReq.getInstance().getWbGoodsList("2").onErrorReturn(mE -> {
            ToastUtils.show(mE.getMessage());
            return new ResultBean<>(ConfigApi.ERROR_CODE, mE.getMessage());
        }).subscribe(mBean -> {
            if (ConfigApi.SUCCESS_CODE == mBean.getCode()){
                initPage(mBean.getData());
            }else {
                // Any failure code other than 2004 shows the server message; the screen then stays
                // without pages.
                if (mBean.getCode() != 2004){
                    ToastUtils.show(mBean.getMsg());
                }
            }
        });
    }
}
