/*
 * A web view screen whose only customisation is its title bar: a red background, a back icon with
 * empty left text, and the title from getTitleName. loadData does nothing.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.ui.activity.BaseWebViewActivity;
import com.zaltatra.commonlib.widget.TitleBar;

public class OpenAccountWebActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {}

    @Override
    public TitleBar buildTitlebar() {
        TitleBar titleBar = new TitleBar(this,0,0,8);
        titleBar.setLayoutBackgroundColor(R.color.red_main);
        titleBar.setLeftDrawable(R.drawable.pic_icon_back);
        titleBar.setLeftText("");
        titleBar.setTitleName(getTitleName());
        return titleBar;
    }
}
