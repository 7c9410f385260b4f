/*
 * Carries no fields, so receivers react to its type alone.
 */
package com.sellelor.currencytrade.event;

public class SocketNoticeEvent {//有新消息
}
