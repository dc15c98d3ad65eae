/*
 * Opens a page inside the app. launchWebView puts the URL in the intent under URL_KEY, and init
 * reads it back and loads it into the WebView with JavaScript enabled.
 */
package com.cc.camera_detect.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cc.camera_detect.R;

/**
 * Shows a web page; links open inside it.
 */
public class CustomWebViewActivity extends BaseActivity {
    private static final String URL_KEY = "url_key";

    public static void launchWebView(Activity activity, String url) {
        Intent intent = new Intent(activity, CustomWebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_web_view;
    }

    @Override
    protected void init() {
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load in this WebView rather than being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL_KEY));
    }

    @Override
    public void onClick(View v) {
    }
}
