// Stand-in for the EaseMob chat SDK 2.x (not served by any registry): a joined group.
package com.easemob.chat;

public class EMGroup {
    private final String groupId;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
