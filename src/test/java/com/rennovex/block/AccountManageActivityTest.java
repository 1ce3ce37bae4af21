/*
 * Checks logout and account deletion from the account management screen. Each test logs in its own
 * driver, saves the token and phone as the login screen would, and opens the screen from the
 * personal tab. Both actions go through a confirm dialog that is found by its button text in the
 * window's view tree. Afterwards the tests check the App state, the preferences file, the next
 * screen, and for deletion whether the server still accepts the old token.
 */
package com.rennovex.block;

import static com.rennovex.block.PersonalFragmentTest.openPersonalTab;
import static com.rennovex.block.PersonalFragmentTest.personalView;
import static com.rennovex.block.PersonalFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovex.App;
import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.net.HttpReq;
import com.rennovex.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The account: log out and delete the account, each after a confirm dialog. */
public class AccountManageActivityTest extends JobSupport {

    @Test
    public void logOutClearsLoginAndOpensLogin() {
        // Each test uses its own number, so a deleted account cannot affect the logout test.
        AccountManageActivity manage = openAccountManage("13900016101");

        manage.findViewById(R.id.tvLoginOut).performClick();
        confirm(manage);

        assertFalse(App.loginStatus);
        assertNull(App.mToken);
        assertNull(App.mPhoneNumber);
        // The file is read directly, so the keys must be gone from storage and not only from App's
        // fields.
        SharedPreferences sp = manage.getSharedPreferences("bachuang_sp_data", Context.MODE_PRIVATE);
        assertFalse(sp.contains("bachuang_sp_token"));
        assertFalse(sp.contains("bachuang_sp_phone"));
        // Logout must start LoginActivity and finish the manage screen.
        started(manage, LoginActivity.class);
        assertTrue(manage.isFinishing());
    }

    @Test
    public void deleteAccountLogsOffOnServerAndTheOldTokenIsRefused() {
        AccountManageActivity manage = openAccountManage("13900016102");
        // Kept so it can be sent again once the account is gone.
        String oldToken = App.mToken;

        manage.findViewById(R.id.tvDelete).performClick();
        Intent toDelete = started(manage, DeleteAccActivity.class);
        DeleteAccActivity delete = Robolectric.buildActivity(DeleteAccActivity.class, toDelete).setup().get();
        delete.findViewById(R.id.btnDelete).performClick();
        confirm(delete);
        // Deletion waits on the server's reply, which is what finishes the delete screen.
        waitFor("account deleted", delete::isFinishing);

        assertFalse(App.loginStatus);
        assertNull(App.mToken);
        assertFalse(delete.getSharedPreferences("bachuang_sp_data", Context.MODE_PRIVATE)
                .contains("bachuang_sp_token"));
        // The result the delete screen set is passed back to the manage screen, which must then
        // close as well.
        shadowOf(manage).receiveResult(toDelete, shadowOf(delete).getResultCode(), null);
        assertTrue(manage.isFinishing());

        // The old token is put back by hand so that checkIsUp sends it; a deleted account's token
        // must get code 2004.
        App.mToken = oldToken;
        // 0 means no reply has arrived yet, which is why the wait checks for a nonzero code.
        int[] code = new int[1];
        HttpReq.getInstance().checkIsUp().subscribe(r -> code[0] = r.getCode());
        waitFor("reply to the old token", () -> code[0] != 0);
        assertEquals(2004, code[0]);
    }

    /** Logged in and saved as LoginActivity leaves it, then personal tab -> account management. */
    private static AccountManageActivity openAccountManage(String phone) {
        // Constructing SpUtils sets up its static preferences, which the put calls below need. The
        // keys match the ones the logout test expects to be removed.
        loginAs(phone);
        new SpUtils(App.getApplication());
        SpUtils.put("bachuang_sp_token", App.mToken);
        SpUtils.put("bachuang_sp_phone", App.mPhoneNumber);
        HomeActivity home = openPersonalTab();
        // Clears earlier launches so started() finds the one made by the account entry's click.
        shadowOf(home).clearNextStartedActivities();
        personalView(home, R.id.tvLogOut).performClick();
        return Robolectric.buildActivity(AccountManageActivity.class,
                started(home, AccountManageActivity.class)).setup().get();
    }

    /** Taps "确定" on the DialogX confirm dialog shown over the screen. */
    private static void confirm(Activity screen) {
        View[] ok = new View[1];
        // The dialog can appear after a posted step, so the search repeats while the looper runs.
        // The assignment inside the condition keeps the view that was found.
        waitFor("confirm dialog", () -> (ok[0] = find(screen.getWindow().getDecorView(), "确定")) != null);
        ok[0].performClick();
        // 300 ms of looper time lets the dialog's click and dismiss callbacks finish before the
        // caller makes its assertions.
        idleFor(300);
    }

    private static View find(View v, String text) {
        // Hidden subtrees are skipped, so a button in a dismissed or hidden dialog is not matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters whatever the CharSequence type, so spanned or styled
        // text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first search: the first match in child order is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
