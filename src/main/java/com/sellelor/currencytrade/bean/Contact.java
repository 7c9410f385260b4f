/*
 * Contact entry for a letter-indexed list. setName stores the name trimmed to 10 characters and
 * derives from the name's pinyin initials both an index letter and a sort key. Names whose first
 * initial is A–Z index under that letter. Anything else, including a failure, indexes under '#'
 * with a key prefixed by OTHER. getFastLetter exposes the index letter to the BaseFastItem
 * contract.
 */
package com.sellelor.currencytrade.bean;

import android.text.TextUtils;

import com.sellelor.currencytrade.function.contact.BaseFastItem;
import com.sellelor.currencytrade.util.sort.PinyinUtil;
import com.zaltatra.commonlib.utils.StringUtil;

import java.io.Serializable;

public class Contact extends BaseFastItem implements Serializable {
    private long uid;
    private String name;
    private String phone;
    // 显示的数据
    private String sortLetter;
    // 排序用的
    private String sortStr = "";

    /**
     * A long run of 'z' before '#'. Prefixed to fallback keys, it makes them come after any key
     * whose first character is below 'z' under plain string comparison.
     */
    private final static String OTHER = "zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz#";

    public Contact() {
    }

    public Contact(long uid, String name, String phone) {
        this.uid = uid;
        // phone is assigned before setName, so the sort key built there includes it.
        this.phone = phone;
        this.setName(name);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Truncation affects only the stored name; the sort key below is computed from the full
        // name argument.
        if(!StringUtil.isEmpty(name) && name.length()>10){
            this.name = name.substring(0,10);
        }
        try {
            sortStr = PinyinUtil.getContactPinYinHeadChar(name);
            if (TextUtils.isEmpty(sortStr)) {
                sortStr = OTHER + name + phone;
                setSortLetter("#");
            }else{
                // Only the first initial decides the index letter, e.g. initials "ZS" with phone
                // "123" give letter "Z" and key "ZS123".
                String sortString = sortStr.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortStr = sortStr + phone;
                    setSortLetter(sortString);
                } else {
                    sortStr = OTHER + name + phone;
                    setSortLetter("#");
                }
            }
        } catch (Exception e) {
            sortStr = OTHER + name + phone;
            setSortLetter("#");
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter.toUpperCase();
    }

    public String getSortStr() {
        return sortStr;
    }

    public void setSortStr(String sortStr) {
        this.sortStr = sortStr;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", sortLetter='" + sortLetter + '\'' +
                '}';
    }

    @Override
    public String getFastLetter() {
        return getSortLetter();
    }

    @Override
    public int getType() {
        return Type.NORMAL_ITEM.ordinal();
    }
}
