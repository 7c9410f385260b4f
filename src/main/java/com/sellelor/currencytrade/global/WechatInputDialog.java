/*
 * Shows a dialog that collects a mobile number and a password. OK checks the number with
 * ValidateUtil.isMobile and then checks that the password is not empty. If either check fails, a
 * toast appears and the dialog stays open. If both pass, the callback gets the pair and the dialog
 * closes.
 */
package com.sellelor.currencytrade.global;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.utils.ValidateUtil;
import com.zaltatra.commonlib.widget.CommonDialog;

public class WechatInputDialog extends CommonDialog implements View.OnClickListener {

    private TextView mTvTitle;
    private EditText mEtInputMobile;
    private EditText mEtInputPwd;
    private Button mBtnLeftCancel;
    private Button mBtnRightOk;

    private View mLine;

    /**
     * The callback receives a two-element array, with the mobile number at index 0 and the
     * password at index 1.
     */
    private Callback<String[]> mOkCallback;

    public WechatInputDialog(Context context, String title, Callback<String[]> okCallback) {
        super(context, R.layout.common_pwd_dialog, R.style.MyCustomDialog);
        // This line needs mTvTitle and the buttons to be bound by initListener already, because
        // they are null until it runs.
        this.mTvTitle.setText(title);
        this.mOkCallback = okCallback;

        setShowCancelButton(true);
    }

    /**
     * Hiding Cancel also hides the divider line and switches OK to the single bottom-button
     * background. Showing Cancel restores the two-button layout.
     */
    public void setShowCancelButton(boolean isShow) {
        if (isShow) {
            mBtnLeftCancel.setVisibility(View.VISIBLE);
            mBtnRightOk.setBackgroundResource(R.drawable.bg_dlg_rightbtn);
            mLine.setVisibility(View.VISIBLE);
        } else {
            mBtnLeftCancel.setVisibility(View.GONE);
            mBtnRightOk.setBackgroundResource(R.drawable.bg_dlg_bottombtn);
            mLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        mTvTitle = (TextView) findViewById(R.id.dlg_tv_title);
        mEtInputMobile = (EditText) findViewById(R.id.dlg_et_input_mobile);
        mEtInputPwd = (EditText) findViewById(R.id.dlg_et_input_pwd);

        mBtnRightOk = (Button) findViewById(R.id.dlg_btn_ok);
        mBtnLeftCancel = (Button) findViewById(R.id.dlg_btn_cancel);

        mLine = (View) findViewById(R.id.dlg_iv_line);

        mBtnRightOk.setOnClickListener(this);
        mBtnLeftCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_btn_ok:
                String mobile = mEtInputMobile.getText().toString();
                String pwd = mEtInputPwd.getText().toString();
                // The number is checked first, so when both fields are wrong only the phone-number
                // toast is shown.
                if (!ValidateUtil.isMobile(mobile)) {
                    Toast.makeText(getContext(), "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                } else if (ValidateUtil.isEmpty(pwd)) {
                    Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The callback is optional, and with none set, valid input just closes the
                    // dialog.
                    if (mOkCallback != null) {
                        mOkCallback.onSuccess(new String[]{mobile, pwd});
                    }

                    this.cancel();
                }
                break;

            case R.id.dlg_btn_cancel:
                // Cancel closes the dialog without calling the callback.
                this.cancel();
                break;
        }
    }
}
