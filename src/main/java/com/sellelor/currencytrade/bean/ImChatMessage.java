/*
 * Chat message entity that extends ImBaseMessage with sender, recipient and content-type fields.
 * Gson reads the fields through @Expose and @SerializedName, and the xUtils database reads them
 * through @Column; on each field that has both, the JSON key and the column name are the same.
 * sendType has a column but no @Expose.
 */
package com.sellelor.currencytrade.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;

/**
 * 聊天消息 (单聊/群聊共用的字段)
 */
public class ImChatMessage extends ImBaseMessage {

	/**
	 * msgId is a boxed Long, so it can stay null, while the primitive ids default to 0.
	 */
	@Expose
	@SerializedName(value = "msg_id")
	@Column(name = "msg_id")
	private Long msgId;

	@Expose
	@SerializedName(value = "to_id")
	@Column(name = "to_id")
	private long toId;

	@Expose
	@SerializedName(value = "from_id")
	@Column(name = "from_id")
	private long fromId;

	@Expose
	@SerializedName(value = "from_name")
	@Column(name = "from_name")
	private String fromName;

	@Expose
	@SerializedName(value = "from_head")
	@Column(name = "from_head")
	private String fromHead;

	/**内容类型*/
	@Expose
	@SerializedName(value = "content_type")
	@Column(name = "content_type")
	private int contentType;

	/**发送状态*/
	@Column(name = "send_type")
	private int sendType;

	/**
	 * The first four arguments go to ImBaseMessage and the rest to this class's fields in
	 * declaration order.
	 */
	public ImChatMessage(int msgType, String content, String createTime, int isNew, Long msgId,
			long toId, long fromId, String fromName, String fromHead, int contentType, int sendType) {
		super(msgType, content, createTime, isNew);
		this.msgId = msgId;
		this.toId = toId;
		this.fromId = fromId;
		this.fromName = fromName;
		this.fromHead = fromHead;
		this.contentType = contentType;
		this.sendType = sendType;
	}

	/**
	 * Leaves every field of this class at its default value.
	 */
	public ImChatMessage() {
		super();
	}
}
