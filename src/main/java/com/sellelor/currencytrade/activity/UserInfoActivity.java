/*
 * Shows a profile, loaded either by chat user name from the "userInfo" extra (taking the first
 * entry of the returned list) or by id from the "userId" extra (placed in the path). showUser
 * shows the chat button only for other users who have a chat name, and the add button only for
 * other users who are not friends. Taps do nothing until a user has loaded and the login check
 * passes. addFriend is static so AddContactActivity can send the same request from its list.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.fragment.ChatActivity;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.StringUtil;

import java.net.URLEncoder;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 用户资料: found by chat name ("userInfo") or by id ("userId"); offers a chat and, for someone who
 * is not yet a friend, a friend request.
 */
public class UserInfoActivity extends AppBaseActivity implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvName;
    private View btnChat;
    private View btnAddFriend;
    /**
     * Null until a lookup succeeds. onClick relies on this to ignore taps before then.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_info);
        getTitleBar().setTitleName("详细资料");
        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvName = (TextView) findViewById(R.id.tvName);
        btnChat = findViewById(R.id.btnChat);
        btnAddFriend = findViewById(R.id.btnAddFriend);
        btnChat.setOnClickListener(this);
        btnAddFriend.setOnClickListener(this);

        // A non-empty "userInfo" extra wins over "userId".
        String easemobName = getIntent().getStringExtra("userInfo");
        if (!StringUtil.isEmpty(easemobName)) {
            // The query form of userCode/userInfo answers a list of users.
            String url = HttpRequestUrl.getUrl("userCode/userInfo?easemob_user_name=" + URLEncoder.encode(easemobName));
            HttpApi.getInstance(mContext).stringRequest(false, Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null,
                    new HttpCallback<Result<List<User>>>() {
                        @Override
                        public void onComplete(String strResult, Result<List<User>> result) {
                            // Only the first user of the list is shown. An empty or null list
                            // counts as not found.
                            if (result.isSuccess() && result.getData() != null && !result.getData().isEmpty()) {
                                showUser(result.getData().get(0));
                            } else {
                                showMsg("未找到该用户");
                            }
                        }
                    });
        } else {
            // The id is used in the path as given, so "15" gives userCode/userInfo/15.
            String url = HttpRequestUrl.getUrl("userCode/userInfo/" + getIntent().getStringExtra("userId"));
            HttpApi.getInstance(mContext).stringRequest(false, Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null,
                    new HttpCallback<Result<User>>() {
                        @Override
                        public void onComplete(String strResult, Result<User> result) {
                            if (result.isSuccess() && result.getData() != null) {
                                showUser(result.getData());
                            } else {
                                showMsg("未找到该用户");
                            }
                        }
                    });
        }
    }

    private void showUser(User user) {
        mUser = user;
        Glide.with(mContext).load(user.getHead()).placeholder(R.drawable.pic_head_default_icon)
                .bitmapTransform(new CropCircleTransformation(mContext)).into(ivHead);
        tvName.setText(user.getName());
        // Compares the logged-in user's id with the shown one. With nobody logged in, nobody
        // counts as self.
        boolean isSelf = getUser_2() != null && getUser_2().getId() == user.getId();
        btnChat.setVisibility(isSelf || StringUtil.isEmpty(getEasemobName(user)) ? View.GONE : View.VISIBLE);
        // is_friend 1 marks an existing friend, and any other value shows the add button.
        btnAddFriend.setVisibility(isSelf || user.getIs_friend() == 1 ? View.GONE : View.VISIBLE);
    }

    private static String getEasemobName(User user) {
        // The chat name from easemob_user is preferred. The one in user_info is used when that is
        // empty.
        String name = user.getEasemob_user().getUsername();
        return StringUtil.isEmpty(name) ? user.getUser_info().getEasemob_user_name() : name;
    }

    @Override
    public void onClick(View v) {
        // Taps that come before loading ends, or without a login, are dropped.
        if (mUser == null || !loginCheck()) {
            return;
        }
        if (v.getId() == R.id.btnChat) {
            Bundle bundle = new Bundle();
            // ChatActivity gets the chat user name under the "userId" key, not the numeric id.
            bundle.putString("userId", getEasemobName(mUser));
            gotoActivity(ChatActivity.class, bundle, false);
        } else {
            addFriend(this, mUser.getId());
        }
    }

    /**
     * 发送好友申请: the other user gets a friend_application notice and agrees in NewHowyouActivity.
     */
    public static void addFriend(final AppBaseActivity act, int friendId) {
        // act carries the dialog, the request and the messages, so the result shows on whichever
        // screen started it.
        act.showLoadingDialog();
        // The path carries both ids: user 7 inviting user 9 POSTs to userCode/7/friend/9/invent.
        // getUser_2() must not be null here.
        String url = HttpRequestUrl.getUrl("userCode/" + act.getUser_2().getId() + "/friend/" + friendId + "/invent");
        HttpApi.getInstance(act).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<Object>>() {
                    @Override
                    public void onComplete(String strResult, Result<Object> result) {
                        act.hideLoadingDialog();
                        if (result.isSuccess()) {
                            act.showMsg("好友申请已发送");
                        } else {
                            act.showMsg(StringUtil.isEmpty(result.getMessage()) ? "发送失败" : result.getMessage());
                        }
                    }
                });
    }
}
