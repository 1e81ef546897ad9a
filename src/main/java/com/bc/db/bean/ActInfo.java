/*
 * Row of act_info, holding only the numeric id that ActInfoDao reads.
 */
package com.bc.db.bean;

/**
 * act_info
 */
public class ActInfo {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
