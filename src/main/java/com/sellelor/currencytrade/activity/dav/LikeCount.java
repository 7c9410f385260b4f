/*
 * Carries the like total that the like and unlike requests return, used to update one list row.
 */
package com.sellelor.currencytrade.activity.dav;

public class LikeCount {

    private int like_quantity;

    public void setLike_quantity(int like_quantity) {
        this.like_quantity = like_quantity;
    }

    public int getLike_quantity() {
        return like_quantity;
    }
}
