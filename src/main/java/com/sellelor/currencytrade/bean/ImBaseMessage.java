package com.sellelor.currencytrade.bean;

import com.sellelor.currencytrade.db.ImIdEntity;
import com.zaltatra.commonlib.utils.time.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;

/**
 * 聊天消息基类
 *
 */
public class ImBaseMessage extends ImIdEntity implements Comparable<ImBaseMessage>{
	/**消息类型*/
	@Expose
	@SerializedName(value = "msg_type")
	@Column(name = "msg_type")
	private int msgType;

	/**0:已读 1:未读*/
	@Column(name = "is_new")
	private int isNew;

	/**文本内容*/
	@Expose
	@SerializedName(value = "content")
	@Column(name = "content")
	private String content;

	/**
	 * Stored as text; compareTo parses it with DateUtil.yymmddhhmmss on every comparison.
	 */
	@Expose
	@SerializedName(value = "create_time")
	@Column(name = "create_time")
	private String createTime;


	public ImBaseMessage(int msgType, String content, String createTime, int isNew) {
		super();
		this.msgType = msgType;
		this.content = content;
		this.createTime = createTime;
		this.isNew = isNew;
	}



	public ImBaseMessage() {}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}


	/**
	 * Returns the int flag (0 read, 1 unread), not a boolean, despite the is-prefix.
	 */
	public int isNew() {
		return isNew;
	}

	public void setNew(int isNew) {
		this.isNew = isNew;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	/**
	 * Sorts newest first: a later other time gives 1. Equal times give 0, and a parse
	 * failure gives 0 after printing the trace, so the ordering is not a consistent total order.
	 */
	@Override
	public int compareTo(ImBaseMessage another) {
		int result = 0;
		try {
			long selfTime = DateUtil.yymmddhhmmss.parse(createTime).getTime();
			long otherTime = DateUtil.yymmddhhmmss.parse(another.getCreateTime()).getTime();
			// Compares with Long.compare instead of returning the difference, so a large gap
			// cannot overflow the int result.
			result = Long.compare(otherTime, selfTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
