/*
 * Shows two tabbed pages built from one server response. onCreate only finds the tab bar and
 * requests the data. The fragments, tab entries and pager are created in initPage once a
 * successful response arrives, and on failure the screen is left without pages. Listeners in both
 * directions keep the tab bar and the ViewPager in step.
 */
package com.rennovex.block;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rennovex.R;
import com.rennovex.bean.BaoYangBean;
import com.rennovex.bean.TabEntity;
import com.rennovex.block.fragment.BaoYangFragment;
import com.rennovex.block.fragment.BaoYangFreeFragment;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.HttpReq;
import com.rennovex.net.ResultBean;
import com.rennovex.utils.ViewFindUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

//保养订单
public class BaoYangActivity extends BaseActivity{

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    private Context mContext;
    private View mDecorView;
    /**
     * mTitles, mIconUnselectIds and mIconSelectIds are indexed together in initPage, so all three
     * must have the same length and the same order as the fragments added there.
     */
    private String[] mTitles = {"购买订单", "赠送订单"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private int[] mIconUnselectIds = {
            R.mipmap.icon_wode, R.mipmap.icon_wode,};
    private int[] mIconSelectIds = {
            R.mipmap.icon_wode_sel, R.mipmap.icon_wode_sel,};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_yang);
        initHeadView("保养订单", true);
        initStatusBarWithColor();

        mContext = this;
        // The pager is not looked up here; it is found and given its adapter only in initPage,
        // after the data has loaded.
        mTabLayout = findViewById(R.id.tl_view);
        getInfo();
    }

    private void initPage(BaoYangBean bean) {
        //添加页面
        mFragments.add(BaoYangFragment.getInstance(bean));
        mFragments.add(BaoYangFreeFragment.getInstance(bean));

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mDecorView = getWindow().getDecorView();
        mViewPager = ViewFindUtils.find(mDecorView, R.id.vp_2);
        // With two pages, a limit of 2 keeps both fragments alive, so swiping between them does
        // not recreate either one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager, and onPageSelected below moves the tab back after
                // a swipe, so either control can drive the other.
                mTabLayout.setCurrentTab(position);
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

    /**
     * getItem hands back the prebuilt instances from mFragments instead of creating new ones, and
     * getCount follows that list's size.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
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

    private void getInfo() {
        HttpReq.getInstance().getWbGoodsList("1")
                .onErrorReturn(error -> {
                    ToastUtils.show(error.getMessage());
                    return new ResultBean<>(ConfigApi.ERROR_CODE, error.getMessage());
                })
                .subscribe(response -> {
                    if (ConfigApi.SUCCESS_CODE == response.getCode()) {
                        BaoYangBean bean = response.getData();

                        initPage(bean);
                    } else {
                        // Codes other than success and 2004 are shown to the user; with no data,
                        // initPage never runs, so no pages or tab entries are set.
                        if (2004 != response.getCode()) {
                            ToastUtils.show(response.getMsg());
                        }
                    }
                });
    }
}
