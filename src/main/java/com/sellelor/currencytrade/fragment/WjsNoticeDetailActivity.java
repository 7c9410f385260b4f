package com.sellelor.currencytrade.fragment;

import android.os.Bundle;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.ui.activity.BaseWebViewActivity;
import com.zaltatra.commonlib.widget.TitleBar;

/**
 * 文交所公告 / 官网 page: the "data" extra is the url to show.
 */
public class WjsNoticeDetailActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseWebViewActivity loads the "url" extra, so the caller's "data" is copied there first.
        getIntent().putExtra("url", getIntent().getStringExtra("data"));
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
        titleBar.setTitleName("详情");
        return titleBar;
    }
}
