/*
 * Holds one offer together with its type and commodity ids, name, whole-number price, delivery
 * text, type name, offer time and state. All fields are object types that read as null until set,
 * and the accessors neither check nor convert values.
 */
package com.sellelor.currencytrade.bean.pojo;

import java.io.Serializable;
import java.util.Date;

public class OfferPageType implements Serializable{

	private static final long serialVersionUID = 4213565330287362313L;
	private Long id;//报价id
	private Long offer_type_id;//大豆ID
	private Long commodity_id;//大豆
	private String name;//大豆名称
	private Long unit_price;//大豆价格
	private String delivery;//大豆交货日期
	private String type_name;//大豆类型名称
	/**
	 * Kept as a Date and returned as the same reference, unlike OfferPageBean, whose getter
	 * multiplies a Long time by 1000. Because Date is mutable, a caller that changes the returned
	 * object changes this bean's value too.
	 */
	private Date offer_time;//报价周期
	private Integer state;//报价状态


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

	public Long getCommodity_id() {
		return commodity_id;
	}

	public void setCommodity_id(Long commodity_id) {
		this.commodity_id = commodity_id;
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

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}
}
