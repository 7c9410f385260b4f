/*
 * Hosts a MyStarFragment of type 2, the user's own list per that field's note, in
 * fragmentContainer and sets the screen title; onDestroy adds nothing to the base behavior.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;

public class MyStarActivity extends AppBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mystar);
		getTitleBar().setTitleName("我的自选");
		switchFragment(R.id.fragmentContainer, new MyStarFragment(2), false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
