/*
 * Immutable carrier of one success flag, fixed at construction and read through isSucceed.
 */
package com.sellelor.currencytrade.event;

public class SocketLoginEvent {
    boolean isSucceed;

    public SocketLoginEvent(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }

    public boolean isSucceed() {
        return isSucceed;
    }
}
