package com.rennovex.block;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.rennovex.R;
import com.rennovex.customview.JkTitleBar;

/**
 * Base of the app's screens: binds the included title bar (id title_bar) and colours the status bar.
 */
public class BaseActivity extends AppCompatActivity {

    protected JkTitleBar jkTitleBar;

    /** Call after setContentView; the back button finishes the screen. */
    protected void initHeadView(String title, boolean showBack) {
        jkTitleBar = findViewById(R.id.title_bar);
        jkTitleBar.setTitle(title);
        jkTitleBar.showBack(showBack);
        jkTitleBar.setLeftClickListener(v -> finish());
    }

    /** White status bar with dark icons, matching the white title bar (orange before API 23, which has no dark icons). */
    protected void initStatusBarWithColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.them_orange));
        }
    }
}
