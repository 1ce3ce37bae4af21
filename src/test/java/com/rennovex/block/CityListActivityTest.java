/*
 * Covers the home screen's city label: tapping it opens CityListActivity for a result, with or
 * without location permission. The list is then filtered by Chinese characters, by full pinyin and
 * by a pinyin prefix. Picking a city returns its name and code, and feeding that result back makes
 * the home screen reload its lists for that city. The home statics (HomeFragment.isHasPermission,
 * HomeActivity.cityName, cityCode) carry state between tests, so the first test puts them back in
 * a finally block.
 */
package com.rennovex.block;

import static com.rennovex.block.HomeActivityTest.findFirst;
import static com.rennovex.block.HomeActivityTest.homeFragment;
import static com.rennovex.block.HomeActivityTest.pageNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.block.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** City: the city label opens CityListActivity; search, pick, and home reloads for the picked city. */
public class CityListActivityTest extends JobSupport {

    /**
     * The first test grants these three permissions so the label opens the list without a request;
     * the second test grants none and answers the request with a denial.
     */
    private static final String[] LOCATION = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Each test starts from HomeActivityTest's own home preparation, so the Wuxi lists can be
     * waited for.
     */
    @Before
    public void freshHomeState() {
        HomeActivityTest.freshHome();
    }

    @Test
    public void pickCityBySearchReloadsHome() {
        // The asserts below change static fields, and the finally block resets them even when an
        // assert fails, so later tests do not start with Nanjing or a granted flag.
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Until the Wuxi rent page has loaded, the fragment and its label may not be ready to
            // tap.
            waitFor("wuxi lists", () -> pageNames(home, 0).equals(HomeActivityTest.WUXI_RENT));
            TextView tvLoc = homeFragment(home).getView().findViewById(R.id.tvLoc);

            tvLoc.performClick();
            ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
            // Assigning inside the lambda keeps the first intent-for-result seen, whose intent is
            // reused both to build the list and to send the result back.
            waitFor("city list opened", () -> (opened[0] = shadowOf(home).getNextStartedActivityForResult()) != null);
            assertEquals(CityListActivity.class.getName(), opened[0].intent.getComponent().getClassName());
            // With the permissions granted up front, the fragment records that it has permission.
            assertTrue(HomeFragment.isHasPermission);

            CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, opened[0].intent).setup().get();
            ListView list = (ListView) findFirst(cities.findViewById(R.id.city_view), ListView.class);
            waitFor("cities", () -> list.getAdapter().getCount() > 0);
            // The full list, in this order, before any search text.
            assertEquals(Arrays.asList("无锡", "北京", "上海", "南京", "苏州", "杭州"), names(list));

            EditText search = (EditText) findFirst(cities.findViewById(R.id.city_view), EditText.class);
            // Filtering runs on setText with no wait: "苏" matches by character, "hangzhou" by full
            // pinyin, and "nanj" by pinyin prefix.
            search.setText("苏");
            assertEquals(Arrays.asList("苏州"), names(list));
            search.setText("hangzhou");
            assertEquals(Arrays.asList("杭州"), names(list));
            search.setText("nanj");
            assertEquals(Arrays.asList("南京"), names(list));

            // Position 0 of the list filtered by "nanj" is 南京, so that is the city picked.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertTrue(cities.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
            Intent picked = shadowOf(cities).getResultIntent();
            assertEquals("南京", picked.getStringExtra("cityName"));
            assertEquals("025", picked.getStringExtra("cityCode"));

            // The original intent is passed back so the result reaches the home screen as the
            // answer to its own request.
            shadowOf(home).receiveResult(opened[0].intent, Activity.RESULT_OK, picked);
            // The reload shows up as the Nanjing rent names; the label, the buy page and the
            // static city code must all follow.
            waitFor("nanjing lists", () -> pageNames(home, 0).equals(HomeActivityTest.NANJING_RENT));
            assertEquals("南京", tvLoc.getText().toString());
            assertEquals(HomeActivityTest.NANJING_BUY, pageNames(home, 1));
            assertEquals("025", HomeActivity.cityCode);
        } finally {
            HomeFragment.isHasPermission = false;
            HomeActivity.cityName = "";
            HomeActivity.cityCode = "";
        }
    }

    /**
     * Without granted permissions, the tap first asks for them; after all are denied, the city
     * list still opens and the flag stays false.
     */
    @Test
    public void deniedPermissionStillOpensCityList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("wuxi lists", () -> pageNames(home, 0).equals(HomeActivityTest.WUXI_RENT));

        homeFragment(home).getView().findViewById(R.id.tvLoc).performClick();
        ShadowActivity.PermissionsRequest[] asked = new ShadowActivity.PermissionsRequest[1];
        waitFor("permission request", () -> (asked[0] = shadowOf(home).getLastRequestedPermission()) != null);
        // One denial for each permission asked for, so the result arrays have the same length.
        int[] denied = new int[asked[0].requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Calling the callback directly plays the part of the user answering the system dialog.
        home.onRequestPermissionsResult(asked[0].requestCode, asked[0].requestedPermissions, denied);

        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        waitFor("city list opened", () -> (opened[0] = shadowOf(home).getNextStartedActivityForResult()) != null);
        // Checks that the component is set before its class name is read.
        assertNotNull(opened[0].intent.getComponent());
        assertEquals(CityListActivity.class.getName(), opened[0].intent.getComponent().getClassName());
        assertFalse(HomeFragment.isHasPermission);
    }

    /**
     * Builds each item view anew, passing a null convertView, and reads its text; every item view
     * is expected to be a TextView.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return names;
    }
}
