/*
 * First step of changing the bound phone number. It checks the old and new numbers, requests a
 * verification code for the old one, then opens ChangePwdActivityTwo for a result, passing both
 * numbers. When that step returns RESULT_OK under the same request code, this screen finishes too,
 * so the user goes back past both steps.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.AppConst;
import com.sellelor.currencytrade.request.JsonRequestDatas;
import com.sellelor.currencytrade.request.RequestParams;

import java.util.Map;

/**
 * 修改绑定手机1/2
 *
 */
public class ChangePwdActivityOne extends AppBaseActivity {
	
	private EditText etOldPhone, etNewPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_changepwd1);
		
		etOldPhone = (EditText)findViewById(R.id.etOldPhone);
		etNewPhone = (EditText)findViewById(R.id.etNewPhone);
		
		getTitleBar().setTitleName("修改绑定手机1/2");
	}
	
	public void onClickRegister(View v){
		String lodPhone = etOldPhone.getText().toString();
		String newPhone = etNewPhone.getText().toString();
		
		if(TextUtils.isEmpty(lodPhone)) {
			Toast.makeText(this, "请输入旧手机号码", Toast.LENGTH_SHORT).show();
		} else if(lodPhone.length() < 11) {
			Toast.makeText(this, "请输入正确的旧手机号码", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(newPhone)){
			Toast.makeText(this, "请输入新手机号码", Toast.LENGTH_SHORT).show();
		} else if(newPhone.length() < 11){
			Toast.makeText(this, "请输入正确的新手机号码", Toast.LENGTH_SHORT).show();
		} else{
			try {
				// Parsing to long drops leading zeros and throws NumberFormatException for
				// non-digits or values beyond the long range, which leads to the generic toast.
				getCode(Long.parseLong(lodPhone), Long.parseLong(newPhone));
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled result, keeps this screen open so the numbers can
		// be edited.
		if(requestCode == AppConst.RequestCode.CODE_CHANGE_PWD && resultCode == RESULT_OK){
			finish();
		}
	}

	private void getCode(final long oldMobile, final long newMobile) {
		// Only the old number goes into the code request, and the new one is carried to the next
		// step.
		Map<String, String> params = RequestParams.getByMobile(oldMobile);
		
		JsonRequestDatas.getInstance(this).postRequest("https://rest.server.example/userCode/userCodePage", params, new com.zaltatra.commonlib.common.Callback<Object>() {
			@Override
			public void onSuccess(Object param) {
				try{
					Intent i = new Intent(mContext, ChangePwdActivityTwo.class);
					// Both numbers go to the next step as strings rebuilt from the parsed longs,
					// so "0138..." would arrive as "138...".
					i.putExtra("oldMobile", String.valueOf(oldMobile));
					i.putExtra("newMobile", String.valueOf(newMobile));
					mContext.startActivityForResult(i, AppConst.RequestCode.CODE_CHANGE_PWD);
					Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_LONG).show();
				}catch (Exception e) {
			 		e.printStackTrace();
			 		Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_LONG).show();
			 	}
			}
			
			@Override
			public void onFailure(Throwable e, String errorMsg) {
				// A server or network failure shows the same toast as an exception thrown while
				// starting the next step.
				super.onFailure(e, errorMsg);
				Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_LONG).show();
			}
			
		});
	}
	
	

}
