/*
 * Drives HomeActivity under Robolectric against the test server and checks what HomeFragment shows
 * for a city: the location label, the banner, the goods strip, three tabs and the rows of each
 * tab's list. Every test starts from freshHome, which resets static fields on App, HomeFragment
 * and HomeActivity, because those statics outlive a single test and other test classes call it
 * too. The helpers go from the activity's fragment manager to HomeFragment, then to its ViewPager
 * vp_2, then to the page fragment at a position, and read row names from that page's RecyclerView.
 * pageNames gives an empty list until the pager has enough pages, so waitFor conditions can call
 * it before anything has loaded. Tests that change the statics or the server put them back in
 * finally blocks.
 */
package com.rennovex.block;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.rennovex.App;
import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.bean.DataBean;
import com.rennovex.bean.HomePageBean;
import com.rennovex.block.fragment.HomeFragment;
import com.rennovex.block.fragment.TeJiaGouCheFragment;
import com.rennovex.block.fragment.YouHuiZuCheFragment;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Home: HomeActivity with HomeFragment filled from the server's `home` for the city. */
public class HomeActivityTest extends JobSupport {

    /**
     * The expected rows of each tab in on-screen order; Nanjing shows a subset of Wuxi's rent and
     * buy lists, and CARE is the third tab's list, which the first and recreate tests both expect
     * for Wuxi.
     */
    static final List<String> WUXI_RENT = Arrays.asList("特斯拉 Model 3", "比亚迪 秦PLUS EV", "丰田 凯美瑞 双擎");
    static final List<String> WUXI_BUY = Arrays.asList("比亚迪 汉 EV", "吉利 星越L");
    static final List<String> NANJING_RENT = Arrays.asList("比亚迪 秦PLUS EV", "丰田 凯美瑞 双擎");
    static final List<String> NANJING_BUY = Arrays.asList("吉利 星越L");
    static final List<String> CARE = Arrays.asList("小保养套餐", "精致洗车", "年检代办");

    @Before
    public void freshHomeState() {
        freshHome();
    }

    /** The shared home state every home test starts from (also used by CityListActivityTest). */
    static void freshHome() {
        // With goods_show "yes" the rl_bcyx strip is visible, with isHasPermission false the
        // fragment loads at once instead of waiting for a located city, and with both city fields
        // empty the label ends up as 无锡.
        App.goods_show = "yes";
        HomeFragment.isHasPermission = false;
        HomeActivity.cityName = "";
        HomeActivity.cityCode = "";
    }

