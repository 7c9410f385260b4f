/*
 * Searches users by a keyword typed into the search box and lists the matches. The keyboard's
 * search action hides the keyboard and calls search. search GETs userCode/userInfo with the
 * URL-encoded keyword and replaces the list adapter with the returned users. In each row, the add
 * button sends a friend request through UserInfoActivity.addFriend, and tapping the row opens
 * UserInfoActivity with the user's id as a string extra.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.InputMethod;
import com.zaltatra.commonlib.utils.StringUtil;

import java.net.URLEncoder;
import java.util.List;

/**
 * 添加壕友: finds users by mobile or name; "添加" sends a friend request, a row opens the profile.
 */
public class AddContactActivity extends AppBaseActivity {

    /**
     * Kept so each search result can put a new adapter on the list.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_list);
        getTitleBar().setTitleName("添加壕友");
        listView = (ListView) findViewById(R.id.listView);
        final EditText etSearchContent = (EditText) findViewById(R.id.etSearchContent);
        etSearchContent.setHint("手机号/昵称");
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other editor actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethod.hideSoftInputMethod(mContext, etSearchContent);
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String keyword) {
        // The text was trimmed before this call, so input of only spaces also ends up here.
        if (StringUtil.isEmpty(keyword)) {
            showMsg("请输入手机号或昵称");
            return;
        }
        showLoadingDialog();
        // The keyword is form-encoded into the query, so "a b" is sent as keyword=a+b.
        String url = HttpRequestUrl.getUrl("userCode/userInfo?keyword=" + URLEncoder.encode(keyword));
        // The params map is null because the keyword already travels in the URL.
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<List<User>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<User>> result) {
                        hideLoadingDialog();
                        // A failure shows the server's message, or a generic text when there is
                        // none. A success with no users shows a not-found note.
                        if (!result.isSuccess()) {
                            showMsg(StringUtil.isEmpty(result.getMessage()) ? "查找失败" : result.getMessage());
                        } else if (result.getData() == null || result.getData().isEmpty()) {
                            showMsg("未找到该用户");
                        }
                        // The adapter is replaced on every reply, failures included, and gets
                        // result.getData() as it is, which may be null.
                        listView.setAdapter(createAdapter(result.getData()));
                    }
                });
    }

    private CommonAdapter<User> createAdapter(List<User> users) {
        // convert runs for each row and sets new click listeners bound to that row's user.
        return new CommonAdapter<User>(listView, users, new int[]{R.layout.item_search_user}) {
            @Override
            protected void convert(ViewHolder viewHolder, final User itemData, boolean isScrolling, int position) {
                viewHolder.setText(R.id.tvContactName, itemData.getName());
                viewHolder.setImageUrlByGlide(R.id.ivImage, itemData.getHead(), R.drawable.pic_head_default_icon, true);
                viewHolder.setOnClickListener(R.id.txtAdd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // addFriend runs with this screen as its context, so its loading dialog
                        // and messages appear here.
                        UserInfoActivity.addFriend(AddContactActivity.this, itemData.getId());
                    }
                });
                viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id goes as a String, which UserInfoActivity puts into the
                        // userCode/userInfo/{id} path.
                        startActivity(new Intent(AddContactActivity.this, UserInfoActivity.class).putExtra("userId", itemData.getId() + ""));
                    }
                });
            }
        };
    }
}
