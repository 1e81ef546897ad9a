/*
 * Row of act_goods, holding only the numeric id that ActGoodsDao reads.
 */
package com.bc.db.bean;

/**
 * act_goods
 */
public class ActGoods {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
