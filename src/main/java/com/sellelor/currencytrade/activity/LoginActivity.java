/*
 * Logs a user in, in two stages. doLogin checks that mobile and password are filled and POSTs them
 * with the push device token. On success, loginHuanxin signs into the chat server with the chat
 * credentials from the returned user. Only after the chat login and the loading of groups and
 * conversations succeed is the user stored, the mobile remembered as the last login name, and the
 * next screen started in a new task. A failed server or chat login shows a message and keeps this
 * screen.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: mobile and password against login/checkUser, then the same chat login and user storage
 * RegisterNewActivity does after registering.
 */
public class LoginActivity extends AppBaseActivity implements View.OnClickListener {

    private EditText etLoginPhone;
    private EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        getTitleBar().setTitleName("登录");

        etLoginPhone = (EditText) findViewById(R.id.etLoginPhone);
        etPwd = (EditText) findViewById(R.id.etPwd);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.tvForgetPwd).setOnClickListener(this);

        // The "mobile" extra (sent by RegisterActivityTwo) wins over the last login name.
        String mobile = getIntent().getStringExtra("mobile");
        if (TextUtils.isEmpty(mobile)) {
            // Holds the mobile saved by the last successful login. It is "" when there is none,
            // which leaves the field empty.
            mobile = getLocalPreference().getString("_user_last_loginer", "");
        }
        etLoginPhone.setText(mobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnLogin:
            doLogin();
            break;
        case R.id.tvRegister:
            gotoActivity(RegisterNewActivity.class, null, false);
            break;
        case R.id.tvForgetPwd:
            Bundle bundle = new Bundle();
            // Any type other than 0 shows the "找回密码" title.
            bundle.putInt("type", 1);
            gotoActivity(ChangeNewPasswordActivity.class, bundle, false);
            break;
        default:
            break;
        }
    }

    private void doLogin() {
        String mobile = etLoginPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showMsg("请输入手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            showMsg("请输入密码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("pwd", pwd);
            params.put("device_token", App.umengDeviceToken);
            params.put("device_type", "android");
            showLoadingDialog();
            // The headers are null, so login goes out without the common header that other
            // requests send.
            HttpApi.getInstance(this).stringRequest(false, Request.Method.POST, HttpRequestUrl.getUrl(HttpRequestUrl.USER_LOGIN), null, params, new HttpCallback<Result<User>>() {
                @Override
                public void onComplete(String strResult, Result<User> result) {
                    hideLoadingDialog();
                    if (result.isSuccess()) {
                        User user = result.getData();
                        // The chat name and password come from the server reply, not from the
                        // typed password.
                        loginHuanxin(user.getEasemob_user().getUsername(), user.getEasemob_user().getPwd(), user);
                    } else {
                        showMsg(TextUtils.isEmpty(result.getMessage()) ? "登录失败" : result.getMessage());
                    }
                }
            });
        }
    }

    private void loginHuanxin(final String currentUsername, final String currentPassword, final User user) {
        // A second dialog covers the chat login, since the first one was hidden when the server
        // answered.
        showLoadingDialog();
        EMChatManager.getInstance().login(currentUsername, currentPassword,
                new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        hideLoadingDialog();
                        // The chat credentials are kept in DemoApplication before groups and
                        // conversations are loaded.
                        DemoApplication.getInstance().setUserName(currentUsername);
                        DemoApplication.getInstance().setPassword(currentPassword);

                        try {
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If loading fails, the dialog is already hidden and the method
                            // returns without a message. No user is stored and the screen stays.
                            return;
                        }

                        boolean updatenick = EMChatManager.getInstance()
                                .updateCurrentUserNick(DemoApplication.currentUserNick.trim());
                        // A failed nick update is only logged and does not stop the login.
                        if (!updatenick) {
                            Log.e("LoginActivity", "update current user nick fail");
                        }

                        showMsg("登录成功");
                        ((App) mContext.getApplication()).reloadUser(user);
                        // Saved so the next opening of this screen fills in the mobile.
                        getLocalPreference().setString("_user_last_loginer", user.getMobile());

                        // The first login goes through the "follow exchanges" screen, which clears
                        // "_is_first_start" and then opens MainActivity itself. The task is
                        // cleared so the visitor screens are not left under the main one.
                        boolean isFirst = getLocalPreference().getBoolean("_is_first_start", true);
                        // The flag defaults to true, so a device with no stored value goes to the
                        // guide screen.
                        Intent intent = new Intent(mContext, isFirst ? StartGuanzhuActivity.class : MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        // The server login has already succeeded at this point, yet nothing is
                        // stored, so the user has to log in again.
                        hideLoadingDialog();
                        showMsg("登录聊天服务器失败");
                    }
                });
    }
}
