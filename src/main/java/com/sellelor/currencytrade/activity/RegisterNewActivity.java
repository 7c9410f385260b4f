/*
 * Drives account registration: the user enters a phone number and asks for an SMS code, then
 * submits phone, code, password and nickname. A successful registration returns a user whose chat
 * credentials are used to log in to the chat server through EMChatManager. Only when that login
 * and the loading of groups and conversations succeed is the user stored in the App, the phone
 * number saved as the last login, and MainActivity opened. The loading dialog is shown when the
 * register request starts, hidden when it answers, and shown again for the chat login.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.AppConfig;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.zaltatra.commonlib.utils.AndroidUtil;
import com.zaltatra.commonlib.utils.StringUtil;

public class RegisterNewActivity extends AppBaseActivity {
    
    /**
     * Set by ButterKnife.bind in onCreate and reset to null by unbind in onDestroy, so these
     * fields are only usable between those two calls.
     */
    @Bind(R.id.tvTipPhone) TextView tvTipPhone;
    @Bind(R.id.etLoginPhone) EditText etLoginPhone;
    @Bind(R.id.etCode) EditText etCode;
    @Bind(R.id.tvGetCode) TextView tvGetCode;
    @Bind(R.id.tvTipPwd) TextView tvTipPwd;
    @Bind(R.id.etPwd) EditText etPwd;
    @Bind(R.id.btnRegister) Button btnRegister;
    @Bind(R.id.tvTipNickName) TextView tvTipNickName;
    @Bind(R.id.etNickName) EditText etNickName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        getTitleBar().setTitleName("注册");

        IconFontUtil.setIcon(tvTipPhone,"\ue91b");
        IconFontUtil.setIcon(tvTipPwd,"\ue91a");
        IconFontUtil.setIcon(tvTipNickName,"\ue92f");



    }
    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
    
    /**
     * The binder also attaches this method to both views; any other id falls through to the empty
     * default.
     */
    @OnClick({R.id.tvGetCode,R.id.btnRegister})
    public void onClick(View v){
        switch (v.getId()) {
        case R.id.tvGetCode:
            doGetCode();
            break;
        case R.id.btnRegister:
            doRegister();
            break;

        default:
            break;
        }
    }

    private void doGetCode() {
        String mobile = etLoginPhone.getText().toString();
        // Empty input is checked before format so each case gets its own message.
        if(TextUtils.isEmpty(mobile)) {
            showMsg("请输入手机号");
        } else if(!StringUtil.isMobile(mobile)) {
            showMsg("请输入正确的手机号");
        } else {
            // The countdown on the get-code label starts as soon as the request is sent and runs
            // its full length whatever the response is.
            AndroidUtil.showCutDownTime(tvGetCode, "获取验证码", AppConfig.GET_CODE_TIMEOUT);
            HttpApi.getInstance(this).stringRequest(Request.Method.POST, HttpRequestUrl.getUrl("userCode/userCodePage"), HttpRequestParamsV2.getByMobile(mobile), new HttpCallback<Result<String>>() {
                @Override
                public void onComplete(String strResult, Result<String> result) {
                    if (result.isSuccess()) {
                        showMsg("验证码已发送");
                    } else {
                        showMsg("验证码发送失败，请稍后重试");
                    }
                }
            });
        }
    }

    private void doRegister() {
        final String mobile = etLoginPhone.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        String nickName = etNickName.getText().toString();
        // Checks run in a fixed order and only the first failure is shown; for example, a valid
        // phone with an empty code and an empty password shows only the code prompt.
        if(TextUtils.isEmpty(mobile)) {
            showMsg("请输入手机号");
        } else if(!StringUtil.isMobile(mobile)) {
            showMsg("请输入正确的手机号");
        } else if(TextUtils.isEmpty(code)) {
            showMsg("请输入验证码");
        } else if(TextUtils.isEmpty(pwd)) {
            showMsg("请输入密码");
        } else if(TextUtils.isEmpty(nickName)) {
            showMsg("请输入昵称");
        } else {
            showLoadingDialog();
            // Unlike the code request, this call passes a null header argument and a leading false
            // flag before the method.
            HttpApi.getInstance(this).stringRequest(false, Request.Method.POST, HttpRequestUrl.getUrl("userCode/register"), null, HttpRequestParamsV2.userRegister(mobile, pwd, code, nickName), new HttpCallback<Result<User>>() {
                @Override
                public void onComplete(String strResult, Result<User> result) {
                    // Hidden here because loginHuanxin shows its own loading dialog for the chat
                    // login.
                    hideLoadingDialog();
                    if (result.isSuccess()) {
                        User user = result.getData();
                        // The chat login uses the username and password from the response's
                        // easemob_user, not the password typed on this screen.
                        loginHuanxin(user.getEasemob_user().getUsername(), user.getEasemob_user().getPwd(), user);
                    } else {
                        showMsg(result.getMessage());

                    }
                }
            });
        }
    }
    
    private void loginHuanxin(final String currentUsername, final String currentPassword, final User user) {
        showLoadingDialog();
        EMChatManager.getInstance().login(currentUsername, currentPassword,
                new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        hideLoadingDialog();
                        // Stored before groups and conversations are loaded, so they stay set even
                        // if that loading fails below.
                        DemoApplication.getInstance().setUserName(
                                currentUsername);
                        DemoApplication.getInstance().setPassword(
                                currentPassword);

                        try {
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A loading failure returns here with the dialog already hidden: there
                            // is no success message, no user reload and no navigation, so the user
                            // stays on this screen.
                            return;
                        }

                        // The nick comes from DemoApplication.currentUserNick, not from the
                        // nickname field; a failed update is only logged and registration
                        // continues.
                        boolean updatenick = EMChatManager.getInstance()
                                .updateCurrentUserNick(
                                        DemoApplication.currentUserNick.trim());
                        if (!updatenick) {
                            Log.e("LoginActivity", "update current user nick fail");
                        }

                        showMsg("注册成功");
                        ((App)mContext.getApplication()).reloadUser(user);

                        // The mobile number is saved under _user_last_loginer after the App user
                        // is reloaded, then MainActivity is opened.
                        getLocalPreference().setString("_user_last_loginer", user.getMobile());
                        gotoActivity(MainActivity.class,null,true);

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {

                        // Reached after the register request has already returned success, so the
                        // message reports only the chat login failure and the screen stays open.
                        hideLoadingDialog();
                        showMsg("登录聊天服务器失败");
                    }
                });
    }
}
