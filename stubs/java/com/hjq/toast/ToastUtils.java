// A replacement written for this project for the Toast library com.hjq.toast (ToastUtils);
// only the members the app calls.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Context sContext;
    private static Handler sMainHandler;

    private ToastUtils() {
    }

    /** Keeps the application context every later toast is shown with. */
    public static void init(Application application) {
        sContext = application.getApplicationContext();
        sMainHandler = new Handler(Looper.getMainLooper());
    }

    /** Shows the text; null or empty text shows nothing. */
    public static void show(CharSequence text) {
        if (sContext == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(() -> Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show());
        }
    }

    /** Shows the number itself (it is not looked up as a string resource). */
    public static void show(int number) {
        show(String.valueOf(number));
    }
}
