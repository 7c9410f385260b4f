/*
 * Creates an anonymous CommonDialog whose initListener fills in the title and text and wires the
 * two buttons to post to the given Handler. The dialog is shown before it is returned, so the
 * caller gets a dialog that is already visible and can close it directly.
 */
package com.zaltatra.commonlib.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatra.commonlib.R;

public class MyDialog {

	/**
	 * 显示确认框，取消时向handler发送0，确定时发送1
	 * 
	 * @param context
	 * @param title
	 * @param text
	 * @param handler
	 */
	public static CommonDialog comfirm(Context context, final String title,final String text,
			final Handler handler) {
		CommonDialog dialog = new CommonDialog(context, R.layout.confirm,
				R.style.MyCustomDialog) {

			@Override
			public void initListener() {
				// handle bind listener here
				TextView titleTextView = (TextView) findViewById(R.id.title);
				TextView textTextView = (TextView) findViewById(R.id.text);
				titleTextView.setText(title);
				textTextView.setText(text);
				
				Button cancelButton = (Button) findViewById(R.id.cancel_btn);
				Button okButton = (Button) findViewById(R.id.ok_btn);
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The message is only queued, so the handler's code runs after this click
						// returns, on the handler's own looper, with the dialog already closed.
						handler.sendEmptyMessage(0);
						closeDialog();
					}
				});

				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						handler.sendEmptyMessage(1);
						closeDialog();
					}
				});
			}

		};

		dialog.show();
		return dialog;
	}

}
