/*
 * Phone-contact record with a name, two number strings and status values held as strings except
 * is_app_user, which is an int. It joins the fast-index list as a normal item but supplies no
 * index letter.
 */
package com.sellelor.currencytrade.bean;

import com.sellelor.currencytrade.function.contact.BaseFastItem;

public class ContactUser extends BaseFastItem {

    private String name;
    private String source_number;
    private String number;
    private String is_owner;
    private String carriers;
    /**
     * The only int-typed status field; its accessor is named is_app_user() rather than with a get
     * prefix.
     */
    private int is_app_user;
    private String is_friend;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource_number() {
        return source_number;
    }

    public void setSource_number(String source_number) {
        this.source_number = source_number;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }

    public String getCarriers() {
        return carriers;
    }

    public void setCarriers(String carriers) {
        this.carriers = carriers;
    }

    public int is_app_user() {
        return is_app_user;
    }

    public void setIs_app_user(int is_app_user) {
        this.is_app_user = is_app_user;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    /**
     * Returns null, so unlike Contact this item gives no index letter.
     */
    @Override
    public String getFastLetter() {
        return null;
    }

    /**
     * Reports the NORMAL_ITEM position in the Type enum, the same as Contact.
     */
    @Override
    public int getType() {
        return Type.NORMAL_ITEM.ordinal();
    }
}
