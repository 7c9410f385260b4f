/*
 * Shows a dialog holding an ObservableListView under an optional title, with an OK button and an
 * optional Cancel button that each report to their own callback. The dialog only binds the list
 * view, so callers fill it through getObservableListView(). The two shorter constructors chain to
 * the full one with null cancel text and a null cancel callback, which hides Cancel and gives OK
 * the single-button background. The views are bound in initListener, which must have run inside
 * super() before the full constructor uses them.
 */
package com.zaltatra.commonlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatra.commonlib.R;
import com.zaltatra.commonlib.common.Callback;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

/**
 * 公共listview Dialog
 */
public class CommonListDialog extends CommonDialog implements
		View.OnClickListener {

	// 标题
	private TextView mTvTitle;
    // 内容
    ObservableListView observableListView;
	// 取消
	private Button mBtnLeftCancel;
	// 确定
	private Button mBtnRightOk;
	// 线条
	private View mLine;

	// 按钮回调接口
	private Callback<Object> mOkCallback;
	private Callback<Object> mCancelCallback;

	public CommonListDialog(Context context, String title,
			Callback<Object> okCallback) {
		this(context, title, null, okCallback);
	}

	public CommonListDialog(Context context, String title,
			String ok, Callback<Object> okCallback) {

		this(context, title, null, ok, null, okCallback);
	}
	public CommonListDialog(Context context, String title,
			String cancel, String ok, Callback<Object> cancelCallback,
			Callback<Object> okCallback) {
		super(context, R.layout.layout_list_view, R.style.MyCustomDialog);

		// TextUtils.isEmpty treats null and "" alike, so either one hides the title row instead of
		// leaving an empty gap.
		if (TextUtils.isEmpty(title)) {
			mTvTitle.setVisibility(View.GONE);
		} else {
			mTvTitle.setVisibility(View.VISIBLE);
			mTvTitle.setText(title);
		}

		// A missing cancel label is how a one-button dialog is requested: new
		// CommonListDialog(ctx, "Pick", "OK", cb) reaches here with cancel null, so Cancel and the
		// divider line are hidden.
		if (!TextUtils.isEmpty(cancel)) {
			mBtnLeftCancel.setText(cancel);
		} else {
			setShowCancelButton(false);
		}
		
		// Without an ok label, the button keeps the text given by the layout.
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
		// Only the visibility and background are changed; the text and listeners stay in place, so
		// Cancel can be shown again later.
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
        observableListView = (ObservableListView) findViewById(R.id.observableListView);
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
            // Both callbacks receive null, so only which button was pressed is reported, never a
            // list row; the callback runs before cancel() closes the dialog.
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
     * The getters return the bound views themselves, so callers can set an adapter or change a
     * label after construction.
     */
    public ObservableListView getObservableListView() {
        return observableListView;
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
