/*
 * Carries one offer as shown on a page: ids for the offer and its type, the name, a numeric and a
 * display price, delivery text, type name and id, state and offer time. Every accessor passes its
 * value through unchanged except the offer time getter, which scales its value by 1000.
 */
package com.sellelor.currencytrade.bean.pojo;

import java.io.Serializable;

public class OfferPageBean implements Serializable{

	private static final long serialVersionUID = 4213565330287362313L;
	private Long id;//报价id
	/**
	 * A primitive int, separate from the boxed Long id, so it reads 0 rather than null until set.
	 */
	private int offer_id;//报价ID
	private Long offer_type_id;//大豆ID
	private String name;//大豆名称
	private Double unit_price;//大豆价格
	private String unit_price_human;//大豆价格
	private String delivery;//大豆交货日期
	private String type_name;//大豆类型名称
	private Long offer_time;//报价周期
	private Integer state;//报价状态
	private int type_id;//大豆类型Id


	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOffer_type_id() {
		return offer_type_id;
	}

	public void setOffer_type_id(Long offer_type_id) {
		this.offer_type_id = offer_type_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(Double unit_price) {
		this.unit_price = unit_price;
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	// stored in seconds, returned in milliseconds
	public Long getOffer_time() {
		// A null time stays null instead of unboxing and throwing; otherwise 1500000000 becomes
		// 1500000000000. Values above Long.MAX_VALUE / 1000 overflow silently in the
		// multiplication.
		return offer_time == null ? null : offer_time*1000L;
	}

	/**
	 * Stores the value unscaled, so passing a getOffer_time result back in here scales it by 1000
	 * a second time.
	 */
	public void setOffer_time(Long offer_time) {
		this.offer_time = offer_time;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setOffer_id(int offer_id) {
		this.offer_id = offer_id;
	}

	public int getOffer_id() {
		return offer_id;
	}

	public void setUnit_price_human(String unit_price_human) {
		this.unit_price_human = unit_price_human;
	}

	public String getUnit_price_human() {
		return unit_price_human;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getType_id() {
		return type_id;
	}
}
