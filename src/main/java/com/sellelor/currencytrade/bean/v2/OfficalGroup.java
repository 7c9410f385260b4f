/*
 * Read-only group record: a long id, names and two icon strings, a code, and the int fields
 * exchange_id, is_joined, join_confirm and index_group. The flags are ints, not booleans.
 */
package com.sellelor.currencytrade.bean.v2;

/**
 * 官方群/热门群 (chatGroups); code 为环信群组 id
 */
public class OfficalGroup {
    private long id;
    private String name;
    private String short_name;
    private String icon;
    private String icon2;
    private String code;
    private int exchange_id;
    /**
     * Both int flags read 0 when their key is missing, which looks the same as an explicit 0.
     */
    private int is_joined;
    private int join_confirm;
    /**
     * 分组 1/2/3
     */
    private int index_group;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getCode() {
        return code;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    public int getIs_joined() {
        return is_joined;
    }

    public int getJoin_confirm() {
        return join_confirm;
    }

    public int getIndex_group() {
        return index_group;
    }
}
