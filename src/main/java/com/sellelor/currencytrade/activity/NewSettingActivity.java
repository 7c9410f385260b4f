/*
 * A settings menu. Four rows each open their own screen. The logout button clears the user, starts
 * LoginActivity in a new task and calls existApp.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.v2.ChangePayPwdOneActivity;
import com.sellelor.currencytrade.global.AppBaseActivity;

/**
 * 设置 (from the left menu): password, bound mobile, pay password, version and logout.
 */
public class NewSettingActivity extends AppBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_setting);
        getTitleBar().setTitleName("设置");
        // Every id here must exist in act_new_setting, because findViewById's result is used
        // without a null check.
        int[] ids = {R.id.tvChangePwd, R.id.tvChangeMobile, R.id.tvChangePayPwd, R.id.tvVersion, R.id.btnLoginOut};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvChangePwd:
            // Opened without the "type" extra that LoginActivity's forgot-password entry sets.
            gotoActivity(ChangeNewPasswordActivity.class, null, false);
            break;
        case R.id.tvChangeMobile:
            gotoActivity(ChangePwdActivityOne.class, null, false);
            break;
        case R.id.tvChangePayPwd:
            gotoActivity(ChangePayPwdOneActivity.class, null, false);
            break;
        case R.id.tvVersion:
            gotoActivity(SettingActivity.class, null, false);
            break;
        case R.id.btnLoginOut:
            // As MyActivity.onClickLoginOut: clear the user, open login, close the rest.
            loginOut();
            Intent intent = new Intent(mContext, LoginActivity.class);
            // CLEAR_TASK removes the task's screens, so Back from the login screen does not return
            // to settings.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
            // Called after startActivity, so the login screen has already been requested when
            // existApp runs.
            getAppData().existApp();
            break;
        default:
            break;
        }
    }
}
