/*
 * Builds a title bar and a JavaScript-enabled WebView from the launch extras and loads "webUrl".
 * The back key steps through the page history before closing the screen.
 */
package com.example;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.threelibrary.DActivity;
import com.example.threelibrary.R;
import com.example.threelibrary.util.TrStatic;

/** A web page: a title bar with the page's title ("title" or "webTitle") over a WebView loading "webUrl". */
public class UniWebView2Activity extends DActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFunActivity(this);
        setContentView(R.layout.activity_uni_web_view);
        // Missing extras act as an empty bundle, so the lookups below fall back to their defaults
        // instead of failing.
        Bundle extras = paramBundle != null ? paramBundle : new Bundle();
        // "title" wins; without it "webTitle" is used; with neither, the title is empty.
        String title = extras.getString("title", extras.getString("webTitle", ""));
        ((TextView) findViewById(R.id.title_text)).setText(title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        webView.setWebViewClient(new WebViewClient());
        TrStatic.loadWebUrl(webView, extras.getString("webUrl"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
