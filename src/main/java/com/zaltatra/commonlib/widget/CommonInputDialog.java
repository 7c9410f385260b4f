/*
 * Shows a dialog with a title, one text field and OK and Cancel buttons, and passes the typed text
 * to a callback when OK is pressed. The base constructor is given the layout, and initListener
 * binds the views, so initListener must already have run by the time this constructor reads
 * mTvTitle after super(). The Cancel button is always shown here, and both buttons close the
 * dialog through cancel().
 */
package com.zaltatra.commonlib.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatra.commonlib.R;
import com.zaltatra.commonlib.common.Callback;

/**
 * 公共输入框Dialog
 */
public class CommonInputDialog extends CommonDialog implements
		View.OnClickListener {

	// 标题
	private TextView mTvTitle;
	// 输入框
	private EditText mEtInput;
	// 取消
	private Button mBtnLeftCancel;
	// 确定
	private Button mBtnRightOk;
	// 线条
	private View mLine;

	// 确定按钮回调接口
	private Callback<Object> mOkCallback;

	/**
	 * The view fields have no initializers, so the values initListener stores during super() are
	 * kept; adding "= null" to them would clear the bound views once super() returns.
	 */
	public CommonInputDialog(Context context, String title,
			Callback<Object> okCallback) {
		super(context, R.layout.common_input_dialog, R.style.MyCustomDialog);

		mTvTitle.setText(title);

		mOkCallback = okCallback;

		setShowCancelButton(true);
	}

	/**
	 * 是否显示左侧取消按钮
	 * 
	 * @param isShow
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
		mEtInput = (EditText) findViewById(R.id.dlg_et_input);
		mBtnRightOk = (Button) findViewById(R.id.dlg_btn_ok);
		mBtnLeftCancel = (Button) findViewById(R.id.dlg_btn_cancel);
		mLine = findViewById(R.id.dlg_iv_line);

		mBtnRightOk.setOnClickListener(this);
		mBtnLeftCancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dlg_btn_ok) {
            if (mOkCallback != null) {
                // The text is read at click time, so an empty field sends an empty string to the
                // callback.
                mOkCallback.onSuccess(mEtInput.getText().toString());
            }
            this.cancel();
        } else if (id == R.id.dlg_btn_cancel) {
            this.cancel();
        }
	}

}
