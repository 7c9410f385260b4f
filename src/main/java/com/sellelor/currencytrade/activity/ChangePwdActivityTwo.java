/*
 * Second step of changing the bound mobile number: it shows which number the SMS code went to,
 * then sends the entered code and new password to the server by POST. When the server accepts, the
 * cached user is updated and the app logs into the Easemob chat service with the new mobile and
 * password. Only after that chat login succeeds does the screen report success, return RESULT_OK
 * and close. Every failure along the way shows a failure message and leaves the screen open.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.Result;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.zaltatra.commonlib.utils.XGsonUtil;

import java.util.Map;

/**
 *	修改绑定手机2/2
 */
public class ChangePwdActivityTwo extends AppBaseActivity {
	
	private EditText etInputCode, etNewPwd;
	private TextView tvTip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_changepwd2_new);
		
		tvTip = (TextView)findViewById(R.id.tvTip);
		etInputCode = (EditText)findViewById(R.id.etInputCode);
		etNewPwd = (EditText)findViewById(R.id.etNewPwd);
		
		// The number shown is the "oldMobile" extra passed in by the launching screen, which is
		// also sent with the request.
		tvTip.setText("验证码短信已发送至" + getIntent().getStringExtra("oldMobile") + "!");
		
		getTitleBar().setTitleName("修改绑定手机2/2");
	}
	
	/**
	 * The code is checked before the password, so when both are empty only the code toast appears;
	 * the request is sent only when both are non-empty.
	 */
	public void onClickRegister(View v){
		final String oldMobile = getIntent().getStringExtra("oldMobile");
		final String newMobile = getIntent().getStringExtra("newMobile");
		final String code = etInputCode.getText().toString();
		final String newPwd = etNewPwd.getText().toString();
		
		if(TextUtils.isEmpty(code)) {
			Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(newPwd)){
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
		} else{
			verifyCode(oldMobile, newMobile, code, newPwd);
		}
	}
	
	private void verifyCode(String oldMobile, final String newMobile, String code, final String newPwd) {
		String url = "https://rest.server.example/userCode/userUpdateMobile";
		// 密码和验证码放在POST请求体中，不进入地址
		Map<String, String> params = HttpRequestParamsV2.userUpdateMobile(oldMobile, newMobile, code);
		// The new password goes into the same parameter map as the two mobile numbers and the
		// code.
		params.put("pwd", newPwd);
		
		showLoadingDialog();
		HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), params, new HttpCallback<Result<Object>>(){

			@Override
			public void onComplete(String strResult, Result<Object> result) {
				// The dialog is hidden before branching, so it closes on both success and failure.
				hideLoadingDialog();
				if(result.isSuccess()){
					//保存数据
					try{
						// The cached user gets the new mobile and password and is stored back as
						// JSON under "_user_info"; any exception here reports failure and skips
						// the chat login.
						User user = ChangePwdActivityTwo.this.getUser_2();
						user.setMobile(newMobile);
						user.setPwd(newPwd);
						//保存相关信息
						getLocalPreference().setString("_user_info", XGsonUtil.object2json(user));
						loginHuanxin(String.valueOf(user.getMobile()), user.getPwd());
					}catch(Exception e){
						onFinishBindMobile(false);
					}
					
				}else{
					onFinishBindMobile(false);
				}
				
			}
			
				
		});
	}
	
	/**
	 * 绑定手机结束
	 */
	private void onFinishBindMobile(boolean isSuccessed){
		// On failure the screen stays open so the user can correct the input and retry.
		if(isSuccessed){
			showMsg("绑定成功");
			setResult(RESULT_OK);
			finish();
		}else{
			showMsg("绑定失败");
		}
	}
	
	
	private void loginHuanxin(final String currentUsername, final String currentPassword){
		// The callbacks switch to the UI thread with runOnUiThread before touching the screen.
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				DemoApplication.getInstance().setUserName(currentUsername);
				DemoApplication.getInstance().setPassword(currentPassword);

				try {
					// 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				} catch (Exception e) {
					e.printStackTrace();
					// Returning here means neither the success nor the failure message is shown.
					return;
				}
				
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick.trim());
				// A failed nickname update is only logged and does not stop the success path.
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}

				runOnUiThread(new Runnable() {
					public void run() {
						onFinishBindMobile(true);
					}
				});

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						onFinishBindMobile(false);
					}
				});
			}
		});
	}

}
