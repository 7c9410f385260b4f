package com.sellelor.currencytrade.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.NewsListActivity;
import com.sellelor.currencytrade.activity.v2.GroupMsgActivity;
import com.sellelor.currencytrade.activity.v2.NewHowyouActivity;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.time.DateUtil;
import com.zaltatra.commonlib.widget.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 个人IM: the single and group chat conversations plus the friend-request, group-invitation and news
 * conversations PushWebSocket fills, newest first, with their unread counts.
 */
public class ChatHistoryFragment extends AppBaseFragment {

    private ListView listView;
    private TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_history;
    }

    @Override
    public TitleBar buildTitlebar() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listView);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        listView.setEmptyView(tvEmpty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh(null);
    }

    @Subscriber(tag = "hx_new_msg")
    public void refresh(EMNotifierEvent event) {
        if (listView == null) {
            return;
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        if (isLogin()) {
            tvEmpty.setText("暂无会话");
            tvEmpty.setOnClickListener(null);
            for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
                if (conversation.getAllMsgCount() > 0) {
                    list.add(conversation);
                }
            }
            Collections.sort(list, new Comparator<EMConversation>() {
                @Override
                public int compare(EMConversation a, EMConversation b) {
                    long ta = a.getLastMessage().getMsgTime();
                    long tb = b.getLastMessage().getMsgTime();
                    return ta == tb ? 0 : (ta < tb ? 1 : -1);
                }
            });
        } else {
            // A visitor sees no conversations (the chat store still holds the last user's).
            tvEmpty.setText("登录后查看会话");
            tvEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoActivity(LoginActivity.class, null, false);
                }
            });
        }
        listView.setAdapter(new CommonAdapter<EMConversation>(listView, list, new int[]{R.layout.item_chat_history}) {
            @Override
            protected void convert(ViewHolder viewHolder, final EMConversation item, boolean isScrolling, int position) {
                final String name = item.getUserName();
                final EMMessage last = item.getLastMessage();
                if ("item_friend_invent".equals(name)) {
                    viewHolder.setText(R.id.tvName, "新壕友");
                    viewHolder.setImageResource(R.id.ivHead, R.drawable.icon_friend);
                } else if ("item_group_invent".equals(name)) {
                    viewHolder.setText(R.id.tvName, "群通知");
                    viewHolder.setImageResource(R.id.ivHead, R.drawable.icon_group);
                } else if ("item_news".equals(name)) {
                    viewHolder.setText(R.id.tvName, "新闻");
                    viewHolder.setImageResource(R.id.ivHead, R.drawable.pic_icon_notice_red);
                } else if (item.isGroup()) {
                    // ChatActivity names the group on what it sends.
                    viewHolder.setText(R.id.tvName, last.getStringAttribute("groupName", name));
                    viewHolder.setImageResource(R.id.ivHead, R.drawable.icon_group);
                } else {
                    // ChatActivity stores both sides' names and heads on what it sends.
                    boolean sent = last.direct == EMMessage.Direct.SEND;
                    viewHolder.setText(R.id.tvName, last.getStringAttribute(sent ? "toNickname" : "nickname", name));
                    viewHolder.setImageUrlByGlide(R.id.ivHead, last.getStringAttribute(sent ? "toHead" : "head", ""),
                            R.drawable.pic_head_default_icon, true);
                }
                viewHolder.setText(R.id.tvMsg, last.getBody() instanceof TextMessageBody ? ((TextMessageBody) last.getBody()).getMessage() : "");
                viewHolder.setText(R.id.tvTime, DateUtil.formatToMinute(new Date(last.getMsgTime())));
                int unread = item.getUnreadMsgCount();
                viewHolder.setText(R.id.tvUnread, String.valueOf(unread));
                viewHolder.setVisible(R.id.tvUnread, unread > 0);
                viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("item_friend_invent".equals(name)) {
                            gotoActivity(NewHowyouActivity.class, null, false);
                        } else if ("item_group_invent".equals(name)) {
                            gotoActivity(GroupMsgActivity.class, null, false);
                        } else if ("item_news".equals(name)) {
                            gotoActivity(NewsListActivity.class, null, false);
                        } else if (item.isGroup()) {
                            OfficalGroupFragment.startChat(getActivity(), last.getStringAttribute("groupName", name), name, null, 0L);
                        } else {
                            startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", name));
                        }
                    }
                });
            }
        });
    }
}
