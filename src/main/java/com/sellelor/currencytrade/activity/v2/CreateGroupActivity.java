/*
 * First step of group creation: the user types a group name, and pressing the create button checks
 * it and posts it to the chatGroups endpoint. On success, the returned group data is passed to the
 * done screen as the "data" extra and this screen finishes. On failure, the server's message or a
 * default text is shown. A loading dialog covers the request and is hidden as soon as the callback
 * runs.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.CreateGroupResult;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.StringUtil;

/**
 * 创建群第一步，输入群名字
 */
public class CreateGroupActivity extends AppBaseActivity {

    @Bind(R.id.etInputGroupName)
    EditText etInputGroupName;
    @Bind(R.id.btnCreateGroup)
    Button btnCreateGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);

        ButterKnife.bind(this);

        getTitleBar().setTitleName("创建群");

    }

    @OnClick(R.id.btnCreateGroup)
    public void onClick() {
        createGroup();
    }

    private void createGroup() {
        // The name is used exactly as typed, with no trimming, so spaces count toward its length.
        String groupName = etInputGroupName.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            showMsg("请输入群名字");
            return;
        } else {
            // Names of one character are rejected; for example, "A" stops here while "AB" passes.
            if (groupName.length() < 2) {
                showMsg("群名称至少2个字");
                return;
            }
        }

        showLoadingDialog();

        String url = HttpRequestUrl.getUrl("chatGroups");
        // The body comes from HttpRequestParamsV2.createGroup built from the name, sent as POST
        // with the common headers.
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), HttpRequestParamsV2.createGroup(groupName), new HttpCallback<Result<CreateGroupResult>>() {
            @Override
            public void onComplete(String strResult, Result<CreateGroupResult> result) {
                hideLoadingDialog();

                if (result.isSuccess()) {
                    showMsg("创建成功");

                    Intent i = new Intent(mContext, CreateGroupDoneActivity.class);
                    // The done screen reads this back with getSerializableExtra under the same
                    // "data" key and casts it to CreateGroupResult.
                    i.putExtra("data", result.getData());
                    mContext.startActivity(i);
                    // Finishing removes the name form, so going back from the done screen does not
                    // return here.
                    mContext.finish();
                } else {
                    String msg = result.getMessage();
                    // An empty server message falls back to a default failure text.
                    if (StringUtil.isEmpty(msg)) {
                        showMsg("创建群失败");
                    } else {
                        showMsg(msg);
                    }
                }
            }
        });

    }
}
