package com.bc.common.pagger;

public interface PageerDefindService {

	/***
	 * 
	 * @param paggerName 分页名称
	 * @return
	 */
	public Pageer getPagger(String paggerName);

}
