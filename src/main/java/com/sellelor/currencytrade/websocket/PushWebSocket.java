/*
 * A WebSocket client for the push service. It answers server pings, acknowledges each
 * notification, and turns friend requests, group invites and news items into unread local chat
 * messages, each followed by a notifier call and an event-bus broadcast. A watchdog task, re-armed
 * on each message that has a data object, closes the socket and posts a reconnect event after 130
 * seconds of silence. connectBlocking must run before messages arrive, because it creates the
 * timer that onMessage schedules on; close cancels that timer.
 */
package com.sellelor.currencytrade.websocket;

import com.sellelor.currencytrade.event.SocketLoginEvent;
import com.sellelor.currencytrade.event.SocketNoticeEvent;
import com.sellelor.currencytrade.event.SocketReconnectEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.google.gson.JsonObject;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.simple.eventbus.EventBus;

/**
 * 推送 WebSocket 客户端
 */

public class PushWebSocket extends WebSocketClient {
    /**
     * Created fresh by each connectBlocking and cancelled by close. A cancelled Timer can't
     * schedule again, so it is never reused across connections.
     */
    private Timer heartbeatTimer;

    public PushWebSocket(URI serverURI) {
        super(serverURI);
    }

    public PushWebSocket(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    public PushWebSocket(URI serverUri, Draft draft, Map<String, String> httpHeaders, int connecttimeout) {
        super(serverUri, draft, httpHeaders, connecttimeout);
    }

    /**
     * The single pending watchdog. The previous one is cancelled before a new one is scheduled, so
     * at most one is live.
     */
    private TimerTask heartbeatTimerTask;

    @Override
    public void onOpen(ServerHandshake handshakedata) {// 当达到 OPEN 时，会触发这个事件
        System.out.println("PushWebSocket onOpen = [" + handshakedata + "]");
    }

    @Override
    public void onMessage(String message) {
        System.out.println("PushWebSocket message = [" + message + "]");
        try {
            JsonObject jsonObject = XGsonUtil.getJsonObject(message);
            // A missing code counts as 0, which the login branch below treats as success.
            int code = jsonObject.get("code") == null ? 0 : jsonObject.get("code").getAsInt();
            // data is required. A message without it throws into the catch and is only logged, and
            // the watchdog is not re-armed.
            JsonObject data = jsonObject.get("data").getAsJsonObject();
            String model = data.get("model") == null ? null : data.get("model").getAsString();
            //有数据返回则重置心跳断线计时(130秒)
            if (heartbeatTimerTask != null) {
                heartbeatTimerTask.cancel();
            }
            heartbeatTimerTask = new TimerTask() {
                @Override
                public void run() {
                    System.out.println("PushWebSocket message = [断连]");
                    // Runs on the timer thread. close() also cancels heartbeatTimer, so no other
                    // watchdog can fire until connectBlocking makes a new timer.
                    close();//连接断开
                    //广播重连信号
                    EventBus.getDefault().post(new SocketReconnectEvent(), "hx_re_connect_result");
                }
            };
            // Needs the timer from connectBlocking. With a null or cancelled timer this throws,
            // and the catch below skips the rest of the message.
            heartbeatTimer.schedule(heartbeatTimerTask, 130 * 1000);//130秒内无新数据则断开并重连
            //处理事件通知
            if (StringUtil.isBlank(model)) {
                //如果是用户连接返回，推送
                SocketLoginEvent mSocketLoginEvent = new SocketLoginEvent(code == 0);//这里比较连接结果
                EventBus.getDefault().post(mSocketLoginEvent, "hx_notice_login_result");
            } else {
                //如果是心跳返回,发送心跳
                if (model.equals("ping")) {
                    // The ping's data object is sent back unchanged as the heartbeat reply.
                    send(data.toString());
                } else {
                    //消息通知，其他
                    long id = data.get("id").getAsLong();
                    // The ack is sent before the remaining fields are read. A notification with a
                    // missing field is still acknowledged, even though the resulting exception
                    // skips storing it.
                    sendAck(id);
                    String receive_user_id = data.get("receive_user_id").getAsString();
                    String created_at = data.get("created_at").getAsString();
                    boolean need_user_process = data.get("need_user_process").getAsBoolean();
                    String content = data.get("content").getAsString();
                    String model_icon = data.get("model_icon").getAsString();
                    JsonObject model_source_data = data.get("model_source_data").getAsJsonObject();
                    String signature = data.get("signature").getAsString();

                    // Stays null for models not handled below; those are acknowledged but not
                    // stored or announced.
                    EMMessage mEMMessage = null;
                    //处理信息
                    if (model.equals("friend_application")) {
                        //添加好友申请
                        JsonObject send_user_info = model_source_data.get("send_user_info").getAsJsonObject();
                        String uId = send_user_info.get("id").getAsString();
                        String uName = send_user_info.get("name").getAsString();
                        String uHead = send_user_info.get("head").getAsString();
                        String easemobUserName = send_user_info.get("easemob_user_name").getAsString();

                        //更改/创建/存入 好友验证消息
                        mEMMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                        mEMMessage.setTo(receive_user_id);
                        mEMMessage.addBody(new TextMessageBody(content));
                        // The server signature becomes the message id, which is the key used to
                        // drop an earlier copy before saving.
                        mEMMessage.setMsgId(signature);
                        // This fixed sender puts all friend requests into one conversation,
                        // because the conversation is looked up by getFrom().
                        mEMMessage.setFrom("item_friend_invent");
                        mEMMessage.setUnread(true);
                        mEMMessage.setReceipt(receive_user_id);
                        mEMMessage.setAttribute("notificationId", id + "");
                        mEMMessage.setAttribute("uId", uId);
                        mEMMessage.setAttribute("uName", uName);
                        mEMMessage.setAttribute("uHead", uHead);
                        mEMMessage.setAttribute("modelIcon", model_icon);
                        mEMMessage.setAttribute("needUserProcess", need_user_process);
                        mEMMessage.setAttribute("easemobUserName", easemobUserName);
                        // created_at must match yyyy-MM-dd HH:mm:ss and is read in the device's
                        // default time zone. A parse failure drops the message in the catch after
                        // it has been acknowledged.
                        mEMMessage.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(created_at).getTime());

                    } else if (model.equals("invent_join_group")) {
                        //邀请好友加入群聊：model key 为: invent_join_group
                        //用户信息
                        JsonObject send_user_info = model_source_data.get("send_user_info").getAsJsonObject();
                        String uId = send_user_info.get("id").getAsString();
                        String uName = send_user_info.get("name").getAsString();
                        String uHead = send_user_info.get("head").getAsString();
                        String easemobUserName = send_user_info.get("easemob_user_name").getAsString();
                        //群信息
                        JsonObject group_info = model_source_data.get("group_info").getAsJsonObject();
                        String gId = group_info.get("id").getAsString();
                        String gName = group_info.get("name").getAsString();
                        String gHead = group_info.get("icon").getAsString();

                        //更改/创建/存入 群聊验证消息
                        mEMMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                        mEMMessage.setTo(receive_user_id);
                        mEMMessage.setReceipt(receive_user_id);
                        mEMMessage.addBody(new TextMessageBody(content));
                        mEMMessage.setMsgId(signature);
                        // Group invites share one conversation under this sender, separate from
                        // friend requests.
                        mEMMessage.setFrom("item_group_invent");
                        mEMMessage.setUnread(true);
                        mEMMessage.setAttribute("notificationId", id + "");
                        mEMMessage.setAttribute("uId", uId);
                        mEMMessage.setAttribute("uName", uName);
                        mEMMessage.setAttribute("uHead", uHead);
                        mEMMessage.setAttribute("gId", gId);
                        mEMMessage.setAttribute("gName", gName);
                        mEMMessage.setAttribute("gHead", gHead);
                        mEMMessage.setAttribute("modelIcon", model_icon);
                        mEMMessage.setAttribute("needUserProcess", need_user_process);
                        mEMMessage.setAttribute("easemobUserName", easemobUserName);
                        mEMMessage.setChatType(EMMessage.ChatType.Chat);
                        mEMMessage.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(created_at).getTime());

                    } else if (model.equals("news")) {
                        //模型key为 news (新闻)
                        String news_id = model_source_data.get("news_id").getAsString();
                        //更改/创建/存入 新闻验证消息
                        mEMMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                        mEMMessage.setTo(receive_user_id);
                        mEMMessage.addBody(new TextMessageBody(content));
                        mEMMessage.setMsgId(signature);
                        // News items get their own conversation; only the news id is attached as
                        // an attribute.
                        mEMMessage.setFrom("item_news");
                        mEMMessage.setUnread(true);
                        mEMMessage.setReceipt(receive_user_id);
                        mEMMessage.setAttribute("newsId", news_id + "");
                        mEMMessage.setChatType(EMMessage.ChatType.Chat);
                        mEMMessage.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(created_at).getTime());

                    }
                    // Only messages built by one of the branches above are stored, notified and
                    // broadcast.
                    if (mEMMessage != null) {
                        //存入会话
                        EMConversation conversation = EMChatManager.getInstance().getConversation(mEMMessage.getFrom());
                        // Removing any message with the same id first keeps a redelivered
                        // notification from appearing twice in the conversation.
                        conversation.removeMessage(mEMMessage.getMsgId());
                        //存入消息
                        EMChatManager.getInstance().saveMessage(mEMMessage, true);
                        //消息通知
                        HXSDKHelper.getInstance().getNotifier().onNewMsg(mEMMessage);
                        //发送筛选完成信号(更新页面选项)
                        EventBus.getDefault().post(new SocketNoticeEvent(), "hx_notice_new_msg");
                    }
                }

            }
        } catch (Exception e) {
            // Any parse or handling failure ends here. The message is dropped after logging, with
            // no retry and no event posted.
            System.out.println("PushWebSocket message err = [" + e + "]");
        }
    }

    /**
     * 接收成功后向服务器发送确认
     */
    private void sendAck(long id) {
        // Builds {"event":"notification","action":"ack","data":{"notification_id":id}} and sends
        // it on this socket.
        JsonObject data = new JsonObject();
        data.addProperty("event", "notification");
        data.addProperty("action", "ack");
        JsonObject data2 = new JsonObject();
        data2.addProperty("notification_id", id);
        data.add("data", data2);
        send(data.toString());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {// 当 WebSocket 被关闭的时候，会触发这个事件
        System.out.println("PushWebSocket code = [" + code + "], reason = [" + reason + "], remote = [" + remote + "]");
    }

    @Override
    public void onError(Exception ex) {// 当连接出现错误的时候，会触发这个事件
        System.out.println("PushWebSocket ex = [" + ex + "]");
    }

    @Override
    public boolean connectBlocking() throws InterruptedException {
        // A new timer for each connection, because close() cancels the old one permanently.
        // Clearing the task drops the reference to any watchdog left from the previous connection.
        heartbeatTimer = new Timer(true);
        //心跳包定时器
        heartbeatTimerTask = null;
        return super.connectBlocking();
    }

    @Override
    public void close() {
        // The timer is cancelled before the socket closes, so a scheduled watchdog can't fire
        // after a deliberate close and post a reconnect. Any exception here is printed and does
        // not stop super.close().
        try {
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.close();
    }
}
