/*
 * Shows the activity_expense_score layout and nothing more; unlike the other screens here it
 * extends plain Activity rather than AppBaseActivity.
 */
package com.sellelor.currencytrade.activity.v2;

import android.app.Activity;
import android.os.Bundle;

import com.sellelor.currencytrade.R;

/**
 * 费用积分
 */
public class ExpenseScoreActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expense_score);
	}
}
