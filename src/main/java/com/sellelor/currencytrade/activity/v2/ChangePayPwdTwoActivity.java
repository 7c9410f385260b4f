/*
 * Second step of changing the pay password: the user types a new password into a grid. When the
 * grid reports input finished, the screen opens the confirmation step, passing the new password
 * under "pwd" and the old one under "old_password", and then finishes itself. There is no button
 * on this screen; finishing the grid input is the only trigger.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * 修改支付密码第二步
 */
public class ChangePayPwdTwoActivity extends AppBaseActivity {

    @Bind(R.id.gpvPwd)
    GridPasswordView gpvPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_pwd_two);

        ButterKnife.bind(this);

        // Declared final so the anonymous listener below can capture it; it is only forwarded
        // here, never checked.
        final String oldPwd = getIntent().getStringExtra("old_password");

        getTitleBar().setTitleName("修改支付密码");

        gpvPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                Intent i = new Intent(mContext, ChangePayPwdThreeActivity.class);
                i.putExtra("pwd", psw);
                i.putExtra("old_password", oldPwd);
                mContext.startActivity(i);
                // Finishing removes this step from the back stack; the confirmation screen starts
                // it again when the two entries differ.
                mContext.finish();
            }
        });
    }
}
