/*
 * Wraps a single string-to-string map as a message body, with no conversion of its own.
 */
package com.bc.sp.msg.info;

import java.util.Map;

/**
 * msg body info
 */
public class BodyInfo {

	private Map<String, String> msgbody;

	public Map<String, String> getMsgbody() {
		return msgbody;
	}

	public void setMsgbody(Map<String, String> msgbody) {
		this.msgbody = msgbody;
	}
	
}
