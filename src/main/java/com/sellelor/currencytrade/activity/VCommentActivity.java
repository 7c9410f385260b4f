/*
 * Activity that inflates the activity_vconment layout and sets an empty title on the base class's
 * title bar.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;

public class VCommentActivity extends AppBaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vconment);
		getTitleBar().setTitleName("");
	}
}
