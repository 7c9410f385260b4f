/*
 * Abstract activity base that resets the chat notifier and reports resume and pause to analytics
 * on each screen. It routes user and login queries to App. Subclasses get a red title bar with a
 * back icon and no back text.
 */
package com.sellelor.currencytrade.global;

import android.view.View;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.easemob.applib.controller.HXSDKHelper;
import com.zaltatra.commonlib.ui.activity.BaseActivity;
import com.zaltatra.commonlib.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * @title 基类
 */
public abstract class AppAbstractBaseActivity extends BaseActivity {


    @Override
    protected void onResume() {
        super.onResume();
        HXSDKHelper.getInstance().getNotifier().reset();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Public with one View parameter, so a layout's onClick attribute can name it.
     */
    public void back(View v) {
        finish();
    }

    public User getUser_2() {
        // Casts getApplication(), so the manifest's application class has to be App or a subclass
        // of it.
        return ((App) getApplication()).getUser_2();
    }

    public boolean isLogin() {
        return ((App) getApplication()).isLogin();
    }

    public void loginOut() {
        ((App) getApplication()).loginOut();
    }


    @Override
    public TitleBar buildTitlebar() {
        TitleBar titleBar = new TitleBar(this,0,0,8);
        titleBar.setLayoutBackgroundColor(R.color.red_main);
        titleBar.setLeftDrawable(R.drawable.pic_icon_back);
        titleBar.setLeftText("");
        return titleBar;
    }

}
