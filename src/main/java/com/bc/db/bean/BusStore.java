/*
 * Row of bus_store, holding only the numeric id that BusStoreDao reads.
 */
package com.bc.db.bean;

/**
 * bus_store
 */
public class BusStore {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
