package com.zaltatra.commonlib.ui.activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 带友盟页面统计的 Activity 基类
 */
public abstract class UmengCountBaseActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
