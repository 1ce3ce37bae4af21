/*
 * Runs LaucherActivity, the splash, under Robolectric. Without stored consent it shows
 * privacyPopup, and agreeing writes "agree" under bachuang_sp_agree in bachuang_sp_data; with
 * consent already stored the popup is skipped. Then the version check either starts HomeActivity
 * and finishes the splash or, when the server reports a higher version code, shows an update
 * dialog whose confirm button starts a view of the download link and leaves the splash open. The
 * popup's links open WebViewActivity with a type extra that picks the page, and leaving during the
 * splash's wait must start nothing. findText is the visible-text search these tests and others use
 * to find dialog buttons.
 */
package com.rennovex.block;

import static com.rennovex.block.HomeActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rennovex.JobSupport;
import com.rennovex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: splash, consent popup, version check. */
public class LaucherActivityTest extends JobSupport {

    @Test
    public void splashShowsConsentPopupAndAgreeStoresConsent() {
        LaucherActivity splash = Robolectric.buildActivity(LaucherActivity.class).setup().get();
        // The popup shows only after the splash's wait, so the test polls for a non-null, showing
        // popup before tapping agree.
        waitFor("consent popup", () -> splash.privacyPopup != null && splash.privacyPopup.isShowing());

        splash.privacyPopup.getContentView().findViewById(R.id.tv_agree).performClick();

        assertEquals("agree", splash.getSharedPreferences("bachuang_sp_data", Context.MODE_PRIVATE)
                .getString("bachuang_sp_agree", null));
        // The server's version equals the installed one: home opens and the splash closes.
        Intent[] started = new Intent[1];
        waitFor("home started", () -> (started[0] = nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedConsentSkipsPopupAndChecksVersion() {
        storeConsent();
        LaucherActivity splash = Robolectric.buildActivity(LaucherActivity.class).setup().get();
        Intent[] started = new Intent[1];
        waitFor("home started", () -> (started[0] = nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertNull(splash.privacyPopup);
    }

    @Test
    public void differentServerVersionShowsUpdateDialogThatOpensDownload() {
        // The server is made to report one more than the installed version code; finally restores
        // the installed one so other tests go straight to home.
        int installed = LaucherActivity.getVersionCode(RuntimeEnvironment.getApplication());
        server.setVersionCode(installed + 1);
        try {
            storeConsent();
            LaucherActivity splash = Robolectric.buildActivity(LaucherActivity.class).setup().get();
            View decor = splash.getWindow().getDecorView();
            // The update dialog's texts are searched in the splash window's decor view.
            waitFor("update dialog", () -> findText(decor, "版本更新") != null);
            assertTrue(findText(decor, "检测到有新的版本") != null);
            // While the dialog waits for an answer, no activity has been started.
            assertNull(nextStarted());

            findText(decor, "确定").performClick();
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The view intent's data is the server's base URL followed by the download path, and
            // the splash is not finished by confirming.
            assertEquals(Uri.parse(server.url() + "/download/app.apk"), view.getData());
            assertTrue(!splash.isFinishing());
        } finally {
            server.setVersionCode(installed);
        }
    }

    /** Leaving the splash within its 1.5 s wait: nothing is shown or started afterwards. */
    @Test
    public void leavingDuringTheWaitShowsNothing() {
        ActivityController<LaucherActivity> splash = Robolectric.buildActivity(LaucherActivity.class).setup();
        // The splash is destroyed right after setup, inside its 1.5 s wait; 2.5 s of idle time
        // then runs past the point where the popup or home would have appeared.
        splash.pause().stop().destroy();
        idleFor(2500);
        assertNull(splash.get().privacyPopup);
        assertNull(nextStarted());
    }

    /** The popup's two links open WebViewActivity on the user agreement and the privacy page. */
    @Test
    public void agreementLinksOpenTheirPages() {
        LaucherActivity splash = Robolectric.buildActivity(LaucherActivity.class).setup().get();
        waitFor("consent popup", () -> splash.privacyPopup != null && splash.privacyPopup.isShowing());

        // Each link is tapped in the popup, and the WebViewActivity built from the started intent
        // must load the page its type extra selects: xieyi for the user agreement, zc for the
        // privacy page.
        assertEquals("http://m.app.example/pages/useragreement/useragreement",
                openedPage(splash, R.id.user_xieyi, "xieyi"));
        assertEquals("http://m.app.example/pages/privateagreement/privateagreement",
                openedPage(splash, R.id.yinsi_xieyi, "zc"));
    }

    private static String openedPage(LaucherActivity splash, int link, String type) {
        splash.privacyPopup.getContentView().findViewById(link).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("type"));
        // The activity is built from the intent the link started, and the shadow WebView reports
        // the last URL it was asked to load.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static void storeConsent() {
        RuntimeEnvironment.getApplication().getSharedPreferences("bachuang_sp_data", Context.MODE_PRIVATE).edit()
                .putString("bachuang_sp_agree", "agree").commit();
    }

    /** The shown TextView (or button) with exactly this text, or null. */
    static TextView findText(View view, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden text is
        // never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly; a view containing the text among other words is not a
        // match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
