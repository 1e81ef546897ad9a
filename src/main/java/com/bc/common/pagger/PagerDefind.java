/*
 * Turns an HTTP request into a parameter map and runs a paged query or a delete, looked up by
 * pageKey in the static pagerMap. It then copies every parameter back onto the request as
 * attributes. pagerMap is shared by all instances and is filled by subclasses such as
 * PagerService; each entry is a three-slot String array.
 */
package com.bc.common.pagger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class PagerDefind {

	// 跳转配置
	public static Map<String, Object> pagerMap = new HashMap<String, Object>();
	// servlet
	HttpServletRequest request = null;
	// 参数map
	public Map<String, Object> paramMap = null;
	// 取得的链接Key
	private String pageKey;

	public PagerDefind(String pageKey, HttpServletRequest request) {
		this.pageKey = pageKey;
		this.request = request;
		this.paramMap = new HashMap<String, Object>();
	}
	

	public void before() {
		// 1、参数Map
		Set<String> set = request.getParameterMap().keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			String[] value = request.getParameterValues(key);
			// Single values become trimmed strings; repeated parameters keep the raw String array.
			if (value.length == 1) {
				// 判断值
				if ("ids".equals(key)) {
					List<Long> list=new ArrayList<Long>();
					// For example, ids=3,7 becomes the list [3, 7]; a non-numeric piece throws
					// NumberFormatException.
					String[] ids = value[0].split(",");
					for (String s:ids) {
						list.add(new Long(s));
					}
					paramMap.put(key, list);
				} else{
					paramMap.put(key, value[0].trim());
				}
			} else {
				paramMap.put(key, value);
			}
		}
	}

	/**
	 * 运行之后
	 */
	public void after() {
		Set<String> set = paramMap.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Includes keys added during the query, such as startRow and endRow from PageDao.
			request.setAttribute(key, paramMap.get(key));
		}
	}


	/**
	 * 运行操作实行
	 */
	public PageListDTO run(PageQueryService pageQueryService) {
		this.before();
		// 取得参数名
		String[] pagerDef = (String[]) pagerMap.get(pageKey);
		// Slot 0 is the list statement, slot 1 the count statement and slot 2 the forward page.
		PageListDTO dto = pageQueryService.queryForList(pagerDef[0], pagerDef[1], this.paramMap);
		dto.setForward(pagerDef[2]);
		this.after();
		return dto;
	}

	//删除时使用参数
	public boolean commonDelete(PageQueryService pageQueryService) {
		this.before();
		// 取得参数名
		String[] pagerDef = (String[]) pagerMap.get(pageKey);
		pageQueryService.commonDelete(pagerDef[2], paramMap);
		this.after();
		return true;
	}
}
