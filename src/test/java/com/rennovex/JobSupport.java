package com.rennovex;

import com.rennovex.bean.LoginBean;
import com.rennovex.net.HttpReq;
import com.rennovex.server.ApiServer;

import org.junit.Assert;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the replacement server (one per Robolectric sandbox; the first one sets api.url, before the app's
 * classes make a request) and waiting for the app's background requests to come back to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSupport {

    protected static final ApiServer server = ApiServer.shared();

    /** Logs in with the server's SMS code and keeps the login in App as LoginActivity does on success. */
    protected static void loginAs(String mobile) {
        HttpReq.getInstance().getSmsCode(mobile).subscribe(r -> { });
        waitFor("sms code", () -> server.lastSmsCode(mobile) != null);
        LoginBean[] user = new LoginBean[1];
        HttpReq.getInstance().toLogin(mobile, server.lastSmsCode(mobile)).subscribe(r -> user[0] = r.getData());
        waitFor("login", () -> user[0] != null);
        App.loginStatus = true;
        App.mToken = user[0].getDriver_token();
        App.mPhoneNumber = user[0].getDriver_mobile();
    }

    /** Runs the main looper until the condition holds (fails after 15 s). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    /** Runs the main looper for the given time, for things that must NOT happen. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
