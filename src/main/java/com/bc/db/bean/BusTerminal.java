/*
 * Row of bus_terminal, holding only the numeric id that BusTerminalDao reads.
 */
package com.bc.db.bean;

/**
 * bus_terminal
 */
public class BusTerminal {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
