/*
 * Covers SMS code login in LoginActivity against the test server: sending a code for a phone,
 * typing the code the server recorded, and checking that the token and phone are written to
 * bachuang_sp_data and copied into App's static login fields. Re-running the application's
 * onCreate with those statics cleared must restore them from the saved values, and the personal
 * tab then shows the masked phone. The second test steps through the input checks in order:
 * protocol box, empty phone, empty code, wrong code, then destroying the screen while a good login
 * is under way. The third sets an expired token and expects a request made by AccountInfoActivity
 * to lead to a LoginActivity start.
 */
package com.rennovex.block;

import static com.rennovex.block.PersonalFragmentTest.loggedOut;
import static com.rennovex.block.PersonalFragmentTest.nextStarted;
import static com.rennovex.block.PersonalFragmentTest.openPersonalTab;
import static com.rennovex.block.PersonalFragmentTest.personalView;
import static com.rennovex.block.PersonalFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rennovex.App;
import com.rennovex.JobSupport;
import com.rennovex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login by SMS code, and the 2004 redirect to login. */
public class LoginActivityTest extends JobSupport {

    @Test
    public void smsLoginFromPersonalTabShowsMaskedPhoneAndSurvivesRestart() {
        // loggedOut comes from PersonalFragmentTest and leaves no saved or in-memory login.
        loggedOut();
        String phone = "13900005101";
        HomeActivity home = openPersonalTab();
        // Earlier starts are cleared so started() finds the login intent from this tap.
        shadowOf(home).clearNextStartedActivities();
        personalView(home, R.id.tvLogin).performClick();
        Intent toLogin = started(home, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((CheckBox) login.findViewById(R.id.ck_protocol)).setChecked(true);
        TextView send = login.findViewById(R.id.btn_send_verify_code);
        send.performClick();
        waitFor("sms code", () -> server.lastSmsCode(phone) != null);
        // Once the code is sent the send button shows a 60 s countdown and takes no taps.
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isClickable());
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", login::isFinishing);

        SharedPreferences sp = login.getSharedPreferences("bachuang_sp_data", Context.MODE_PRIVATE);
        String token = sp.getString("bachuang_sp_token", null);
        assertTrue(token != null && !token.isEmpty());
        assertEquals(phone, sp.getString("bachuang_sp_phone", null));
        assertTrue(App.loginStatus);
        assertEquals(token, App.mToken);
        assertEquals(phone, App.mPhoneNumber);
        // The two activities are built separately, so the login's result code and intent are
        // delivered to home by hand before tvLogin is read.
        shadowOf(home).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The phone is masked to its first three and last four digits: 13900005101 becomes
        // 139****5101.
        assertEquals("139****5101", ((TextView) personalView(home, R.id.tvLogin)).getText().toString());

        // A new start of the app restores the saved login.
        App.loginStatus = false;
        App.mToken = null;
        App.mPhoneNumber = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(App.loginStatus);
        assertEquals(token, App.mToken);
        assertEquals(phone, App.mPhoneNumber);
        assertEquals("139****5101", ((TextView) personalView(openPersonalTab(), R.id.tvLogin)).getText().toString());
    }

    @Test
    public void sendAndLoginRulesStopBadInputAndShowServerMessage() {
        loggedOut();
        String phone = "13900005102";
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        EditText phoneEt = login.findViewById(R.id.et_phone_number);
        EditText codeEt = login.findViewById(R.id.et_verify_code);
        CheckBox protocol = login.findViewById(R.id.ck_protocol);

        phoneEt.setText(phone);
        login.findViewById(R.id.btn_send_verify_code).performClick();
        // With the protocol box unchecked the send is refused even though a phone is filled in.
        assertEquals("未同意用户协议隐，私政策", ShadowToast.getTextOfLatestToast());

        protocol.setChecked(true);
        phoneEt.setText("");
        login.findViewById(R.id.btn_send_verify_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Idle time lets any request reach the server; none may have recorded a code for the
        // phone.
        idleFor(300);
        assertNull(server.lastSmsCode(phone));

        phoneEt.setText(phone);
        login.findViewById(R.id.btn_send_verify_code).performClick();
        waitFor("code sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The wrong code is whichever of 123456 and 654321 differs from the real one, so it is
        // never the issued code by chance.
        String wrong = server.lastSmsCode(phone).equals("123456") ? "654321" : "123456";
        codeEt.setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("wrong code message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(App.loginStatus);

        // Leaving while the login is under way drops its reply.
        codeEt.setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // The screen is destroyed right after the tap; the login must not take effect after the
        // activity is gone.
        screen.pause().stop().destroy();
        idleFor(500);
        assertFalse(App.loginStatus);
    }

    @Test
    public void replyWithCode2004OpensLogin() {
        // A login state with a token the server rejects, so AccountInfoActivity's request is
        // answered with code 2004.
        App.loginStatus = true;
        App.mToken = "expired-token";
        App.mPhoneNumber = "13900005103";
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Robolectric.buildActivity(AccountInfoActivity.class).setup();

        Intent login = nextStarted(LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
