/*
 * Screen that sets a fixed title and shows a MyStarFragment created with 1 inside its fragment
 * container; onDestroy adds nothing beyond the base class.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;

/**
 * 热门关注
 */
public class HotAttentionActivity extends AppBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mystar);
        getTitleBar().setTitleName("热门关注");
        switchFragment(R.id.fragmentContainer,new MyStarFragment(1),false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
