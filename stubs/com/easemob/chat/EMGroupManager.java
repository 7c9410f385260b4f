// Stand-in for the EaseMob chat SDK 2.x (not served by any registry): the groups the logged-in user
// joined, stored by EMChatManager.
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

    /** The joined groups (there is no server: they are the ones stored here). */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        EMChatManager chatManager = EMChatManager.getInstance();
        synchronized (EMChatManager.LOCK) {
            chatManager.checkLogin();
            return new ArrayList<EMGroup>(chatManager.groups);
        }
    }
}
