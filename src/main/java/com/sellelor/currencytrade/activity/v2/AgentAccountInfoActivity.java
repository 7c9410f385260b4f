package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.BrokerExchange;
import com.sellelor.currencytrade.bean.v2.ExchangeInfo;
import com.zaltatra.commonlib.ui.activity.BaseWebViewActivity;
import com.zaltatra.commonlib.widget.TitleBar;

/**
 * 开户详情
 */

public class AgentAccountInfoActivity extends BaseWebViewActivity {

    private BrokerExchange brokerExchange;
    private ExchangeInfo exchangeInfo;
    /**
     * This flag is false until onPageFinished fires, which gates the jump to BindAccountActivity.
     */
    private boolean isCanJump = false;

    @Override
    public TitleBar buildTitlebar() {
        TitleBar titleBar = new TitleBar(this, 0, 0, 8);
        titleBar.setLayoutBackgroundColor(R.color.red_main);
        titleBar.setLeftDrawable(R.drawable.pic_icon_back);
        titleBar.setLeftText("");
        titleBar.setTitleName("代理开户详情");
        return titleBar;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initAfter() {
        super.initAfter();

        initWebViewParams(mWebView);

        //获取参数
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            brokerExchange = (BrokerExchange) intent.getSerializableExtra("brokerExchange");
            if (brokerExchange == null) {
                finish();
            }

            exchangeInfo = (ExchangeInfo) intent.getSerializableExtra("exchangeInfo");
            if (exchangeInfo == null) {
                finish();
            }
        }
    }

    protected void initWebViewParams(WebView mWebView) {
        isCanJump = false;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is a prefix test. A scheme URL arriving while either extra is null falls
                // through to loadUrl like an ordinary link.
                if (url.indexOf("wvjbscheme://") == 0 && brokerExchange != null && exchangeInfo != null) {
                    if (isCanJump) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("brokerExchange", brokerExchange);
                        bundle.putSerializable("exchangeInfo", exchangeInfo);
                        gotoActivity(BindAccountActivity.class, bundle, false);
                    }
                } else {
                    view.loadUrl(url);
                }

                // Returning true after loadUrl keeps every navigation inside this WebView, and
                // scheme URLs are consumed without being loaded.
                return true;//强制由我们自己的WebView载入url
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once any page finishes, the flag stays true until initWebViewParams resets it.
                isCanJump = true;
            }
        });
    }
}
