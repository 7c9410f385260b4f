/*
 * Second registration screen: it sends the verification code the user typed, together with the
 * phone number passed by RegisterActivityOne. On success, it saves the number as the last login
 * and opens RegisterActivityThree with it as the "mobile" extra. On failure, it reads a numeric
 * code from the error message. Code 2 sends the user to LoginActivity and code 1 asks for a retry.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.JsonRequestDatas;
import com.sellelor.currencytrade.request.RequestParams;
import com.zaltatra.commonlib.common.Callback;
import com.google.gson.JsonObject;

import java.util.Map;

public class RegisterActivityTwo extends AppBaseActivity{

	private TextView tvTip;
	private EditText etInputCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register2);
		
		tvTip = (TextView)findViewById(R.id.tvTip);
		etInputCode = (EditText)findViewById(R.id.etInputCode);
		// If the "phone" extra is absent, string concatenation shows the text "null" in the tip.
		tvTip.setText("验证码短信已发送至" + getIntent().getStringExtra("phone")+"!");
		
		 getTitleBar().setTitleName("注册"+"2/3");
	}
	
	public void onClickRegister(View v){
		final String mobile = getIntent().getStringExtra("phone");
		String code = etInputCode.getText().toString();
		// Only emptiness is checked, so any non-empty code is sent to the server.
		if(TextUtils.isEmpty(code)){
			Toast.makeText(mContext,"请输入验证码",Toast.LENGTH_SHORT).show();
		}else{
			verifyCode(mobile,code);
		}
	}

	private void verifyCode(final String mobile,String code){
		Map<String, String> params=RequestParams.verifyMobileCode(mobile, code);
		JsonRequestDatas.getInstance(this).postRequest("https://api.service.example/UserCode/userCodeZc", params,new Callback<Object>() {
			@Override
			public void onSuccess(Object param) {
				JsonObject object = (JsonObject) param;
				// Concatenating with "" stores the text "null" if mobile is null.
				getLocalPreference().setString("_user_last_loginer", ""+mobile);
				
				Intent i = new Intent(mContext,RegisterActivityThree.class);
				i.putExtra("mobile", mobile);
				mContext.startActivity(i);
			}

			@Override
			public void onFailure(Throwable e, String errorMsg) {
				super.onFailure(e, errorMsg);
				
				try{
					// the numeric error code follows the 6-character prefix
					if(errorMsg!= null && errorMsg.startsWith("返回码错误：")){
						// For example, the prefix followed by "2" yields 2. A suffix that is not
						// an integer throws NumberFormatException, which the outer catch only
						// prints, so no message is shown.
						int error = Integer.parseInt(errorMsg.substring(6));
						// Codes other than 1 and 2 fall through silently. Only a message without
						// the prefix produces the generic failure text.
						if(error == 2){
							
							showMsg("该用户已注册，请登录！");
							
							Intent i = new Intent(mContext,LoginActivity.class);
							// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
							// LoginActivity in the task, and the number is passed along for the
							// login form.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.putExtra("mobile", mobile);
							mContext.startActivity(i);
						}else if(error == 1){
							
							showMsg("验证码错误，请重试！");
							
						}
					}else{
						showMsg("注册失败");
					}
				}catch(Exception e2){
					e2.printStackTrace();
				}
			}

		});
		
	
	}
}
