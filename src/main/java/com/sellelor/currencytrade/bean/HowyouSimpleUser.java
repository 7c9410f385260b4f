/*
 * Read-only user summary with a head image, a name and a nested object holding a username; the
 * class has getters only.
 */
package com.sellelor.currencytrade.bean;

/**
 * 简单用户信息: 头像、昵称、环信账号
 */
public class HowyouSimpleUser {
    private String head;
    private String name;
    private EasemobUserEntity easemob_user;

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public EasemobUserEntity getEasemob_user() {
        return easemob_user;
    }

    /**
     * getEasemob_user returns null when this nested object was never set.
     */
    public static class EasemobUserEntity {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
