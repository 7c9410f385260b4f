/*
 * Runs one chat screen over the Easemob chat SDK. onCreate reads the extras and sets the chat
 * type: 1 is single, 3 is a chat room, and any other value is a group. It then opens the
 * conversation, binds the send and red-packet buttons, and draws the messages. Background requests
 * fill peerName and peerHead for a single chat, or groupCount for a group; anything sent before
 * they answer carries the defaults. A red packet is chosen in SendRedPkActivity and comes back
 * through onActivityResult, where it is sent as a text message with redPkId and redPkCode
 * attributes. refresh rebuilds the whole list after each message sent and on each "hx_new_msg"
 * event.
 */
package com.sellelor.currencytrade.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.GroupUserListActivity;
import com.sellelor.currencytrade.activity.GroupUserResult;
import com.sellelor.currencytrade.activity.JiaoYiSuoDataActivity;
import com.sellelor.currencytrade.activity.v2.SendRedPkActivity;
import com.sellelor.currencytrade.activity.v2.redpk.CheckRedPkgActivity;
import com.sellelor.currencytrade.bean.v2.SendRedpkResult;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.easemob.EMCallBack;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;

import java.net.URLEncoder;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 聊天: a single chat ("userId") or a group chat (chatType 2, "groupId" = chat group, "gId",
 * "groupName", "electron_id"); text messages and 壕礼 (red packets) sent as marked messages.
 */
public class ChatActivity extends AppBaseActivity {
    /**
     * Matched in onActivityResult to tell the red-packet result apart from other results.
     */
    private static final int REQUEST_RED_PK = 301;

