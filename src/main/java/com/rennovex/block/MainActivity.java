/*
 * Sets the main layout and immediately starts HomeActivity. The pager code builds fragment and tab
 * lists from one title array and connects the pager to the tab strip in one direction only:
 * swiping updates the highlighted tab. The title and icon arrays are read by the same index, so
 * they must stay aligned.
 */
package com.rennovex.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rennovex.R;
import com.rennovex.bean.TabEntity;
import com.rennovex.block.fragment.SimpleCardFragment;
import com.rennovex.utils.ViewFindUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Opens HomeActivity as soon as it is created. initBottomPage would set up a two-tab pager (titles
 * from mTitles), but nothing calls it. It implements OnTabSelectListener, but both callbacks are
 * empty.
 */
public class MainActivity extends BaseActivity implements OnTabSelectListener {

    private Context mContext = this;

    /**
     * The adapter takes both its page count and its pages from this list, so the list must be
     * filled before setAdapter is called.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<Fragment> mFragments2 = new ArrayList<>();


    /**
     * mTitles, mIconSelectIds and mIconUnselectIds are read with the same index i. All three must
     * have the same length; with two titles, the valid indexes are 0 and 1.
     */
    private String[] mTitles = {"优惠租车", "特价购车"};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_wode, R.mipmap.icon_wode,
    };
    private int[] mIconSelectIds = {
            R.mipmap.icon_wode_sel, R.mipmap.icon_wode_sel,
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private ViewPager mViewPager;
    private CommonTabLayout mTabLayout;
    private View mDecorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The layout must contain a view with id butt, or setOnClickListener is called on null and
        // throws.
        Button butt = findViewById(R.id.butt);
        butt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // finish() is not called, so this activity stays on the back stack under HomeActivity.
        startActivity(new Intent(this , HomeActivity.class));
    }

    private void initBottomPage() {

        // Each title adds one fragment to each list, so two titles give pages 0 and 1.
        for (String title : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance("Switch ViewPager " + title));
            mFragments2.add(SimpleCardFragment.getInstance("Switch Fragment " + title));
        }

        for (int i = 0; i < mTitles.length; i++) {
            // The selected and unselected icon arrays are indexed by the same i as the title, so
            // each tab gets the icon pair at its own position.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mDecorView = getWindow().getDecorView();
        mViewPager = ViewFindUtils.find(mDecorView, R.id.vp_2);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        mTabLayout = ViewFindUtils.find(mDecorView, R.id.tl_view);
        mTabLayout.setTabData(mTabEntities);
        // When a swipe selects a page, the tab strip is moved to that page's position. For
        // example, landing on page 1 highlights tab 1.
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

        // Opens on index 1, the second title, so at least two fragments must exist by this point.
        mViewPager.setCurrentItem(1);

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by page position, which stays in range only while mFragments
            // has no more entries than mTitles.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
