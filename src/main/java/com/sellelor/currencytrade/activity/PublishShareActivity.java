/*
 * Screen for forwarding a DaVMessage with the user's own text added. onCreate reads the message
 * from the launching intent and shows its title and cover image. It then wires the title bar: the
 * left button leads to the exit confirmation, and the right text button calls publish. The back
 * key leads to the same confirmation. publish checks the text, posts it to the message's forward
 * endpoint, and closes the screen only when the server reports success.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.DaVMessage;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.widget.CommonTipDialog;

public class PublishShareActivity extends AppBaseActivity {
    DaVMessage daVMessage;
    @Bind(R.id.tvContent)
    EditText tvContent;
    @Bind(R.id.tvContentLength)
    TextView tvContentLength;
    @Bind(R.id.tvShareTitle)
    TextView tvShareTitle;
    @Bind(R.id.ivShareIcon)
    ImageView ivShareIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_share);
        ButterKnife.bind(this);

        // Precondition: the caller must put a DaVMessage under "data". Without it this is null,
        // and reading its title below throws NullPointerException.
        daVMessage = (DaVMessage) getIntent().getSerializableExtra("data");

        getTitleBar().setTitleName("");
        getTitleBar().getRightTextButton().setText("发布");
        getTitleBar().setRightVisible(View.VISIBLE);
        getTitleBar().setLeftCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                showExitTip();
            }
        });
        getTitleBar().setRightCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                publish();
            }
        });

        tvShareTitle.setText(daVMessage.getTitle());
        // Glide loads the cover asynchronously from the message's cover value into the icon, so
        // the image may appear after onCreate returns.
        Glide.with(mContext).load(daVMessage.getCover()).into(ivShareIcon);
    }

    private void showExitTip() {
        // The dialog is built with a message, a confirm label, a cancel label, a confirm callback
        // and no cancel callback. Only confirming calls finish, so choosing cancel keeps the edit
        // in place.
        CommonTipDialog tipDlg = new CommonTipDialog(PublishShareActivity.this
                , null, "取消本次编辑？", "确认", "取消", new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                mContext.finish();
            }
        }, null);
        // The message and both buttons are recoloured after the dialog is constructed and before
        // show, so it appears with these colours.
        tipDlg.getTvMsg().setTextColor(getResources().getColor(R.color.red_main));
        tipDlg.getBtnLeftCancel().setTextColor(getResources().getColor(R.color.text_black));
        tipDlg.getBtnRightOk().setTextColor(getResources().getColor(R.color.text_black));
        tipDlg.show();
    }

    private void publish() {
        String content = tvContent.getText().toString();
        // TextUtils.isEmpty rejects only an empty string, so text made of spaces alone is still
        // sent.
        if (TextUtils.isEmpty(content)) {
            showMsg("请输入内容");
            return;
        }

        showLoadingDialog();
        // The id is placed in a relative path, for example id 42 gives "viewpoint/42/forward",
        // which HttpRequestUrl.getUrl turns into the request URL.
        String url = HttpRequestUrl.getUrl("viewpoint/" + daVMessage.getId() + "/forward");
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader()
                , HttpRequestParamsV2.getShareContent(content), new HttpCallback<Result<Object>>() {
            @Override
            public void onComplete(String strResult, Result<Object> result) {
                // The loading dialog is hidden on both branches, including after finish has been
                // requested on success.
                if (result.isSuccess()) {
                    showMsg("转发成功");
                    finish();
                } else {
                    showMsg("转发失败");
                }
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The bound view fields are nulled before the superclass teardown runs.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true, so the default back handling never finishes the activity; only the
        // confirm button in showExitTip does. Other keys go to the superclass.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitTip();
        }
        return true;
    }

}
