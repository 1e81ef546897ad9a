/*
 * Row of sys_errcode, pairing an error code with its message text as SysErrcodeDao reads them.
 */
package com.bc.db.bean;

/**
 * sys_errcode 错误码
 */
public class SysErrcode {

	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
