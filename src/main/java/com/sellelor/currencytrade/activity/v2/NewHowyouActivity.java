/*
 * Shows friend-invitation messages stored in one chat conversation as a searchable list. onCreate
 * loads the messages of that conversation, marks them read and hands them to a NewHowyouAdapter.
 * Pressing the keyboard's search key rebuilds the adapter over a subset filtered by sender name.
 * Agreeing to an invitation posts to the server and, on success, flags the message as handled and
 * refreshes the list. Tapping a row opens the sender's profile.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.UserInfoActivity;
import com.sellelor.currencytrade.activity.dav.LikeCount;
import com.sellelor.currencytrade.adapter.NewHowyouAdapter;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.zaltatra.commonlib.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新壕友
 */
public class NewHowyouActivity extends AppBaseActivity implements NewHowyouAdapter.OnClickAgreeListener, AdapterView.OnItemClickListener {
    @Bind(R.id.etSearchContent)
    EditText etSearchContent;
    @Bind(R.id.listView)
    ListView listView;

    /**
     * Full unfiltered message list; each search filters from it, so earlier searches never narrow
     * later ones.
     */
    private List<EMMessage> list;
    /**
     * Replaced on every search; doAgree and onItemClick use whichever adapter is current, so they
     * work on the subset being shown.
     */
    NewHowyouAdapter newHowyouAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_howyou);

        ButterKnife.bind(this);

        getTitleBar().setTitleName("新壕友");

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other editor actions
                // to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearchContent.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    search(v.getText().toString());
                    return true;
                }

                return false;
            }
        });

        EMConversation conversation = EMChatManager.getInstance().
                getConversationByType("item_friend_invent", EMConversation.EMConversationType.Chat);
        // 把此会话的未读数置为0
        conversation.markAllMessagesAsRead();

        // Asks for as many stored messages as the conversation reports in total, so the list holds
        // its whole history rather than one page.
        list = conversation.loadMoreMsgFromDB(null, conversation.getAllMsgCount());

        listView.setOnItemClickListener(this);

        newHowyouAdapter = new NewHowyouAdapter(this, list);
        listView.setAdapter(newHowyouAdapter);
        newHowyouAdapter.setOnClickAgreeListener(this);
    }

    private void search(String keyword) {
        List<EMMessage> messages;
        // An empty keyword restores the full list instead of filtering it.
        if (!StringUtil.isEmpty(keyword)) {
            messages = new ArrayList<EMMessage>();

            for (EMMessage msg : list) {
                // A message without uName reads as an empty name, which no non-empty keyword
                // matches.
                String name = msg.getStringAttribute("uName", "");

                // Case-insensitive substring match: keyword "ab" keeps a sender named "xAbY",
                // because both become "AB" and "XABY" before contains.
                if (name.toUpperCase().contains(keyword.toUpperCase())) {
                    messages.add(msg);
                }
            }
        } else {
            messages = list;
        }

        // The filtered messages are the same objects as in list, so an agree done while filtering
        // still shows after the search is cleared.
        newHowyouAdapter = new NewHowyouAdapter(this, messages);
        listView.setAdapter(newHowyouAdapter);
        newHowyouAdapter.setOnClickAgreeListener(this);
    }

    @Override
    public void doAgree(final EMMessage item) {
        showLoadingDialog();
        String friendId = item.getStringAttribute("uId", "");
        String notificationId = item.getStringAttribute("notificationId", "");

        // The current user's id and the friend's id form the request path; the notification id
        // travels as a POST form field.
        String url = HttpRequestUrl.getUrl("userCode/" + getUser_2().getId() + "/friend/" + friendId);

        Map<String, String> map = new HashMap<>();

        map.put("notification_id", notificationId);

        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), map,
                new HttpCallback<Result<LikeCount>>() {
                    public void onComplete(String result, Result<LikeCount> result1) {
                        if (result1.isSuccess()) {
                            showMsg("添加壕友成功");

                            // Clearing needUserProcess and passing the message to
                            // updateMessageBody records the handled state on the stored message,
                            // not only in the adapter.
                            item.setAttribute("needUserProcess", false);
                            EMChatManager.getInstance().updateMessageBody(item);

                            newHowyouAdapter.notifyDataSetChanged();
                        } else {
                            showMsg("添加壕友失败");
                        }

                        // Runs on both outcomes so the loading dialog opened at the start of
                        // doAgree is closed.
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the current adapter, which after a search is the filtered list rather
        // than list.
        String username = newHowyouAdapter.getItem(position).getStringAttribute("easemobUserName", "");

        // Rows whose message lacks easemobUserName open nothing.
        if (!StringUtil.isEmpty(username)) {
            startActivity(new Intent(this, UserInfoActivity.class).putExtra("userInfo", username));
        }
    }
}
