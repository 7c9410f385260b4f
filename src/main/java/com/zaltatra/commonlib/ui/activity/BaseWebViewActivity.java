package com.zaltatra.commonlib.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltatra.commonlib.R;

/**
 * 网页 Activity 基类：标题取 intent 的 "title"，加载 intent 的 "url"
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_webview);
        mWebView = (WebView) findViewById(R.id.webView);
        initAfter();
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 初始化 WebView；子类可在调用 super 之后替换 WebViewClient
     */
    protected void initAfter() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 链接在本 WebView 中打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    public String getTitleName() {
        return getIntent().getStringExtra("title");
    }
}
