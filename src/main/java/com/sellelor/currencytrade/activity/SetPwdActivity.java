/*
 * Collects a phone number and a password, checks them locally and posts them to the password
 * endpoint. A successful reply is stored in local preferences under "_user_info", and then the
 * application reloads the user. The activity closes only when that reload returns a user. It also
 * closes when a result with request code 202 and RESULT_OK comes back.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.JsonRequestDatas;
import com.sellelor.currencytrade.request.RequestParams;
import com.zaltatra.commonlib.common.Callback;
import com.google.gson.JsonObject;

import java.util.Map;

public class SetPwdActivity extends AppBaseActivity {
	/**
	 * etPhone holds the view with id etOldPhone and etPwd the view with id etNewPhone.
	 */
	private EditText etPhone, etPwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setpwd);
		etPhone = (EditText)findViewById(R.id.etOldPhone);
		etPwd = (EditText)findViewById(R.id.etNewPhone);
		getTitleBar().setTitleName("设置密码");
	}
	public void onClickRegister(View v) {
		// The number is not trimmed, so leading or trailing spaces count toward the length and
		// then make parseLong fail, which is reported as an invalid number.
		String mobile = etPhone.getText().toString();
		String pwd = etPwd.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		}
		else if(mobile.length() <11) {
			Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
		}else {
			if(TextUtils.isEmpty(pwd)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			}else {
				// parseLong also rejects any non-digit character, and that case gets the same
				// message as a number that is too short.
				try {
					getCode(Long.parseLong(mobile),pwd);
				} catch (NumberFormatException e) {
					Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this screen when the activity started with request code 202 finishes with
		// RESULT_OK.
		if(requestCode == 202 && resultCode == RESULT_OK) {
			finish();
		}
	}
	
	
	//提交新密码
	private void getCode(long mobile,String pwd) {
		String url = "https://rest.api.example/UserCode/userPwd";
		
		Map<String,String> params = RequestParams.setPwd(mobile,pwd);
		JsonRequestDatas.getInstance(this).postRequest(url, params, new Callback<Object>() {

			@Override
			public void onSuccess(Object param) {
				
				JsonObject object = (JsonObject) param;
				// The reply is stored before reloadUser is called. A null user shows an error and
				// keeps the screen open.
				getLocalPreference().setString("_user_info", object.toString());
				User user = ((App) (mContext.getApplication())).reloadUser();
				if(user == null) {
					showMsg("用户信息异常");
				}else {
					showMsg("设置成功");
					finish();
				}
			}

			@Override
			public void onFailure(Throwable e, String errorMsg) {
				// super.onFailure runs before the message so the base Callback's own failure
				// handling is kept.
				super.onFailure(e, errorMsg);
				showMsg("设置失败");
			}

		});
	}
}
