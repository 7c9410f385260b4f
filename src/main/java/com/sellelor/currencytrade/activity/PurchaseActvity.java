/*
 * Shows h5/purchase.html in the shared web view screen under a red title bar titled 申购托管.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.zaltatra.commonlib.ui.activity.BaseWebViewActivity;
import com.zaltatra.commonlib.widget.TitleBar;

/**
 * 申购 / 托管 (TabFragmentThree): the backend's h5 page for them, like h5/openAccount.html.
 */
public class PurchaseActvity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "url" extra is set before super.onCreate runs, so it is already in the intent when
        // the base class starts.
        getIntent().putExtra("url", HttpRequestUrl.getUrl("h5/purchase.html"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {}

    @Override
    public TitleBar buildTitlebar() {
        TitleBar titleBar = new TitleBar(this, 0, 0, 8);
        titleBar.setLayoutBackgroundColor(R.color.red_main);
        titleBar.setLeftDrawable(R.drawable.pic_icon_back);
        titleBar.setLeftText("");
        titleBar.setTitleName("申购托管");
        return titleBar;
    }
}
