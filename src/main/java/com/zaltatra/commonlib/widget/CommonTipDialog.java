/*
 * Shows a message dialog with an optional title and message, an OK button and an optional Cancel
 * button, each with its own callback. The two shorter constructors chain to the full one with null
 * cancel text and a null cancel callback, which leaves only OK, drawn with the single-button
 * background. The views are bound in initListener, which must have run during super() before the
 * full constructor reads them. The getters let callers restyle the bound views after construction.
 */
package com.zaltatra.commonlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatra.commonlib.R;
import com.zaltatra.commonlib.common.Callback;

/**
 * 提示Dialog
 */
public class CommonTipDialog extends CommonDialog implements
		View.OnClickListener {

	// 标题
	private TextView mTvTitle;
	// 内容
	private TextView mTvMsg;
	// 取消
	private Button mBtnLeftCancel;
	// 确定
	private Button mBtnRightOk;
	// 线条
	private View mLine;

	// 按钮回调接口
	private Callback<Object> mOkCallback;
	private Callback<Object> mCancelCallback;

	public CommonTipDialog(Context context, String title, String msg,
			Callback<Object> okCallback) {
		this(context, title, msg, null, okCallback);
	}

	public CommonTipDialog(Context context, String title, String msg,
			String ok, Callback<Object> okCallback) {

		this(context, title, msg, null, ok, null, okCallback);
	}
	public CommonTipDialog(Context context, String title, String msg,
			String cancel, String ok, Callback<Object> cancelCallback,
			Callback<Object> okCallback) {
		super(context, R.layout.common_tip_dialog, R.style.MyCustomDialog);

		// Null and "" both hide the title, so a message-only dialog has no blank header.
		if (TextUtils.isEmpty(title)) {
			mTvTitle.setVisibility(View.GONE);
		} else {
			mTvTitle.setVisibility(View.VISIBLE);
			mTvTitle.setText(title);
		}

		// The message follows the same rule, so with both title and msg empty only the buttons
		// remain.
		if (TextUtils.isEmpty(msg)) {
			mTvMsg.setVisibility(View.GONE);
		} else {
			mTvMsg.setVisibility(View.VISIBLE);
			mTvMsg.setText(msg);
		}

		// For example, new CommonTipDialog(ctx, "Hint", "Saved", cb) passes cancel as null, so
		// this branch hides Cancel and the divider line.
		if (!TextUtils.isEmpty(cancel)) {
			mBtnLeftCancel.setText(cancel);
		} else {
			setShowCancelButton(false);
		}
		
		// Without an ok label, the button keeps the layout's default text.
		if (!TextUtils.isEmpty(ok)) {
			mBtnRightOk.setText(ok);
		}

		mCancelCallback = cancelCallback;
		mOkCallback = okCallback;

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
		mTvMsg = (TextView) findViewById(R.id.dlg_tv_msg);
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
            // The callbacks receive null and report only which button was pressed; the dialog is
            // cancelled after the callback returns.
            if (mOkCallback != null) {
                mOkCallback.onSuccess(null);
            }
            this.cancel();
        } else if (id == R.id.dlg_btn_cancel) {
            if (mCancelCallback != null) {
                mCancelCallback.onSuccess(null);
            }
            this.cancel();
        }
	}

	/**
	 * The returned view is the live one, so, for example, setting its text changes the message on
	 * the open dialog.
	 */
	public TextView getTvMsg() {
		return mTvMsg;
	}

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public Button getBtnLeftCancel() {
        return mBtnLeftCancel;
    }

    public Button getBtnRightOk() {
        return mBtnRightOk;
    }
}
