/*
 * Holds a single integer count, exposed through one getter and one setter.
 */
package com.sellelor.currencytrade.activity.dav;

public class SickCount {
    private int sick_quantity;

    public int getSick_quantity() {
        return sick_quantity;
    }

    public void setSick_quantity(int sick_quantity) {
        this.sick_quantity = sick_quantity;
    }
}
