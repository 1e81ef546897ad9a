/*
 * Row of bus_goods, holding only the numeric id that BusGoodsDao reads.
 */
package com.bc.db.bean;

/**
 * bus_goods
 */
public class BusGoods {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
