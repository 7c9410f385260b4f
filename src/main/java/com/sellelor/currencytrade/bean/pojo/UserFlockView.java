/*
 * Joins a user's membership in a flock with details from both sides. It covers the flock's name,
 * introduction, icon, size and code, and the user's name, mobile number, head image and its
 * verification state. It also holds the matching fields for the ganapati described as the flock's
 * owner. A state, creation and update times as Date, and the ganapati id complete the view. Every
 * field is an object type that stays null until set, and the accessors only store and return
 * values.
 */
package com.sellelor.currencytrade.bean.pojo;

import java.io.Serializable;
import java.util.Date;

public class UserFlockView implements Serializable{

	private static final long serialVersionUID = 4213565330287362313L;
	private Long id;//id
	/**
	 * A boxed Long, so a view built without a user reads null here rather than 0.
	 */
	private Long user_id;//用户id。
	private Long flock_id;//圈id
	private String flock_name;//圈名称
	private String introduce;//圈介绍
	private String flock_icon;//圈图像
	private String flock_size;//圈大小
	private Long flock_code;//圈帐号
	private String user_name;//用户名称
	private String ganapati_name;//圈主名称
	/**
	 * Mobile numbers are held as Long, so any leading zero or plus sign in a number is lost when
	 * it is stored here.
	 */
	private Long user_mobile;//用户手机
	private String user_head;//用户头像
	/**
	 * Integer, so an unknown verification state can stay null, and unboxing it while it is null
	 * throws NullPointerException.
	 */
	private Integer user_head_state;//头像认证状态
	private Long ganapati_mobile;//圈主手机
	private String ganapati_head;//圈主头像
	private Integer ganapati_head_state;//圈主头像认证状态	
	private Integer state;//用户圈信息
	/**
	 * Date is mutable and the getter returns the stored reference, so a caller that changes the
	 * returned Date also changes this bean.
	 */
	private Date create_time;//创建时间
	private Date update_time;//更新时间
	private Long ganapati_id;//星云id
	


	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUser_id() {
		return user_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}

	public Long getFlock_id() {
		return flock_id;
	}

	public void setFlock_id(Long flock_id) {
		this.flock_id = flock_id;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Long getGanapati_id() {
		return ganapati_id;
	}

	public void setGanapati_id(Long ganapati_id) {
		this.ganapati_id = ganapati_id;
	}

	public String getFlock_name() {
		return flock_name;
	}

	public void setFlock_name(String flock_name) {
		this.flock_name = flock_name;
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

	public String getFlock_size() {
		return flock_size;
	}

	public void setFlock_size(String flock_size) {
		this.flock_size = flock_size;
	}

	public Long getFlock_code() {
		return flock_code;
	}

	public void setFlock_code(Long flock_code) {
		this.flock_code = flock_code;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getGanapati_name() {
		return ganapati_name;
	}

	public void setGanapati_name(String ganapati_name) {
		this.ganapati_name = ganapati_name;
	}

	public Long getUser_mobile() {
		return user_mobile;
	}

	public void setUser_mobile(Long user_mobile) {
		this.user_mobile = user_mobile;
	}

	public String getUser_head() {
		return user_head;
	}

	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}

	public Integer getUser_head_state() {
		return user_head_state;
	}

	public void setUser_head_state(Integer user_head_state) {
		this.user_head_state = user_head_state;
	}

	public Long getGanapati_mobile() {
		return ganapati_mobile;
	}

	public void setGanapati_mobile(Long ganapati_mobile) {
		this.ganapati_mobile = ganapati_mobile;
	}

	public String getGanapati_head() {
		return ganapati_head;
	}

	public void setGanapati_head(String ganapati_head) {
		this.ganapati_head = ganapati_head;
	}

	public Integer getGanapati_head_state() {
		return ganapati_head_state;
	}

	public void setGanapati_head_state(Integer ganapati_head_state) {
		this.ganapati_head_state = ganapati_head_state;
	}

	public Date getCreate_time() {
		return create_time;
	}

	/**
	 * Stores the caller's Date reference itself, so later changes the caller makes to that object
	 * show up here.
	 */
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}

	public Date getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(Date update_time) {
		this.update_time = update_time;
	}
}
