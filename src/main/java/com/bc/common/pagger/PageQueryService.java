/*
 * Runs a paged list query and its count query through PageDao and packs the results into a
 * PageListDTO. The class-level transaction is read-only; commonDelete overrides it with a writable
 * transaction for the delete statement.
 */
package com.bc.common.pagger;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 方法功能描述 : 分页查询服务
 */
@Service
@Transactional(readOnly = true)
public class PageQueryService {
	
	@Autowired
	private PageDao pageDao;

	/***
	 * 列表页面查询
	 * 
	 * @param paramMap
	 *            包含参数、当前页currentPage、每页记录数pageSize等；其中pageSize可以没有，默认值为10
	 */
	public PageListDTO queryForList(String queryName, String countQueryName, Map paramMap) {

		PageListDTO pageListVo = new PageListDTO();
		long currentPage = 1; // 当前页
		long pageSize = 10; // 每页记录数

		if (paramMap != null) {
			if (paramMap.get("currentPage") != null) {
				// Paging values arrive as strings, as PagerDefind.before stores them; a
				// non-numeric value throws NumberFormatException.
				currentPage = Long.valueOf((String) paramMap.get("currentPage"));
			}
			if (paramMap.get("pageSize") != null) {
				pageSize = Long.valueOf((String) paramMap.get("pageSize"));
			}
		}
		// 如果currentPage小于1则置为1
		if (currentPage <= 0) {
			currentPage = 1;
		}

		long totalRows = 0; // 总记录数
		long pageCount = 0; // 总页数
		long startRow = (currentPage - 1) * pageSize; // 开始记录行
		// PageDao adds startRow and endRow to paramMap here, so the count query below also sees
		// those keys.
		List list = pageDao.queryForList(queryName, paramMap, startRow, pageSize);

		// 如果countQueryName为空，则从参数中的Total_Count取得totalRows。
		if (countQueryName == null || countQueryName.trim().length() == 0) {

			// Without a count statement, the total must already be in paramMap as an Integer under
			// Total_Count.
			totalRows = ((Integer) paramMap.get("Total_Count")).intValue();// 得到total_count的值
		} else {
			totalRows = pageDao.queryForCount(countQueryName, paramMap);// 查询总记录数
		}

		// Ceiling division: 25 rows at 10 per page gives 3 pages, and 0 rows gives 0.
		pageCount = (totalRows % pageSize == 0) ? totalRows / pageSize : (totalRows / pageSize + 1);

		// 如果当前页数大于pageCount则将currentPage置为pageCount
		if (currentPage > pageCount && pageCount > 0) {
			currentPage = pageCount;
		}

		pageListVo.setPageList(list);
		pageListVo.setCurrentPage(new Long(currentPage));

		pageListVo.setPageCount(new Long(pageCount));
		pageListVo.setPageSize(new Long(pageSize));
		pageListVo.setTotalRows(new Long(totalRows));

		return pageListVo;
	}

	/**
	 * 通用的删除操作
	 * 
	 * @param queryName
	 *            删除语句位置
	 * @param paramMap
	 *            删除参数
	 * @return
	 */
	@Transactional(readOnly = false)
	public Boolean commonDelete(String queryName, Map paramMap) {
		pageDao.commonDelete(queryName, paramMap);
		return true;
	}
}
