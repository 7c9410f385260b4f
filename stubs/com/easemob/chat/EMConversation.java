// Stand-in for the EaseMob chat SDK 2.x (not served by any registry): the messages exchanged with one
// user or group, oldest first (by message time). Changes are saved through EMChatManager.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String userName;
    private final EMConversationType type;
    final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName, EMConversationType type) {
        this.userName = userName;
        this.type = type;
    }

    /** The other user's name, or the group id. */
    public String getUserName() {
        return userName;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    public int getUnreadMsgCount() {
        synchronized (EMChatManager.LOCK) {
            int count = 0;
            for (EMMessage message : messages) {
                if (message.isUnread()) {
                    count++;
                }
            }
            return count;
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (EMChatManager.LOCK) {
            for (EMMessage message : messages) {
                message.setUnread(false);
            }
            EMChatManager.getInstance().save();
        }
    }

    public int getAllMsgCount() {
        synchronized (EMChatManager.LOCK) {
            return messages.size();
        }
    }

    /** A copy of all messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        synchronized (EMChatManager.LOCK) {
            return new ArrayList<EMMessage>(messages);
        }
    }

    public EMMessage getMessage(int position) {
        synchronized (EMChatManager.LOCK) {
            return messages.get(position);
        }
    }

    /** The newest message, or null when there is none. */
    public EMMessage getLastMessage() {
        synchronized (EMChatManager.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /**
     * Up to pageSize messages just older than startMsgId (the newest ones when startMsgId is null),
     * oldest first; empty when startMsgId is not in this conversation.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        synchronized (EMChatManager.LOCK) {
            int end = startMsgId == null ? messages.size() : indexOf(startMsgId);
            if (end < 0) {
                return new ArrayList<EMMessage>();
            }
            return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), end));
        }
    }

    public void removeMessage(String msgId) {
        synchronized (EMChatManager.LOCK) {
            int index = indexOf(msgId);
            if (index >= 0) {
                messages.remove(index);
                EMChatManager.getInstance().save();
            }
        }
    }

    /** Replaces a message with the same id, keeping the list in time order. Caller holds LOCK. */
    void putMessage(EMMessage message) {
        int index = indexOf(message.getMsgId());
        if (index >= 0) {
            messages.remove(index);
        }
        int position = messages.size();
        while (position > 0 && messages.get(position - 1).getMsgTime() > message.getMsgTime()) {
            position--;
        }
        messages.add(position, message);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
