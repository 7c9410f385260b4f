/*
 * Third step of changing the pay password: the user types the new password again in a grid, and
 * the entry is compared with the one passed in from the second step. If they match, a PUT request
 * sends the old and new passwords to the user's password endpoint, and the server's result is
 * shown as a message. If they differ, the flow goes back to step two and passes along only the old
 * password. The confirm button is disabled while the user is typing and enabled again once the
 * grid reports that input is finished.
 */
package com.sellelor.currencytrade.activity.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.StringUtil;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认支付密码界面
 */
public class ChangePayPwdThreeActivity extends AppBaseActivity implements GridPasswordView.OnPasswordChangedListener {

    @Bind(R.id.gpvPwd)
    GridPasswordView gpvPwd;
    @Bind(R.id.btnConfirm)
    Button btnConfirm;
    /**
     * New password from step two, read from the "pwd" extra; this value, not the retyped one,
     * becomes new_password in the request.
     */
    String lastPwd;
    /**
     * Current password, carried under "old_password" and forwarded unchanged to the server or back
     * to step two.
     */
    String oldPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_pwd_three);

        ButterKnife.bind(this);

        getTitleBar().setTitleName("确认支付密码");

        lastPwd = getIntent().getStringExtra("pwd");
        oldPwd = getIntent().getStringExtra("old_password");

        gpvPwd.setOnPasswordChangedListener(this);
    }

    @OnClick(R.id.btnConfirm)
    public void onClick() {
        String pwd = gpvPwd.getPassWord();
        // Rejects empty input or input shorter than six characters; for example, a four-digit
        // entry stops here with a prompt.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            showMsg("请输入6位密码");
            return;
        }

        // Only an exact match with the step-two password goes on to the request.
        if (pwd.equals(lastPwd)) {
            setPwd();
        } else {
            showMsg("两次输入的密码不一致，请重新输入");

            Bundle bundle = new Bundle();
            bundle.putString("old_password", oldPwd);
            // Step two is reopened with only the old password, so the user must pick the new
            // password again.
            gotoActivity(ChangePayPwdTwoActivity.class, bundle, true);
        }
    }

    private void setPwd() {
        showLoadingDialog();

        // The path embeds the logged-in user's id from getUser_2, for example
        // shop/user/42/password, before HttpRequestUrl.getUrl resolves it.
        String url = HttpRequestUrl.getUrl("shop/user/" + getUser_2().getId() + "/password");
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("old_password", oldPwd);
        bodyParams.put("new_password", lastPwd);

        // Sent as PUT with the common headers and a body holding both passwords.
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.PUT, url, HttpRequestParamsV2.getCommonHeader(), bodyParams, new HttpCallback<Result<Object>>() {
            @Override
            public void onComplete(String strResult, Result<Object> result) {
                // The loading dialog is hidden first, so it closes on success and on failure
                // alike.
                hideLoadingDialog();

                if (result.isSuccess()) {
                    showMsg("修改支付密码成功");
                } else {
                    String msg = result.getMessage();
                    // A blank server message falls back to a generic failure text.
                    if (StringUtil.isBlank(msg)) {
                        showMsg("修改支付密码失败");
                    } else {
                        showMsg(msg);
                    }
                }
            }
        });
    }

    @Override
    public void onTextChanged(String psw) {
        // Any change to the grid disables confirm, so the button stays off until the grid reports
        // it is full again.
        btnConfirm.setEnabled(false);
    }

    @Override
    public void onInputFinish(String psw) {
        // Runs when the grid reports input finished, which is the only place the button is
        // enabled.
        btnConfirm.setEnabled(true);
    }
}
