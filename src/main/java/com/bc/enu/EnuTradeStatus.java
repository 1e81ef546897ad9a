/*
 * Status strings stored in trade_main.status; getValue gives the exact text written to the column.
 */
package com.bc.enu;

/**
 * trade_main.status
 */
public enum EnuTradeStatus {
	SUCCESS("SUCCESS"),
	FAILURE("FAILURE");

	private String value;

	private EnuTradeStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
