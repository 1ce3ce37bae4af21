package com.rennovex.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.rennovex.App;
import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.block.fragment.PersonalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The personal page logged out (logged in: PersonalQrCodeActivityTest). Also holds the helpers the other
 * personal-tab tests use: opening HomeActivity on its personal tab, finding the tab's views, the next activity
 * started, and a logged-out start.
 */
public class PersonalFragmentTest extends JobSupport {

    /** HomeActivity with its bottom tab "我的" tapped. */
    static HomeActivity openPersonalTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CommonTabLayout tabs = home.findViewById(R.id.tl_1);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        idleFor(100);
        return home;
    }

    /** A view of the personal tab (HomeFragment shares some ids). */
    static <T extends View> T personalView(HomeActivity home, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) {
                return f.requireView().findViewById(id);
            }
        }
        throw new AssertionError("no personal tab");
    }

    /** The next activity the given screen started, which must be of the given class. */
    static Intent started(android.app.Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the app to start the given activity (also from a background reply or the application). */
    static Intent nextStarted(Class<?> expected) {
        Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName() + " started", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Logged out with nothing saved, as after a fresh install. */
    static void loggedOut() {
        App.loginStatus = false;
        App.mToken = null;
        App.mPhoneNumber = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("bachuang_sp_data", Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() {
        loggedOut();
        HomeActivity home = openPersonalTab();
        shadowOf(home).clearNextStartedActivities();

        assertEquals("立即登录", text(home, R.id.tvLogin));
        int[] entries = {R.id.ll_login, R.id.tvLogin, R.id.tvCarOrder, R.id.tvBaoYangOrder, R.id.tvNianJianOrder,
                R.id.tvGoodsOrder, R.id.tvZhangDanOrder, R.id.tvIDRenZhengOrder, R.id.tvLogOut};
        for (int id : entries) {
            personalView(home, id).performClick();
            started(home, LoginActivity.class);
        }
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) personalView(home, id)).getText().toString();
    }
}
