/*
 * Shows the user's quote history by placing one BaojiaListFragment, built with a true flag and the
 * offerId extra from the launching intent, into the layout container.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.fragment.BaojiaListFragment;
import com.sellelor.currencytrade.global.AppBaseActivity;

/**
 * 我的历史报价Activity
 *
 */
public class BaojiaHistoryActivity extends AppBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_baojia_history);
		
		getTitleBar().setTitleName("历史报价");
		
		// This is null when the intent carries no offerId extra, and it is passed on unchanged.
		String offerId = getIntent().getStringExtra("offerId");
		
		Fragment fragment = new BaojiaListFragment(true, offerId);
		switchFragment(R.id.layoutContainer, fragment, false);
	}
	
	
	
}
