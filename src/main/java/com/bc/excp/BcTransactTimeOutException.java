/*
 * Checked exception for transaction time-outs, with an optional message passed to Exception.
 */
package com.bc.excp;

public class BcTransactTimeOutException extends Exception {
	private static final long serialVersionUID = 6203519956821622230L;

	public BcTransactTimeOutException() {
	}

	public BcTransactTimeOutException(String msg) {
		super(msg);
	}
}
