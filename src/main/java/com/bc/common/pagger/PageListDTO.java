/*
 * Holds one page of query results plus the paging numbers needed to render navigation.
 * PageQueryService fills it through the setters. The navigation getters work out next, previous
 * and last page and the start offset from currentPage, pageCount and pageSize on each call, so
 * they reflect whatever was set last. The Long-typed setters unbox their argument, so passing null
 * throws NullPointerException.
 */
package com.bc.common.pagger;

import java.io.Serializable;
import java.util.List;

/**
 * 方法功能描述 : 列表分页结果对象
 */
public class PageListDTO implements Serializable {
	// 当前页
	private long currentPage = 1;
	// 总页数
	private long pageCount;
	// 当前页数据集合
	private List pageList;
	// 每页记录数量
	private long pageSize = 10;

	// 每页显示记录数，默认为10个记录
	private long perPageSize = 10L;

	// 总记录数
	private long totalRows;
	// 开始记录数
	private long startRecord;
	// 页面展示记录条数
	private int size;
	// 用于查询的用户登录名
	private String searchUserName;
	// 用户语言是否为简体中文
	private boolean hasZh_CN;

	// 跳转页面
	private String forward;

	public PageListDTO() {

	}

	public PageListDTO(Long totalRows) {
		this.setTotalRows(totalRows);
	}

	public PageListDTO(Long page, Long totalRows) {
		this.setCurrentPage(page);
		this.setTotalRows(totalRows);
	}

	/**
	 * perPageSize is stored apart from pageSize; getStartRecord and setStartRecord use pageSize,
	 * so this constructor leaves the start offset based on the default of 10 per page.
	 */
	public PageListDTO(Long page, Long totalRows, Long perPageSize) {
		this.setCurrentPage(page);
		this.setTotalRows(totalRows);
		this.setPerPageSize(perPageSize);
	}

	public long getPerPageSize() {
		return perPageSize;
	}

	public void setPerPageSize(long perPageSize) {
		this.perPageSize = perPageSize;
	}

	/**
	 * @return 当前页
	 */
	public Long getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * @param currentPage
	 *            当前页
	 */
	public void setCurrentPage(Long currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * @return 总页数
	 */
	public Long getPageCount() {
		return this.pageCount;
	}

	/**
	 * @param pageCount
	 *            总页数
	 */
	public void setPageCount(Long pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * @return 当前页数据
	 */
	public List getPageList() {
		return this.pageList;
	}

	/**
	 * @param pageList
	 *            当前页数据
	 */
	public void setPageList(List pageList) {
		this.pageList = pageList;
	}

	/**
	 * @return 每页数量
	 */
	public Long getPageSize() {
		return this.pageSize;
	}

	/**
	 * @param pageSize
	 *            每页数量
	 */
	public void setPageSize(Long pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return 总共数量
	 */
	public Long getTotalRows() {
		return this.totalRows;
	}

	/**
	 * @param totalRows
	 *            总共数量
	 */
	public void setTotalRows(Long totalRows) {
		this.totalRows = totalRows;
	}

	/**
	 * @return 下一页
	 */
	public Long getNextPage() {
		// Stays put at the end: with pageCount 3, currentPage 3 returns 3 and currentPage 2
		// returns 3.
		if ((this.getPageCount() - this.getCurrentPage()) > 0) {
			return (this.currentPage + 1);
		} else {
			return this.currentPage;
		}
	}

	/**
	 * @return 上一页
	 */
	public Long getPrevPage() {
		// Never goes below page 1: currentPage 1 yields 1, currentPage 4 yields 3.
		if ((this.getCurrentPage() - 1) > 0) {
			return (this.getCurrentPage() - 1);
		} else {
			return this.getCurrentPage();
		}
	}

	/**
	 * @return 起始记录
	 */
	public Long getStartRecord() {
		// Recomputed on every read as a zero-based row offset: currentPage 3 with pageSize 10
		// gives 20.
		this.startRecord = (this.currentPage - 1) * this.pageSize;
		return this.startRecord;
	}

	/**
	 * 按当前页和每页数量计算起始记录
	 */
	public void setStartRecord() {
		this.startRecord = (this.currentPage - 1) * this.pageSize;
	}

	/**
	 * @return 最后一页
	 */
	public Long getLastPage() {
		// Same value as pageCount, so a result with zero rows reports last page 0.
		return this.getPageCount();
	}

	public int getSize() {
		// Counts the stored page list rather than returning the size field.
		return this.getPageList().size();
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getSearchUserName() {
		return searchUserName;
	}

	public void setSearchUserName(String searchUserName) {
		this.searchUserName = searchUserName;
	}

	public boolean isHasZh_CN() {
		return hasZh_CN;
	}

	public void setHasZh_CN(boolean hasZh_CN) {
		this.hasZh_CN = hasZh_CN;
	}

	/**
	 * @param forward
	 *            the forward to set
	 */
	public void setForward(String forward) {
		this.forward = forward;
	}

	/**
	 * @return the forward
	 */
	public String getForward() {
		return forward;
	}
}
