/*
 * Serializable base class that gives subclasses an xUtils id column marked isId.
 */
package com.sellelor.currencytrade.db;

import org.xutils.db.annotation.Column;

import java.io.Serializable;

/**
 * xUtils 实体基类: 自增主键 id
 */
public class ImIdEntity implements Serializable {

	@Column(name = "id", isId = true)
	private long id;

	public ImIdEntity() {}
}
