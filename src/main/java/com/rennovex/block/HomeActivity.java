package com.rennovex.block;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.rennovex.R;
import com.rennovex.bean.TabEntity;
import com.rennovex.block.fragment.HomeFragment;
import com.rennovex.block.fragment.PersonalFragment;

import java.util.ArrayList;

/**
 * Main screen: the home and personal pages in fl_change, switched by the bottom tab bar tl_1.
 * The static city fields are shared with HomeFragment and CityListActivity: cityName/cityCode is
 * the city the home page shows, cityNameLoc/cityCodeLoc the one found by location.
 */
public class HomeActivity extends BaseActivity {

    public static String cityName = "", cityCode = "", cityNameLoc = "", cityCodeLoc = "";

    private String[] mTitles = {"首页", "我的"};
    private int[] mIconSelectIds = {R.mipmap.icon_shouye_sel, R.mipmap.icon_wode_sel};
    private int[] mIconUnselectIds = {R.mipmap.icon_shouye, R.mipmap.icon_wode};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initStatusBarWithColor();

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            tabs.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.getInstance(""));
        fragments.add(PersonalFragment.getInstance(""));

        // CommonTabLayout adds both fragments to fl_change and shows the one whose tab is selected.
        CommonTabLayout tabLayout = findViewById(R.id.tl_1);
        tabLayout.setTabData(tabs, this, R.id.fl_change, fragments);
    }
}
