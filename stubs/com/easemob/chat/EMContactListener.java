// Stand-in for the EaseMob chat SDK 2.x (not served by any registry): contact events. The stand-in's
// server (the backend) keeps no chat contacts, so nothing raises them.
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {
    void onContactAgreed(String username);

    void onContactRefused(String username);

    void onContactInvited(String username, String reason);

    void onContactDeleted(List<String> usernameList);

    void onContactAdded(List<String> usernameList);
}
