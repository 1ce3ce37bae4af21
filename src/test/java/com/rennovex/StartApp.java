/*
 * Starts the app in Robolectric the way the home screen would and prints what ends up visible. The
 * launcher activity is resolved from the package manager, built with a matching intent and set up.
 * The main looper is then driven for a fixed time so that delayed posts and network replies can
 * run. Finally, every attached window root is walked and its visible text is printed.
 */
package com.rennovex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.rennovex.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: `mvn -q test -Dtest=StartApp`. Runs the replacement server (unless -Dapi.url is given), launches the
 * manifest's launcher activity as Android does, lets the splash run and prints the text of every view on screen,
 * dialogs and popups included.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Creating the shared server is what fills api.url, which the next line prints; when
        // -Dapi.url is given, that address is used instead.
        if (System.getProperty("api.url") == null) {
            ApiServer.shared();
        }
        System.out.println("server: " + System.getProperty("api.url"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match of the launcher query is used; if no activity matches, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The intent keeps the MAIN action and LAUNCHER category and adds the explicit component,
        // so the activity gets the same intent a real launch would give it. setup() runs it
        // through create, start, resume and visible.
        Robolectric.buildActivity(cls, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
        // Three seconds of wall time, with the main looper idled every 50 ms, lets splash timers
        // and replies from background threads reach the main thread.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // WindowManagerGlobal knows every attached root view, not only the activity's own, so
        // dialogs and popups over it are printed too.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            System.out.println("== " + name);
            print(WindowManagerGlobal.getInstance().getRootView(name));
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE skips its whole subtree, so text under a GONE or INVISIBLE
        // container is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
