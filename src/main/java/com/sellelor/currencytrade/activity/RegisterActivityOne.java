/*
 * First of three registration screens: it checks the phone number typed by the user and asks the
 * server to send a verification code. onClickRegister takes a View so it can act as a click
 * handler. It rejects empty input, input under 11 characters and input that is not a whole number.
 * getCode posts the number and, on success, opens RegisterActivityTwo with the number as the
 * "phone" extra.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.JsonRequestDatas;
import com.sellelor.currencytrade.request.RequestParams;
import com.zaltatra.commonlib.common.Callback;
import com.google.gson.JsonObject;

import java.util.Map;

public class RegisterActivityOne extends AppBaseActivity {

	private EditText etLoginPhone;	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_register1);

        etLoginPhone=(EditText) findViewById(R.id.etLoginPhone);

        getTitleBar().setTitleName("注册"+"1/3");
    }


    public void onClickRegister(View v){
        String phone=etLoginPhone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
        }else if(phone.length()<11){
            Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
        }else {
            // Long.parseLong throws NumberFormatException on non-digit input, so anything such as
            // spaces or a leading plus sign is reported as an invalid number here.
            try {
                // Parsing to long drops leading zeros. "01234567890" becomes 1234567890, so the
                // extra passed on has 10 digits.
                getCode(Long.parseLong(phone));
            } catch (NumberFormatException e) {
                Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getCode(final long mobile){
        Map<String, String> params=RequestParams.getByMobile(mobile);
        JsonRequestDatas.getInstance(this).postRequest("https://api.service.example/userCode/userCodePage", params,new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                try {
                    // The server result is only cast, never read. A result that is not a
                    // JsonObject throws here, and the catch reports it as a failed code request.
                    JsonObject object=(JsonObject) param;
                    Intent i = new Intent(mContext,RegisterActivityTwo.class);
                    i.putExtra("phone",String.valueOf(mobile));
                    // Started for a result with request code 201 through mContext, followed by a
                    // long toast saying the code was sent.
                    mContext.startActivityForResult(i,201);
                    Toast.makeText(mContext,"验证码已发送",Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext,"获取验证码失败",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                Toast.makeText(mContext,"获取验证码失败",Toast.LENGTH_LONG).show();
            }
        });
    }
}
