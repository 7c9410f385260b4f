/*
 * Holds the member list. The list stays null until something fills the field.
 */
package com.sellelor.currencytrade.activity;

import java.util.List;

/**
 * 群成员列表 (chatGroups/{id}/member)
 */
public class GroupUserResult {
    private List<GroupUser> users;

    public List<GroupUser> getUsers() {
        return users;
    }
}
