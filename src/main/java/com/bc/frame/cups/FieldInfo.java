package com.bc.frame.cups;

public class FieldInfo {

	// FLD0消息类型
	private String message_type;

	// FLD1位图
	private byte[] bit_map;
	// Primary Account Number
	private String primary_account_number;
}
