/*
 * Adds a group id to a chat message mapped to the t_multi_msg table. The full constructor passes
 * every other argument to the ImChatMessage constructor in the same order, then sets groupId.
 */
package com.sellelor.currencytrade.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 小群组消息  "t_multi_msg"
 *
 */
@Table(name = "t_multi_msg")
public class ImMultiChatMessage extends ImChatMessage {
	/**
	 * Fixed, so Java serialization keeps the same identifier when fields change.
	 */
	private static final long serialVersionUID = -7187510272790672099L;
	/**多人聊天对应的关联*/
	@Expose
    @SerializedName(value = "groupId")
	@Column(name = "group_id")
	private long groupId;

    public ImMultiChatMessage(long groupId, int msgType, String content, String createTime, int isNew, Long msgId,
				  long toId, long fromId, String fromName, String fromHead, int contentType, int sendType) {
        super(msgType, content, createTime, isNew, msgId, toId, fromId, fromName, fromHead, contentType, sendType);
        this.groupId = groupId;
    }

		/**
		 * Leaves groupId at 0 until setGroupId runs.
		 */
		public ImMultiChatMessage() {
        super();
    }

    public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	

}
