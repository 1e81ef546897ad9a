/*
 * Row of bus_merchant, holding only the numeric id that BusMerchantDao reads.
 */
package com.bc.db.bean;

/**
 * bus_merchant
 */
public class BusMerchant {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
