/*
 * First step of changing the payment password: the user types the current password into a grid
 * view, and the Next button follows the grid's input state. Clicking Next hands the entered
 * password to ChangePayPwdTwoActivity under old_password. The activity registers itself as the
 * grid's listener in onCreate, after binding, so the callbacks already have a button to toggle.
 */
package com.sellelor.currencytrade.activity.v2;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * 修改支付密码第一步
 */
public class ChangePayPwdOneActivity extends AppBaseActivity implements GridPasswordView.OnPasswordChangedListener {

    @Bind(R.id.gpvPwd)
    GridPasswordView gpvPwd;
    @Bind(R.id.btnNext)
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_pwd_one);
        ButterKnife.bind(this);
        getTitleBar().setTitleName("修改支付密码");

        gpvPwd.setOnPasswordChangedListener(this);
    }

    @OnClick(R.id.btnNext)
    public void onClick() {
        String pwd = gpvPwd.getPassWord();
        Bundle bundle = new Bundle();
        bundle.putString("old_password", pwd);
        gotoActivity(ChangePayPwdTwoActivity.class, bundle, true);
    }

    @Override
    public void onTextChanged(String psw) {
        // Any edit disables Next; onInputFinish enables it again once the grid reports a complete
        // entry.
        btnNext.setEnabled(false);
    }

    @Override
    public void onInputFinish(String psw) {
        btnNext.setEnabled(true);
    }
}
