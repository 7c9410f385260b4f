// Stand-in for the EaseMob chat SDK 2.x (not served by any registry): the groups the logged-in user
// joined (by group code), stored by EMChatManager; a join makes the user a member at the backend.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void joinGroup(String groupId) throws EaseMobException {
        EMChatManager chatManager = EMChatManager.getInstance();
        chatManager.call("POST", "chat/groups/" + groupId + "/members", null);
        synchronized (EMChatManager.LOCK) {
            chatManager.checkLogin();
            for (EMGroup group : chatManager.groups) {
                if (group.getGroupId().equals(groupId)) {
                    return;
                }
            }
            chatManager.groups.add(new EMGroup(groupId));
            chatManager.save();
        }
    }

    public void loadAllGroups() {
        EMChatManager.getInstance().load();
    }

    /** The groups joined through joinGroup, as stored here. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        EMChatManager chatManager = EMChatManager.getInstance();
        synchronized (EMChatManager.LOCK) {
            chatManager.checkLogin();
            return new ArrayList<EMGroup>(chatManager.groups);
        }
    }
}
