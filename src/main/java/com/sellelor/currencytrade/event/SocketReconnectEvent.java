/*
 * Also an empty marker; only its type carries the signal.
 */
package com.sellelor.currencytrade.event;

public class SocketReconnectEvent {// 重新连接
}
