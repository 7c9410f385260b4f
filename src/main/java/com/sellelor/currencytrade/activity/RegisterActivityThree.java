/*
 * Final registration screen: it sets the account password and signs the user in. The number comes
 * from the "mobile" extra that RegisterActivityTwo supplies. After both password fields are filled
 * and match, setUserPassword posts the number and password. On success, loginHuanxin logs into the
 * EMChat server with the same credentials. Only after that login succeeds is the server's user
 * JSON saved locally and the app moved to MainActivity.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.JsonRequestDatas;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.zaltatra.commonlib.common.Callback;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivityThree extends AppBaseActivity {

	private EditText etInputPwd;
	private EditText etComfirmInputPwd;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register3);

        // The password and confirmation inputs are looked up by the ids etOldPhone and etNewPhone
        // in act_register3.
        etInputPwd=(EditText) findViewById(R.id.etOldPhone);
        etComfirmInputPwd=(EditText) findViewById(R.id.etNewPhone);

        getTitleBar().setTitleName("注册"+"3/3");
    }

    public void onClickRegister(View v){
        final String mobile = getIntent().getStringExtra("mobile");
        final String pwd=etInputPwd.getText().toString();
        String comfirmPwd=etComfirmInputPwd.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            Toast.makeText(mContext,"请输入密码",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(comfirmPwd)){
            Toast.makeText(mContext,"请输入确认密码",Toast.LENGTH_SHORT).show();
        }else if(!pwd.equals(comfirmPwd)){
            Toast.makeText(mContext,"两次输入的密码不一致！",Toast.LENGTH_SHORT).show();
        }else{
            // The confirmation value is passed on, which equals pwd at this point.
            setUserPassword(mobile, comfirmPwd);
        }
    }

    private void setUserPassword(final String mobile, final String pwd) {
        String url="https://api.service.example/UserCode/userPwd";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        JsonRequestDatas.getInstance(this).postRequest(url, params,new Callback<Object>() {
                @Override
                public void onSuccess(Object param) {
                    JsonObject object = (JsonObject) param;
                    // The JSON returned by the password request is held until chat login succeeds,
                    // and is stored only then.
                    loginHuanxin(mobile,pwd,object);
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    super.onFailure(e, errorMsg);
                    showMsg("设置密码失败");
                }

            });
    }


    private void loginHuanxin(final String currentUsername,final String currentPassword, final JsonObject object){
        // The chat login uses the phone number as username and the newly set password.
        EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {

                DemoApplication.getInstance().setUserName(currentUsername);
                DemoApplication.getInstance().setPassword(currentPassword);


                // If loading groups or conversations throws, the method returns early. No success
                // message is shown, no user info is stored, and the screen does not change.
                try {
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // A failed nickname update is only logged, and registration continues.
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                        DemoApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                showMsg("注册成功");
             
                // The user JSON is written under "_user_info" before reloadUser is called, and
                // only then is MainActivity opened.
                getLocalPreference().setString("_user_info", object.toString());
    			((App)mContext.getApplication()).reloadUser();
    			
                gotoActivity(MainActivity.class,null,true);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // On a chat login error the password is already set on the server, but nothing is
                // stored locally and this screen stays open.
                showMsg("登录聊天服务器失败");
            }
        });
    
    
    }
}
