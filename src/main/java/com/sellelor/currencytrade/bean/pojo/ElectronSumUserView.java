/*
 * Summarises one flock for display: its name, a user count, the owning ganapati's id, name and
 * head image, and the open or closed market state. All fields are boxed Long or String, so each
 * reads as null until set, and the accessors pass values through unchanged.
 */
package com.sellelor.currencytrade.bean.pojo;

import java.io.Serializable;

public class ElectronSumUserView implements Serializable{

	private static final long serialVersionUID = 4213565330287362313L;
	private Long id;//圈id
	private String flock_name;//圈名称
	/**
	 * A boxed Long, so it stays null rather than 0 when no count has been set.
	 */
	private Long sumUser;//期货人数
	private Long ganapati_id;//圈主id
	private String ganapati_name;//圈主名称
	private String ganapati_head;//圈主头像
	private Long is_closing;//开闭市状态
	/**
	 * Kept separate from id even though both are described as the flock id, so setting one does
	 * not update the other.
	 */
	private Long flock_id;//圈id


	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFlock_name() {
		return flock_name;
	}

	public void setFlock_name(String flock_name) {
		this.flock_name = flock_name;
	}

	public Long getSumUser() {
		return sumUser;
	}

	public void setSumUser(Long sumUser) {
		this.sumUser = sumUser;
	}

	public Long getGanapati_id() {
		return ganapati_id;
	}

	public void setGanapati_id(Long ganapati_id) {
		this.ganapati_id = ganapati_id;
	}

	public String getGanapati_name() {
		return ganapati_name;
	}

	public void setGanapati_name(String ganapati_name) {
		this.ganapati_name = ganapati_name;
	}

	public String getGanapati_head() {
		return ganapati_head;
	}

	public void setGanapati_head(String ganapati_head) {
		this.ganapati_head = ganapati_head;
	}

	public Long getIs_closing() {
		return is_closing;
	}

	public void setIs_closing(Long is_closing) {
		this.is_closing = is_closing;
	}

	public Long getFlock_id() {
		return flock_id;
	}

	public void setFlock_id(Long flock_id) {
		this.flock_id = flock_id;
	}
}
