/*
 * Exposes three HTTP endpoints under /pagger. Each one builds a new PagerService from the path key
 * and the servlet request, then hands it the injected PageQueryService. list renders the view
 * named by the result, list4Ajax returns the same result as a JSON map, and commonDelete returns a
 * boolean under "mark". Because a new PagerService is made per call, requests share only the
 * injected query service.
 */
package com.bc.common.web;

import com.bc.common.pagger.PageListDTO;
import com.bc.common.pagger.PageQueryService;
import com.bc.common.service.PagerService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/pagger")
public class PageerController {

	@Autowired
	private PageQueryService pageQueryService;


	/**
	 * 普通页面上的查询
	 * 
	 * @param pageKey
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/list/{pageKey}")
	public ModelAndView list(@PathVariable("pageKey") final String pageKey, HttpServletRequest request) throws Exception {
		PageListDTO pageListVO = new PagerService(pageKey, request).run(pageQueryService);
		// The view name comes from the returned DTO, so the page key decides which template
		// renders the list.
		return new ModelAndView(pageListVO.getForward()).addObject("pageListDTO", pageListVO);
	}

	/**
	 * 用于ajax的页面数据获取，返回MAP，JSON格式
	 * 
	 * @param pageKey
	 * @param request
	 * @return {pageListVO:PageListDTO obj}
	 * @throws Exception
	 */
	@RequestMapping("/list4Ajax/{pageKey}")
	@ResponseBody
	public Map<String, Object> list4Ajax(@PathVariable("pageKey") final String pageKey, HttpServletRequest request) throws Exception {

		// Both overrides only call super, so this currently behaves exactly like the plain
		// PagerService used in list.
		PageListDTO pageListVO = new PagerService(pageKey, request) {

			// 匿名内部类，用于拓展回调接口

			@Override
			public void before() {
				super.before();
			}

			@Override
			public void after() {
				super.after();
			}
		}.run(pageQueryService);
		Map<String, Object> retMap = new HashMap<String, Object>();
		// JSON clients read the result under the key "pageListVO".
		retMap.put("pageListVO", pageListVO);
		return retMap;
	}

	/**
	 * 用于ajax的公共删除删除
	 * 
	 * @param pageKey
	 * @param request
	 * @return mark true false
	 * @throws Exception
	 */
	@RequestMapping("/list4Ajax/delete/{pageKey}")
	@ResponseBody
	public Map<String, Object> commonDelete(@PathVariable("pageKey") final String pageKey, HttpServletRequest request) throws Exception {
		boolean mark = new PagerService(pageKey, request).commonDelete(pageQueryService);
		Map<String, Object> retMap = new HashMap<String, Object>();
		// Clients read the delete outcome from "mark", true or false as returned by the service.
		retMap.put("mark", mark);
		return retMap;
	}

}
