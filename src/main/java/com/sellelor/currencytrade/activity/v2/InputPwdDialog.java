/*
 * Dialog that shows an amount and a grid password field. It calls back with the password once the
 * grid is full. The constructor's setTvTotal uses tvTotal, which only initListener assigns, so
 * initListener must have run before that call. The cancel button closes the dialog without calling
 * the callback.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.widget.CommonDialog;
import com.zaltatra.commonlib.widget.wheel.Callback;
import com.jungly.gridpasswordview.GridPasswordView;

public class InputPwdDialog extends CommonDialog {
    private TextView tvTotal;
    private ImageButton ibCancel;
    /**
     * Receives the finished password; it is called only from onInputFinish.
     */
    private Callback<String> callback;
    GridPasswordView gpvNormal;

    public InputPwdDialog(Context context, String total, Callback<String> callback) {
        super(context, R.layout.dlg_send_redpk_pwd, R.style.MyCustomDialog);
        this.callback = callback;
        setTvTotal(total);
    }


    @Override
    public void initListener() {
        ibCancel = (ImageButton) findViewById(R.id.ibCancel);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        gpvNormal = (GridPasswordView) findViewById(R.id.gpvNormal);


        gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // The dialog is closed before the callback runs, so the callback can open another
                // dialog or screen without this one still showing.
                InputPwdDialog.this.cancel();
                callback.handle(psw);
            }
        });
        ibCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputPwdDialog.this.cancel();
            }
        });

    }

    public void onClick() {
    }

    /**
     * total is shown as given, with no formatting, and tvTotal must already be assigned.
     */
    private void setTvTotal(String total) {
        this.tvTotal.setText(total);
    }
}
