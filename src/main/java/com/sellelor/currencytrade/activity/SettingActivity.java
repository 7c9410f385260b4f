/*
 * Shows the settings screen: it sets the title and fills the version text with "版本：V" followed by
 * the app data's version name. For example, a version name of 2.1 is shown as "版本：V2.1".
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;

public class SettingActivity extends AppBaseActivity {

	private ImageView mIvQcode;
	private TextView mTvVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		
		getTitleBar().setTitleName("设置");
		
		mTvVersion = (TextView)findViewById(R.id.tvVersion);
		mIvQcode = (ImageView)findViewById(R.id.ivQcode);
		
		mTvVersion.setText("版本："+"V"+getAppData().getmVersionName());
	}

}
