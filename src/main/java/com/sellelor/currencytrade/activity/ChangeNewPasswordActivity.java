/*
 * Lets a user reset a password by phone. It checks the number, asks the server for a verification
 * code, then posts the phone, code and new password to a reset endpoint. After a successful code
 * request, a Handler runs a countdown on the get-code text that ticks once a second, and taps on
 * that text do nothing while the countdown is above zero. The type extra only picks the title, and
 * both titles lead to the same reset request. onDestroy sets a flag that stops the countdown from
 * touching views.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.AppConfig;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *	忘记密码和修改密码
 */
public class ChangeNewPasswordActivity extends AppBaseActivity {

	@Bind(R.id.editPhone)
	EditText editPhone;

	@Bind(R.id.editCode)
	EditText editCode;

	@Bind(R.id.txtGetCode)
	TextView txtGetCode;

	@Bind(R.id.editPwd)
	EditText editPwd;
	
	/**
	 * Seconds left before another code may be requested. Zero means a request is allowed.
	 */
	private int curTime = 0;
	private Handler mHandler = new Handler();
	private boolean isDestroy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDestroy = false;
		setContentView(R.layout.act_change_newpwd);
		ButterKnife.bind(this);

		// Type 0, which is also the default when the extra is absent, shows the change-password
		// title. Any other value shows the recover-password title.
		int type = getIntent().getIntExtra("type", 0);
		if(type == 0){
			getTitleBar().setTitleName("修改密码");
		}else{
			getTitleBar().setTitleName("找回密码");
		}
	}
	
	/**
	 * 检查手机号码是否正确
	 * @param mobile
	 * @return
	 */
	private boolean checkPhone(String mobile){
		boolean result = false;
		if(TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if(mobile.length() < 11) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	public void onClickRegister(View v){
		String code     = editCode.getText().toString();
		String newPwd   = editPwd.getText().toString();
		String mobile   = editPhone.getText().toString();
		
		// The phone is checked first, so its toast wins over a missing code or password.
		if(!checkPhone(mobile)){
			return;
		}
		
		if(TextUtils.isEmpty(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(newPwd)) {
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
		} else {
			
			restPwd(mobile, code, newPwd);
		}
	}

	private void restPwd(String mobile, String code, String newPwd) {
		showLoadingDialog();

		String url = HttpRequestUrl.getUrl("userCode/resetPassword");
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", mobile);
		param.put("code", code);
		param.put("password", newPwd);

		// Both branches hide the loading dialog. A blank server message falls back to a fixed
		// failure text.
		HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), param, new HttpCallback<Result<Object>>(){

			@Override
			public void onComplete(String strResult, Result<Object> result) {
				hideLoadingDialog();
				if(result.isSuccess()){
					showMsg("修改密码成功");
					ChangeNewPasswordActivity.this.finish();
				}else{
					String msg = result.getMessage();
					if(StringUtil.isBlank(msg)){
						showMsg("修改密码失败");
					}else{
						showMsg(msg);
					}
				}
			}


		});

	}
	
	@OnClick({ R.id.btnConfirm, R.id.txtGetCode })
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btnConfirm:
				onClickRegister(v);
				break;
				
			case R.id.txtGetCode:
				// While a countdown runs, taps on the code text do nothing.
				if(curTime <= 0){
					String mobile   = editPhone.getText().toString();
					if(!checkPhone(mobile)){
						return;
					}
					getCode(mobile);
				}
				break;
				
			default:
				break;
		}
	}
	
	private void getCode(String mobile){
		showLoadingDialog();
		String url = HttpRequestUrl.getUrl("userCode/userCodePage");
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", mobile);
		HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), param, new HttpCallback<Result<Object>>(){

			@Override
			public void onComplete(String strResult, Result<Object> result) {
				hideLoadingDialog();
				if(result.isSuccess()){
					// Removing any queued tick first keeps a second success from running two
					// countdowns at once.
					mHandler.removeCallbacks(changeTimeRunnable);
					// Restarts the countdown from the configured timeout.
					curTime = AppConfig.GET_CODE_TIMEOUT;
					mHandler.post(changeTimeRunnable);
				}else{
					String msg = result.getMessage();
					if(StringUtil.isBlank(msg)){
						showMsg("获取验证码失败");
					}else{
						showMsg(msg);
					}
				}
			}


		});
	}
	
	private Runnable changeTimeRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Clears any other queued tick, so at most one is pending after this run.
			mHandler.removeCallbacks(changeTimeRunnable);
			if(!isDestroy){
				// Example with curTime 2: the first tick shows 2, reschedules and leaves curTime
				// at 1. The next tick shows 1, reschedules and clamps curTime to 0. The third tick
				// restores the label and schedules nothing more.
				if(curTime == 0){
					txtGetCode.setText("获取验证码");
				}else{
					txtGetCode.setText(String.valueOf(curTime));
					mHandler.postDelayed(changeTimeRunnable, 1000);
				}
				
				curTime--;
				if(curTime <= 0){
					curTime = 0;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A tick that is already queued still runs, but it returns without touching views or
		// rescheduling.
		isDestroy = true;
	}
	
	
}
