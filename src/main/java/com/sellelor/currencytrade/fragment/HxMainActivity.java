package com.sellelor.currencytrade.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.event.SocketNoticeEvent;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zaltatra.commonlib.utils.AppLog;
import com.zaltatra.commonlib.widget.TitleBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Chat side of the main screen: owns the conversation list (私聊), keeps the unread labels up
 * to date, passes new messages on as "hx_new_msg", and sends a user whose login was refused
 * ("conflict", from HttpApi) back to the login screen.
 */
public abstract class HxMainActivity extends AppBaseActivity {

    /** 个人会话列表, shown by the subclass in its first tab. */
    protected Fragment chatSingleHistoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatSingleHistoryFragment = new ChatHistoryFragment();
    }

    /**
     * Umeng analytics is not rebuilt (its stand-in drops reports), so the key and channel are only
     * logged.
     */
    protected void initUmeng(String appKey, String channel) {
        AppLog.LogD("umeng", appKey + " " + channel);
    }

    @Override
    public TitleBar buildTitlebar() {
        // Every tab draws its own title.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked here rather than in onCreate because the subclass's onCreate still reads the
        // stored user.
        if (getIntent().getBooleanExtra("conflict", false) && isLogin()) {
            ((App) getApplication()).loginOut();
            showMsg("登录已失效，请重新登录");
            gotoLogin();
            // Closes this and the screens under it, as a logout does.
            getAppData().existApp();
            return;
        }
        refreshUnread();
    }

    protected void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /** Total unread chat messages. */
    public abstract void updateUnreadLabel(int count);

    /** Unread friend requests. */
    public abstract void updateUnreadAddressLable(int count);

    private void refreshUnread() {
        updateUnreadLabel(EMChatManager.getInstance().getUnreadMsgsCount());
        updateUnreadAddressLable(EMChatManager.getInstance()
                .getConversationByType("item_friend_invent", EMConversation.EMConversationType.Chat).getUnreadMsgCount());
    }

    /** PushWebSocket stored a notice as a chat message: announce it like any new message. */
    @Subscriber(tag = "hx_notice_new_msg")
    public void onNoticeNewMsg(SocketNoticeEvent event) {
        EventBus.getDefault().post(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, null), "hx_new_msg");
    }

    @Subscriber(tag = "hx_new_msg")
    public void onNewMsg(EMNotifierEvent event) {
        refreshUnread();
    }
}
