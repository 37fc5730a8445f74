/*
 * Opens the URL given in the "webUrl" intent extra inside a WebView with JavaScript enabled, under
 * a toolbar titled with the fixed title field. File-scheme pages may load local files but may not
 * read other file or web origins.
 */
package com.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.example.threelibrary.R;

public class BlankWebViewActivity extends Activity{


    // 参数
    private String url="http://demo.example?id=1";
    private String title="详情";

    String tag = "";


    public WebSettings webSettings;

    private final int firstFlag = 1;
    private final int secondFlag = 2;

    /********   返回上一页    *********/
    public void active_back(View v) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_webview);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(title);

        // WebView加载web资源   findViewById
        final WebView webView = (WebView) findViewById(R.id.wv_webview_02);
        webView.setDrawingCacheEnabled(true);
        //获得WebSettings对象

        webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);

        // Local file access is on, but the two settings below stop file-scheme pages from reading
        // other files or cross-origin content through scripts.
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the WebView's default
                // handling still runs.
                return false;
            }
        });


        //WebView加载web资源
        url =getIntent().getExtras().getString("webUrl");
        // getExtras() must be non-null, which means the launching intent has to carry the "webUrl"
        // extra.
        webView.loadUrl(url);

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
