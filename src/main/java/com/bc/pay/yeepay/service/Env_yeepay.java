/*
 * Configuration bean holding the HTTP time-out, in milliseconds, for callback notices.
 */
package com.bc.pay.yeepay.service;

/**
 * 回调通知配置
 */
public class Env_yeepay {
	/**http 超时(毫秒)*/
	private int timeout;

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
