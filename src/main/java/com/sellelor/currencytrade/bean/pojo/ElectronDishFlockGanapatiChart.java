/*
 * Holds the same contract-with-flock market data as a flat bean: quote figures, volume, turnover,
 * high and low, plus the flock's name, code and ganapati fields. Each accessor pair only stores
 * and returns its field, with no checks or conversion. Primitive fields read as 0 until set, while
 * state, is_closing and head_state are Integer and read as null until set. The low price is the
 * one place where accessor and field names differ: the accessors are spelled minimun while the
 * field is minimum_price.
 */
package com.sellelor.currencytrade.bean.pojo;

import java.io.Serializable;

public class ElectronDishFlockGanapatiChart implements Serializable{

	/**
	 * Fixed version tag for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4213565330287362313L;
	private long id;// 期货id
	private long flock_id;//圈id
	private long serial_number;//电子盘序列号，主力合约为0，每延后一年加1
	
	private String commodity_code;//商品代码
	
	private double yesterday_closing;//昨收盘
	private String commodity_name;//商品名称
	private double today_closing;//今收盘
	/**
	 * The latest price is a double and reads 0.0 before it is set, which cannot be told apart from
	 * a real zero quote.
	 */
	private double newest_price;//最新价
	private double change_priceCangeRatio;//涨跌
	
	private long turnover;//成交量
	private long turnover_money;//成交额
	/**
	 * The high price is a long and holds whole numbers only, unlike the double closing and latest
	 * prices.
	 */
	private long top_price;//最高价
	/**
	 * Bean tools that derive properties from accessor names see this as minimun_price, because
	 * getMinimun_price and setMinimun_price read and write it, while tools that map fields
	 * directly see minimum_price.
	 */
	private long minimum_price;//最低价
	
	private Integer state;//期货状态
	private long create_time;// 创建时间
	
	/**
	 * Integer, so an unknown market state can be null, and unboxing a null here into an int throws
	 * NullPointerException.
	 */
	private Integer is_closing;//市场状态
	private String flock_name;//群
	private String ganapati_name;//圈
	private Integer head_state;//群主状态
	private String electron_name;//期货名称
	private String flock_code;//帐号
	private long ganapati_id;//星云id
	private long electron_id;//期货id 标识去哪个表  0-主力 1-2年 以此类推...
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getFlock_id() {
		return flock_id;
	}
	public void setFlock_id(long flock_id) {
		this.flock_id = flock_id;
	}
	public long getSerial_number() {
		return serial_number;
	}
	public void setSerial_number(long serial_number) {
		this.serial_number = serial_number;
	}
	public String getCommodity_code() {
		return commodity_code;
	}
	public void setCommodity_code(String commodity_code) {
		this.commodity_code = commodity_code;
	}
	public double getYesterday_closing() {
		return yesterday_closing;
	}
	public void setYesterday_closing(double yesterday_closing) {
		this.yesterday_closing = yesterday_closing;
	}
	public String getCommodity_name() {
		return commodity_name;
	}
	public void setCommodity_name(String commodity_name) {
		this.commodity_name = commodity_name;
	}
	public double getToday_closing() {
		return today_closing;
	}
	public void setToday_closing(double today_closing) {
		this.today_closing = today_closing;
	}
	public double getNewest_price() {
		return newest_price;
	}
	public void setNewest_price(double newest_price) {
		this.newest_price = newest_price;
	}
	public double getChange_priceCangeRatio() {
		return change_priceCangeRatio;
	}
	public void setChange_priceCangeRatio(double change_priceCangeRatio) {
		this.change_priceCangeRatio = change_priceCangeRatio;
	}
	public long getTurnover() {
		return turnover;
	}
	public void setTurnover(long turnover) {
		this.turnover = turnover;
	}
	public long getTurnover_money() {
		return turnover_money;
	}
	public void setTurnover_money(long turnover_money) {
		this.turnover_money = turnover_money;
	}
	public long getTop_price() {
		return top_price;
	}
	public void setTop_price(long top_price) {
		this.top_price = top_price;
	}
	public long getMinimun_price() {
		return minimum_price;
	}
	/**
	 * The parameter is spelled minimun, but the value lands in minimum_price, the field that
	 * getMinimun_price returns.
	 */
	public void setMinimun_price(long minimun_price) {
		this.minimum_price = minimun_price;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public long getCreate_time() {
		return create_time;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public Integer getIs_closing() {
		return is_closing;
	}
	public void setIs_closing(Integer is_closing) {
		this.is_closing = is_closing;
	}
	public String getFlock_name() {
		return flock_name;
	}
	public void setFlock_name(String flock_name) {
		this.flock_name = flock_name;
	}
	public String getGanapati_name() {
		return ganapati_name;
	}
	public void setGanapati_name(String ganapati_name) {
		this.ganapati_name = ganapati_name;
	}
	public Integer getHead_state() {
		return head_state;
	}
	public void setHead_state(Integer head_state) {
		this.head_state = head_state;
	}
	public long getGanapati_id() {
		return ganapati_id;
	}
	public void setGanapati_id(long ganapati_id) {
		this.ganapati_id = ganapati_id;
	}
	/**
	 * Static accessor returning the serialization constant, which all instances share.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public long getElectron_id() {
		return electron_id;
	}
	public void setElectron_id(long electron_id) {
		this.electron_id = electron_id;
	}
	public String getElectron_name() {
		return electron_name;
	}
	public void setElectron_name(String electron_name) {
		this.electron_name = electron_name;
	}
	public String getFlock_code() {
		return flock_code;
	}
	public void setFlock_code(String flock_code) {
		this.flock_code = flock_code;
	}
}
