/*
 * Serializable, read-only group record: a numeric id, a name, a string code and an icon.
 */
package com.sellelor.currencytrade.bean.v2;

import java.io.Serializable;

/**
 * 群组 (chatGroups); code 为环信群组 id
 */
public class CreateGroupResult implements Serializable {
    /**
     * int: SelectFriendListActivity 以 getIntExtra("groupId") 读取
     */
    private int id;
    private String name;
    private String code;
    private String icon;

    /**
     * If this value is put into a Bundle as a long extra, a getIntExtra read returns its default
     * instead.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }
}
