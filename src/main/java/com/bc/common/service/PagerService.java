/*
 * Registers the trade payment page keys in the shared pagerMap when the class loads, so
 * PagerService instances can resolve them in run and commonDelete.
 */
package com.bc.common.service;

import com.bc.common.pagger.PagerDefind;
import com.bc.db.dao.TradePayDao;

import javax.servlet.http.HttpServletRequest;

public class PagerService extends PagerDefind {

	static {
		pagerMap.put("tradePayList", new String[] { TradePayDao.class.getName() + ".queryForList", TradePayDao.class.getName() + ".queryForCount", null });
		// commonDelete runs the third slot
		pagerMap.put("tradePayDelete", new String[] { null, null, TradePayDao.class.getName() + ".delete" });
	}

	public PagerService(String pageKey, HttpServletRequest request) {
		super(pageKey, request);
	}

}
