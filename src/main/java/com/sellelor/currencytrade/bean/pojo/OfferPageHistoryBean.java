/*
 * Holds one historical offer record: an id, the historical offer id, name, whole-number price,
 * delivery text, type name and offer time as a Date. Every accessor stores or returns its field
 * unchanged, and every field is an object type, so each reads as null until set.
 */
package com.sellelor.currencytrade.bean.pojo;

import java.io.Serializable;
import java.util.Date;

public class OfferPageHistoryBean implements Serializable{

	private static final long serialVersionUID = 4213565330287362313L;
	private Long id;//报价id(标识不同表)
	private Long offer_id;//报价ID(历史报价id)
	private String name;//大豆名称
	/**
	 * The price is a Long here and holds whole numbers only, whereas OfferPageBean keeps its price
	 * as a Double.
	 */
	private Long unit_price;//大豆价格
	private String delivery;//大豆交货日期
	private String type_name;//大豆类型名称
	private Date offer_time;//报价周期


	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(Long unit_price) {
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

	public Date getOffer_time() {
		return offer_time;
	}

	public void setOffer_time(Date offer_time) {
		this.offer_time = offer_time;
	}

	public Long getOffer_id() {
		return offer_id;
	}

	public void setOffer_id(Long offer_id) {
		this.offer_id = offer_id;
	}
}
