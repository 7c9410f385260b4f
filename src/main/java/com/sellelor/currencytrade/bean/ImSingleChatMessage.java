/*
 * Maps a single chat message to the t_single_msg table and adds no fields. Both constructors only
 * forward to ImChatMessage, and the full one passes its eleven arguments in the same order.
 */
package com.sellelor.currencytrade.bean;

import org.xutils.db.annotation.Table;

/**
 * 单聊消息表  "t_single_msg"
 *
 */
@Table(name = "t_single_msg")
public class ImSingleChatMessage extends ImChatMessage{
	private static final long serialVersionUID = 2250434396830477473L;

	public ImSingleChatMessage(int msgType, String content, String createTime, int isNew, Long msgId,
					   long toId, long fromId, String fromName, String fromHead, int contentType, int sendType) {
        super(msgType, content, createTime, isNew, msgId, toId, fromId, fromName, fromHead, contentType, sendType);
    }
	
	public ImSingleChatMessage() {
        super();
    }
}
