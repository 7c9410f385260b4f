// Stand-in for the EaseMob chat SDK 2.x (not served by any registry): the logged-in user's contacts,
// stored by EMChatManager (a contact is added by EMChatManager.acceptInvitation).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    private EMContactListener contactListener;

    public static EMContactManager getInstance() {
        return instance;
    }

    public void setContactListener(EMContactListener contactListener) {
        this.contactListener = contactListener;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        EMChatManager chatManager = EMChatManager.getInstance();
        synchronized (EMChatManager.LOCK) {
            chatManager.checkLogin();
            return new ArrayList<String>(chatManager.contacts);
        }
    }
}
