/*
 * Describes one flock: its id, owner ganapati id, numeric code, name, introduction, icon, size,
 * state, timestamps, market state, pending-approval count, exchange id and short name, plus two
 * chart page strings. It also carries chat data: an EMConversation from the Easemob chat library,
 * the time of the last message and an icon string described as unread messages. The accessors only
 * store and return values. Boxed fields read as null until set, while approval, notNull,
 * exchange_id and lastMsgTime are primitives that read as 0.
 */
package com.sellelor.currencytrade.bean.pojo;

import com.easemob.chat.EMConversation;

import java.io.Serializable;

public class FlockBean implements Serializable{

	private static final long serialVersionUID = -142699598242307659L;
	
	private Long id;// 圈ID
	private Long ganapati_id;// 圈主ID
	private Long code;// 圈号
	private String name;
	private String dayChartPage;
	private String timeChartPage;

	private String introduce;
	private String flock_icon;
	private Integer state;
	
	private String flock_size;//圈子规模，1为50人，2为100，3为200
	private Long create_time;// 创建时间
	private Long update_time;// 修改时间
	private Long is_closing;//开闭市状态
	/**
	 * A primitive int, so a bean that was never set reads 0, which this field's own rule treats as
	 * already reviewed.
	 */
	private int approval; //待审核圈, 0:已审核，其它为待审核用户数量
	/**
	 * A primitive int that defaults to 0, which reads as non-null under the rule beside it until a
	 * caller sets 1.
	 */
	private int notNull; //圈列表是否为空, 0:非null，1:为空
	private int exchange_id;
	private String short_name;
	/**
	 * A primitive long, so it reads 0 rather than null until set.
	 */
	private long lastMsgTime;
	public EMConversation geteMConversation() {
		return eMConversation;
	}

	public void seteMConversation(EMConversation eMConversation) {
		this.eMConversation = eMConversation;
	}

	/**
	 * Holds a chat conversation object from the Easemob library alongside the flock data, as a
	 * separate reference not derived from any other field here.
	 */
	private EMConversation eMConversation;

	public long getLastMsgTime() {
		return lastMsgTime;
	}

	public void setLastMsgTime(long lastMsgTime) {
		this.lastMsgTime = lastMsgTime;
	}

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getGanapati_id() {
		return ganapati_id;
	}
	public void setGanapati_id(Long ganapati_id) {
		this.ganapati_id = ganapati_id;
	}
	public Long getCode() {
		return code;
	}
	public void setCode(Long code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getFlock_icon() {
		return flock_icon;
	}
	public void setFlock_icon(String flock_icon) {
		this.flock_icon = flock_icon;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getFlock_size() {
		return flock_size;
	}
	public void setFlock_size(String flock_size) {
		this.flock_size = flock_size;
	}
	public Long getCreate_time() {
		return create_time;
	}
	public void setCreate_time(Long create_time) {
		this.create_time = create_time;
	}
	public Long getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(Long update_time) {
		this.update_time = update_time;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public Long getIs_closing() {
		return is_closing;
	}
	public void setIs_closing(Long is_closing) {
		this.is_closing = is_closing;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Declared after its accessors; getIcon and setIcon read and write this field, which is
	 * distinct from flock_icon.
	 */
	private String icon; //圈子未读消息
	
	public int getNotNull() {
		return notNull;
	}

	public void setNotNull(int notNull) {
		this.notNull = notNull;
	}

	public int getApproval() {
		return approval;
	}

	public void setApproval(int approval) {
		this.approval = approval;
	}

	public int getExchange_id() {
		return exchange_id;
	}

	public void setExchange_id(int exchange_id) {
		this.exchange_id = exchange_id;
	}
	public String getDayChartPage() {
		return dayChartPage;
	}

	public void setDayChartPage(String dayChartPage) {
		this.dayChartPage = dayChartPage;
	}
	public String getTimeChartPage() {
		return timeChartPage;
	}

	public void setTimeChartPage(String timeChartPage) {
		this.timeChartPage = timeChartPage;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}
}