    @Test
    public void homeShowsServerItemsForWuxiAndRentItemOpensDetail() {
        // setup() runs create, start and resume, but the lists arrive asynchronously, so nothing
        // is asserted until the first tab has its three rows.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = homeFragment(home).getView();
        waitFor("home lists", () -> pageNames(home, 0).size() == 3);

        assertEquals("无锡", ((TextView) root.findViewById(R.id.tvLoc)).getText().toString());
        Banner<?, ?> banner = root.findViewById(R.id.banner);
        assertEquals(3, banner.getRealCount());
        // Banner image URLs are built on the test server's base URL, so the first item's imageUrl
        // is that base followed by the image path.
        assertEquals(server.url() + "/img/banner1.png", ((DataBean) banner.getAdapter().getData(0)).imageUrl);

        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_bcyx).getVisibility());
        GridView goods = root.findViewById(R.id.bc_gridview);
        // The grid's first row view and the bean behind position 0 must carry the same goods name,
        // which checks that the adapter's views and its data agree.
        assertEquals(4, goods.getAdapter().getCount());
        assertEquals("车载香薰", rowText(goods.getAdapter().getView(0, null, goods), R.id.item_text));
        assertEquals("车载香薰", ((HomePageBean.HotGoodsArrBean) goods.getItemAtPosition(0)).getGoods_name());

        CommonTabLayout tabs = root.findViewById(R.id.tl_view);
        assertEquals(3, tabs.getTabCount());
        assertEquals("特价购车", tabs.getTitleView(1).getText().toString());
        assertEquals(WUXI_RENT, pageNames(home, 0));
        assertEquals(WUXI_BUY, pageNames(home, 1));
        assertEquals(CARE, pageNames(home, 2));

        // Child 1 is the second rent row on screen; the click lands on that row's first child, and
        // the started intent must name ZuCheInfoActivity with car_model_id 102 and type 1.
        RecyclerView rent = page(home, 0).getView().findViewById(R.id.recycle_car);
        ((LinearLayout) rent.getChildAt(1)).getChildAt(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ZuCheInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("102", started.getStringExtra("car_model_id"));
        assertEquals("1", started.getStringExtra("type"));
    }

    @Test
    public void goodsShowNoFromVersionCheckHidesStrip() {
        // The server's goods_show answer is switched to "no" only for this test; finally sets it
        // back so later tests see the strip again.
        server.setGoodsShow("no");
        try {
            // With consent already stored the splash shows no popup and goes on to start home by
            // itself, as LaucherActivityTest also checks.
            RuntimeEnvironment.getApplication().getSharedPreferences("bachuang_sp_data", Context.MODE_PRIVATE).edit()
                    .putString("bachuang_sp_agree", "agree").commit();
            Robolectric.buildActivity(LaucherActivity.class).setup();
            Intent[] started = new Intent[1];
            // A one-element array lets the lambda keep the started intent while testing it for
            // null, since a lambda may only capture effectively final locals.
            waitFor("home started", () -> (started[0] = nextStarted()) != null);

            // Home is built from the exact intent the splash started, so it runs with whatever
            // state that start path set, and the strip must then be GONE.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started[0]).setup().get();
            waitFor("home lists", () -> pageNames(home, 0).size() == 3);
            assertEquals(View.GONE, homeFragment(home).getView().findViewById(R.id.rl_bcyx).getVisibility());
        } finally {
            server.setGoodsShow("yes");
        }
    }

    /** With location permission the fragment waits for the located city and then loads that one. */
    @Test
    public void withPermissionHomeWaitsForLocatedCity() {
        HomeFragment.isHasPermission = true;
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // After 1.8 s of idle time with permission and no city set, the pager still has no
            // adapter, so nothing was loaded.
            idleFor(1800);
            assertEquals(0, pageCount(home));

            // The waiting fragment picks up these static fields; Nanjing's lists then hold two
            // rent rows and one buy row.
            HomeActivity.cityName = "南京";
            HomeActivity.cityCode = "025";
            waitFor("nanjing lists", () -> pageNames(home, 0).size() == 2);
            assertEquals("南京", ((TextView) homeFragment(home).getView().findViewById(R.id.tvLoc)).getText().toString());
            assertEquals(NANJING_RENT, pageNames(home, 0));
            assertEquals(NANJING_BUY, pageNames(home, 1));
        } finally {
            // The statics are restored even on failure so the next test's freshHome is not the
            // only reset.
            HomeFragment.isHasPermission = false;
            HomeActivity.cityName = "";
            HomeActivity.cityCode = "";
        }
    }

    /** Recreated (the phone turned): the pages the system restores keep their lists, as the new ones have them. */
    @Test
    public void recreatedHomeKeepsEveryPageFilled() {
        // The controller is kept, not just the activity, because recreate() is called on it and
        // screen.get() then returns the new instance.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor("home lists", () -> pageNames(screen.get(), 0).size() == 3);
        // After recreate the fragment managers restore HomeFragment and its pages, so the check
        // below walks the restored fragments of the new activity instead of going through the
        // pager adapter.
        screen.recreate();
        List<List<String>> expected = Arrays.asList(WUXI_RENT, WUXI_BUY, CARE);
        waitFor("every page filled", () -> {
            int pages = 0;
            for (Fragment home : screen.get().getSupportFragmentManager().getFragments()) {
                if (!(home instanceof HomeFragment)) {
                    continue;
                }
                for (Fragment page : home.getChildFragmentManager().getFragments()) {
                    // The page's type picks the expected list: YouHuiZuCheFragment is position 0,
                    // TeJiaGouCheFragment 1 and any other page 2, which also makes names read
                    // recycle_mr instead of recycle_car.
                    int position = page instanceof YouHuiZuCheFragment ? 0 : page instanceof TeJiaGouCheFragment ? 1 : 2;
                    // A page whose view is not yet laid out gives an empty list, which does not
                    // equal the expected one, so the condition stays false until every restored
                    // page has its rows.
                    if (!expected.get(position).equals(names(page.getView(), position))) {
                        return false;
                    }
                    pages++;
                }
            }
            // At least three matching pages are needed, so one filled page is not enough; extra
            // pages held by a manager are accepted as long as they match too.
            return pages >= 3;
        });
    }

    /** Leaving home while the city is still being located ends the wait: nothing runs on the closed screen. */
    @Test
    public void leavingBeforeACityIsFoundEndsTheWait() {
        HomeFragment.isHasPermission = true;
        // A thread-safe list collects exceptions that reach the default handler from any thread;
        // the previous handler is put back in finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The activity is destroyed right after setup, while the fragment is still waiting for
            // a city because permission is set and no city is.
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
            idleFor(1600);
            // Comparing with a new empty list makes a failure print the collected exceptions.
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            HomeFragment.isHasPermission = false;
        }
    }

    // ---- helpers (also used by CityListActivityTest and LaucherActivityTest) ----

    static Intent nextStarted() {
        // The application's shadow records starts from any context, so this also sees the intent
        // the splash started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The first HomeFragment in the activity's fragment manager; an AssertionError is thrown when
     * there is none, so callers never get null.
     */
    static HomeFragment homeFragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    static int pageCount(HomeActivity home) {
        ViewPager pager = homeFragment(home).getView().findViewById(R.id.vp_2);
        // A pager without an adapter counts as zero pages, which is how the permission test sees
        // that nothing was loaded.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** The fragment the view pager shows at the tab's position. */
    static Fragment page(HomeActivity home, int position) {
        ViewPager pager = homeFragment(home).getView().findViewById(R.id.vp_2);
        // getItem is called on the adapter cast to FragmentStatePagerAdapter; callers reach it
        // only after pageCount confirms the position exists, except the first test's direct call
        // once the rent rows are loaded.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The names on the rows of a tab's list as laid out on screen; empty while the page is not shown. */
    static List<String> pageNames(HomeActivity home, int position) {
        List<String> names = new ArrayList<>();
        // Returning early keeps polling before the pages exist from asking the adapter for a
        // position it does not have.
        if (pageCount(home) <= position) {
            return names;
        }
        return names(page(home, position).getView(), position);
    }

    private static List<String> names(View view, int position) {
        List<String> names = new ArrayList<>();
        if (view == null) {
            return names;
        }
        // The third tab keeps its rows in recycle_mr, the first two in recycle_car.
        RecyclerView list = view.findViewById(position == 2 ? R.id.recycle_mr : R.id.recycle_car);
        // A list that is not VISIBLE counts as having no rows.
        if (list.getVisibility() != View.VISIBLE) {
            return names;
        }
        // Only children currently attached to the RecyclerView are read, so the names are the rows
        // laid out on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(rowText(list.getChildAt(i), R.id.tvName));
        }
        return names;
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View findFirst(View view, Class<?> type) {
        // Depth-first in child order: the view itself, then each child's subtree; null when no
        // view in the tree has that type.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