    /**
     * 1 for a single chat, 3 for a chat room, any other value for a group chat; it is 1 when the
     * extra is missing.
     */
    private int chatType;
    /** The other user's chat name, or the chat group id. */
    private String toChatUsername;
    /**
     * Stays "" until loadPeer answers, and is sent as toNickname in single chats.
     */
    private String peerName = "";
    private String peerHead = "";
    /**
     * Passed to SendRedPkActivity as the member count; it stays 1 in single chats and whenever the
     * member request fails.
     */
    private int groupCount = 1;
    private EMConversation conversation;
    private ListView lvMsgs;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat);
        lvMsgs = (ListView) findViewById(R.id.lvMsgs);
        etContent = (EditText) findViewById(R.id.etContent);

        // getExtras() is null for an intent with no extras; the empty Bundle makes every read
        // below fall back to its default, e.g. chatType 1 and a null userId.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        chatType = extras.getInt("chatType", 1);
        if (chatType == 1) {
            toChatUsername = extras.getString("userId");
            // The chat name is only a first title; loadPeer replaces it with the user's name once
            // it arrives.
            getTitleBar().setTitleName(toChatUsername);
            loadPeer();
        } else {
            toChatUsername = extras.getString("groupId");
            String groupName = extras.getString("groupName");
            getTitleBar().setTitleName(TextUtils.isEmpty(groupName) ? toChatUsername : groupName);
            // Sent as a long by most callers and as an int by CreateGroupDoneActivity.
            Object g = extras.get("gId");
            // Any boxed number is accepted, e.g. an int 12 becomes 12L; a missing or non-numeric
            // extra gives 0, and the member button is then not shown.
            long gId = g instanceof Number ? ((Number) g).longValue() : 0;
            if (gId > 0) {
                initMembers(gId);
            }
            // Chat rooms (type 3) also take this branch and read the group extras.
            initExchange(extras.getString("electron_id"), groupName);
        }
        // refresh reads this conversation, so it must be set before the refresh(null) call at the
        // end of onCreate.
        conversation = EMChatManager.getInstance().getConversationByType(toChatUsername,
                chatType == 1 ? EMConversation.EMConversationType.Chat
                        : chatType == 3 ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.GroupChat);

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etContent.getText().toString().trim();
                // A text that is empty after trimming is ignored, and when loginCheck() is false
                // the typed text stays in the field.
                if (!TextUtils.isEmpty(text) && loginCheck()) {
                    sendMessage(text, null);
                    etContent.setText("");
                }
            }
        });
        findViewById(R.id.tvRedPk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginCheck()) {
                    Intent intent = new Intent(mContext, SendRedPkActivity.class);
                    // Chat rooms are sent as "group" as well; only type 1 counts as "user".
                    intent.putExtra("received_type", chatType == 1 ? "user" : "group");
                    intent.putExtra("received_id", toChatUsername);
                    intent.putExtra("groupCount", groupCount);
                    startActivityForResult(intent, REQUEST_RED_PK);
                }
            }
        });
        refresh(null);
    }

    /** The other user's name and head, for the title and the messages sent to them. */
    private void loadPeer() {
        // The chat name is URL-encoded so characters such as & or spaces can't split the query
        // string.
        String url = HttpRequestUrl.getUrl("userCode/userInfo?easemob_user_name=" + URLEncoder.encode(toChatUsername));
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<List<User>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<User>> result) {
                        // Only the first user in the list is used; a failed or empty answer leaves
                        // the chat name as title and both peer fields "".
                        if (result.isSuccess() && result.getData() != null && !result.getData().isEmpty()) {
                            User user = result.getData().get(0);
                            peerName = nz(user.getName());
                            peerHead = nz(user.getHead());
                            getTitleBar().setTitleName(peerName);
                        }
                    }
                });
    }

    /** 成员 entry, and the member count SendRedPkActivity offers for a group packet. */
    private void initMembers(final long gId) {
        // The 成员 button on the right opens the member list for this gId.
        getTitleBar().setRightVisible(View.VISIBLE);
        getTitleBar().getRightTextButton().setText("成员");
        getTitleBar().setRightCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                startActivity(new Intent(mContext, GroupUserListActivity.class).putExtra("groupId", gId));
            }
        });
        HttpApi.getInstance(mContext).jsonRequest(Request.Method.GET, HttpRequestUrl.getUrl("chatGroups/" + gId + "/member"), HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<GroupUserResult>>() {
                    @Override
                    public void onComplete(String strResult, Result<GroupUserResult> result) {
                        if (result.isSuccess() && result.getData() != null && result.getData().getUsers() != null) {
                            // The count is the size of the returned users list, so a group of 5
                            // members lets a packet be split 5 ways.
                            groupCount = result.getData().getUsers().size();
                        }
                    }
                });
    }

    /** An exchange's group links to that exchange's quotes. */
    private void initExchange(String electronId, final String name) {
        // Long.parseLong throws NumberFormatException for null or non-numeric text, so a group
        // without an exchange id simply gets no 行情 button.
        final long id;
        try {
            id = Long.parseLong(electronId);
        } catch (Exception e) {
            return;
        }
        // Zero and negative ids are treated the same as a missing id.
        if (id <= 0) {
            return;
        }
        getTitleBar().setRightSecondVisible(View.VISIBLE);
        getTitleBar().getRightTextButtonSecond().setText("行情");
        getTitleBar().setRightSecondCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                startActivity(new Intent(mContext, JiaoYiSuoDataActivity.class).putExtra("name", name).putExtra("electron_id", Long.valueOf(id)));
            }
        });
    }

    private static String nz(String s) {
        // Maps null to "" so the title and the message attributes never receive null.
        return s == null ? "" : s;
    }

    /**
     * Sends a text message carrying the sender's (and in a single chat the receiver's) name and
     * head, in a group chat the group's name; a red packet adds its id and code.
     */
    private void sendMessage(String text, SendRedpkResult redPk) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // Only non-single chats set a chat type here; 3 becomes a chat room and every other value
        // a group.
        if (chatType != 1) {
            message.setChatType(chatType == 3 ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.GroupChat);
            // The group name is read again from the launching intent at each send, not kept in a
            // field.
            message.setAttribute("groupName", nz(getIntent().getStringExtra("groupName")));
        }
        message.addBody(new TextMessageBody(text));
        message.setTo(toChatUsername);
        message.setReceipt(toChatUsername);
        // The user's own message is stored as read, so it never counts toward the conversation's
        // unread messages.
        message.setUnread(false);
        // Both callers run only after loginCheck() succeeded, since the send button and the
        // red-packet button each check it first.
        User me = getUser_2();
        message.setAttribute("nickname", nz(me.getName()));
        message.setAttribute("head", nz(me.getHead()));
        if (chatType == 1) {
            // The receiver's name and head are those loadPeer found, or "" if it has not answered
            // yet.
            message.setAttribute("toNickname", peerName);
            message.setAttribute("toHead", peerHead);
        }
        if (redPk != null) {
            // The id is stored as text because refresh reads it back with getStringAttribute and
            // treats null as "not a packet".
            message.setAttribute("redPkId", String.valueOf(redPk.getId()));
            message.setAttribute("redPkCode", nz(redPk.getCode()));
        }
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // the chat library may call back on its own thread; the list is redrawn on the main one
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh(null);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                showMsg("发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "data" extra is read only for a successful result from the red-packet page; a cancel
        // sends nothing.
        if (requestCode == REQUEST_RED_PK && resultCode == RESULT_OK && data != null) {
            SendRedpkResult redPk = (SendRedpkResult) data.getSerializableExtra("data");
            // the sender's note, or the send page's hint when none was typed
            sendMessage("[壕礼]" + (TextUtils.isEmpty(redPk.getDesc()) ? "恭喜发财，大吉大利" : redPk.getDesc()), redPk);
        }
    }

    @Subscriber(tag = "hx_new_msg")
    public void refresh(EMNotifierEvent event) {
        // Marking everything read before listing means messages that arrive while the screen is
        // open don't stay unread.
        conversation.markAllMessagesAsRead();
        List<EMMessage> messages = conversation.getAllMessages();
        // A new adapter is built from the full message list each time, rather than updating the
        // old one.
        lvMsgs.setAdapter(new CommonAdapter<EMMessage>(lvMsgs, messages, new int[]{R.layout.item_chat_msg}) {
            @Override
            protected void convert(ViewHolder viewHolder, final EMMessage item, boolean isScrolling, int position) {
                boolean sent = item.direct == EMMessage.Direct.SEND;
                LinearLayout layout = viewHolder.getView(R.id.layoutMsg);
                layout.setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
                // Messages without a nickname attribute show the sender's chat name, or "" if that
                // is null.
                viewHolder.setText(R.id.tvName, item.getStringAttribute("nickname", nz(item.getFrom())));
                // Non-text bodies show an empty bubble.
                viewHolder.setText(R.id.tvContent, item.getBody() instanceof TextMessageBody ? ((TextMessageBody) item.getBody()).getMessage() : "");
                final String redPkId = item.getStringAttribute("redPkId", null);
                // The red colour wins over direction: a packet message is red whether sent or
                // received, and other messages are green when sent and gray when received.
                viewHolder.setBackgroundRes(R.id.tvContent, redPkId != null ? R.color.red_main : (sent ? R.color.button_green : R.color.text_gray));
                // Rows can be reused by the ListView, so plain messages set a null listener to
                // drop one left by an earlier packet row.
                viewHolder.getView(R.id.tvContent).setOnClickListener(redPkId == null ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChatActivity.this, CheckRedPkgActivity.class);
                        intent.putExtra("code", item.getStringAttribute("redPkCode", ""));
                        intent.putExtra("redPkId", redPkId);
                        intent.putExtra("header", item.getStringAttribute("head", ""));
                        intent.putExtra("nickname", item.getStringAttribute("nickname", ""));
                        startActivity(intent);
                    }
                });
            }
        });
        // Jumps to the newest message; an empty list is skipped so setSelection never gets -1.
        if (!messages.isEmpty()) {
            lvMsgs.setSelection(messages.size() - 1);
        }
    }
}
