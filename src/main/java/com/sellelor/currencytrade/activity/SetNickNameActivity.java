/*
 * Lets the user change a nickname. The title bar's right button reads and trims the input, rejects
 * an empty value with a message, and otherwise posts the value to the server. On a successful
 * reply the activity passes the nickname back to its caller under the extra "nickName" with
 * RESULT_OK and closes. On failure it shows a message and stays open.
 */
package com.sellelor.currencytrade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.common.Callback;

/**
 * 设置用户昵称
 */
public class SetNickNameActivity extends AppBaseActivity {
	@Bind(R.id.etNickName)
	EditText etNickName;
	@Bind(R.id.layoutUserNickName)
	LinearLayout layoutUserNickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_nick_name);
		// Binding must come after setContentView so the bound views exist, and before the title
		// bar callback reads etNickName.
		ButterKnife.bind(this);
		getTitleBar().setTitleName("修改昵称");
		getTitleBar().setRightVisible(View.VISIBLE);
		getTitleBar().getRightTextButton().setText("确认");
		getTitleBar().setRightCallback(new Callback<Object>() {
			@Override
			public void onSuccess(Object param) {
				// Trimming makes input of only spaces count as empty, so "   " becomes "" and gets
				// the error message.
				String nickName=etNickName.getText().toString().trim();
				if(TextUtils.isEmpty(nickName)){
					showMsg("请输入正确的昵称");
				}else{
					saveNickName(nickName);
				}
			}
		});
	}

	private void saveNickName(final String nickName) {
		showLoadingDialog();
		// 执行服务器修改
		String url=HttpRequestUrl.getUrl("userCode/updateName");
		// The nickName parameter is final so the callback can put the same value into the result
		// intent.
		HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST,url, HttpRequestParamsV2.getCommonHeader(), HttpRequestParamsV2.getNickName(nickName), new HttpCallback<Result<String>>() {
			@Override
			public void onComplete(String strResult, Result<String> result) {
				// The loading dialog opened at the start of saveNickName is closed before the
				// result is checked, so both branches leave it dismissed.
				hideLoadingDialog();
				if(result.isSuccess()){//修改成功
					Intent intent=new Intent();
					intent.putExtra("nickName",nickName);
					setResult(Activity.RESULT_OK,intent);
					finish();
				}else{//修改失败
					showMsg("修改失败");
				}
			}
		});
	}
}
