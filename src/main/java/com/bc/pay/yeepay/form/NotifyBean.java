/*
 * Carries one merchant callback notice: the JSON message text, the URL it is sent to and a count
 * of notices already sent.
 */
package com.bc.pay.yeepay.form;

/**
 * 商户回调通知
 */
public class NotifyBean {
	/**已通知次数*/
	private int notifyNum;
	private String msgJson;
	private String notifyUrl;

	public int getNotifyNum() {
		return notifyNum;
	}

	public void setNotifyNum(int notifyNum) {
		this.notifyNum = notifyNum;
	}

	public String getMsgJson() {
		return msgJson;
	}

	public void setMsgJson(String msgJson) {
		this.msgJson = msgJson;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
