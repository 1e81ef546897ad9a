package com.bc.excp;

import com.bc.enu.EnuRespCode;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * business failure, the message is the response code
 */
public class BusinessException extends Exception {
	private static final long serialVersionUID = -3578520618745296163L;

	/**现场附加内容*/
	private Map<String, Object> attachMap = new HashMap<String, Object>();

	public BusinessException(EnuRespCode respCode) {
		super(respCode.getCode());
	}

	/**添加附加内容,返回自身以便链式调用*/
	public BusinessException attach(String key, Object val) {
		this.attachMap.put(key, val);
		return this;
	}

	/**attach map formatted as a json string, empty if there is nothing attached*/
	public String attachMapToString() {
		if (this.attachMap.isEmpty()) {
			return "";
		}
		return new Gson().toJson(this.attachMap);
	}
}
