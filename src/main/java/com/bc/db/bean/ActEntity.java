/*
 * Row of act_entity, holding only the numeric id that ActEntityDao reads.
 */
package com.bc.db.bean;

/**
 * act_entity
 */
public class ActEntity {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
