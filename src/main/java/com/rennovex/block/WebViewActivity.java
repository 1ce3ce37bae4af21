/*
 * Opens a web view whose page is chosen by the "type" intent extra: "xieyi" and "zc" each load one
 * fixed agreement page, and any other value leaves the view empty.
 */
package com.rennovex.block;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rennovex.R;

public class WebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        initHeadView("",true);

        initStatusBarWithColor();

        String type = getIntent().getStringExtra("type");

        WebView webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();

        // JavaScript is enabled before either loadUrl call, so the scripts of the loaded page run
        // from the first load onward.
        webSettings.setJavaScriptEnabled(true);
        if (type.equals("xieyi")){
            webView.loadUrl("http://m.app.example/pages/useragreement/useragreement");
        }
        if (type.equals("zc")){
            webView.loadUrl("http://m.app.example/pages/privateagreement/privateagreement");
        }
    }
}
