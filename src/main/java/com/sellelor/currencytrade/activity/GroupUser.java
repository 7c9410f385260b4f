/*
 * A group member record whose nested UserInfo holds the name, avatar and chat user name. The
 * fields have getters only and nothing here sets them.
 */
package com.sellelor.currencytrade.activity;

/**
 * 群成员
 */
public class GroupUser {
    private UserInfo user_info;

    public UserInfo getUser_info() {
        return user_info;
    }

    public static class UserInfo {
        private String name;
        private String head;
        private String easemob_user_name;

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getEasemob_user_name() {
            return easemob_user_name;
        }
    }
}
