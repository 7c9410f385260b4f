/*
 * Keeps one process-wide object that listens for contact changes from the chat SDK, reposts each
 * change on the default EventBus under a string tag, and caches the list of contact user names.
 * Nothing is posted until initContactListener registers the listener. After that, agree, delete
 * and add events refresh the cache through loadFriendList. An invitation is accepted automatically
 * and the cache is re-read on its own thread. getUsernames returns whatever list the most recent
 * background read stored.
 */
package com.sellelor.currencytrade.function;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.zaltatra.commonlib.utils.AppLog;

import java.util.List;

import org.simple.eventbus.EventBus;

public class HuanxinChat {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static HuanxinChat ourInstance = new HuanxinChat();
    /**
     * Written only from worker threads, by loadFriendList and by the invitation handler; it is
     * null until one of them finishes.
     */
    private List<String> usernames;

    public static HuanxinChat getInstance() {
        return ourInstance;
    }

    private HuanxinChat() {
    }


    public void initContactListener() {
        // 设置联系人变化监听
        EMContactManager.getInstance().setContactListener(new EMContactListener() {

            @Override
            public void onContactAgreed(final String username) {
                // Subscribers match on the tag string, so renaming a tag here silently cuts them
                // off.
                EventBus.getDefault().post(username, "hx_contact_agreed");
                loadFriendList();
            }

            @Override
            public void onContactRefused(String username) {
                EventBus.getDefault().post(username, "hx_contact_refused");
            }

            @Override
            public void onContactInvited(final String username, String reason) {
                EventBus.getDefault().post(username, "hx_contact_invited");
                // Accepting runs on a new thread so the callback returns at once; a failure is
                // only printed and leaves the cached list as it was.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppLog.LogD("同意好友请求");
                            // 自动同意加好友
                            EMChatManager.getInstance().acceptInvitation(username);
                            // 设置新的联系人列表
                            usernames = EMContactManager.getInstance()
                                    .getContactUserNames();
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onContactDeleted(List<String> usernameList) {
                // 被删除
                EventBus.getDefault().post(usernameList, "hx_contact_deleted");
                loadFriendList();
            }

            @Override
            public void onContactAdded(List<String> usernameList) {
                EventBus.getDefault().post(usernameList, "hx_contact_added");
                loadFriendList();
            }
        });
    }

    public List<String> getUsernames() {
        return usernames;
    }

    public void loadFriendList() {
        // Each call starts a new thread. Overlapping calls can finish in any order, and the last
        // one to finish decides the usernames field.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //保证每次进入会话界面时都从服务器获取最新的聊天成员
                    EMGroupManager.getInstance().getGroupsFromServer();

                    // 需区分同步获取好友列表和异步获取，如果在主线程，那么执行重量级操作要放在子线程中进行，以免阻塞主线程造成ANR
                    usernames = EMContactManager.getInstance()
                            .getContactUserNames();
                } catch (Exception e) {
                    // Any failure, including the group fetch, is printed and keeps the previous
                    // list.
                    e.printStackTrace();
                }
            }

        }).start();
    }
}
