package com.bc.common.pagger;

public class Pageer {
	// 分页定义名称
	String paggerName;
	// 分页查询
	String queryForList;
	// 记录数查询
	String queryForCount;
	// 页面名称
	String forwardName;

	public Pageer(String paggerName, String queryForList, String queryForCount, String forwardName) {
		this.paggerName = paggerName;
		this.queryForList = queryForList;
		this.queryForCount = queryForCount;
		this.forwardName = forwardName;
	}

	public Pageer() {

	}

	/**
	 * @return the paggerName
	 */
	public String getPaggerName() {
		return paggerName;
	}

	/**
	 * @param paggerName
	 *            the paggerName to set
	 */
	public void setPaggerName(String paggerName) {
		this.paggerName = paggerName;
	}

	/**
	 * @return the queryForList
	 */
	public String getQueryForList() {
		return queryForList;
	}

	/**
	 * @param queryForList
	 *            the queryForList to set
	 */
	public void setQueryForList(String queryForList) {
		this.queryForList = queryForList;
	}

	/**
	 * @return the queryForCount
	 */
	public String getQueryForCount() {
		return queryForCount;
	}

	/**
	 * @param queryForCount
	 *            the queryForCount to set
	 */
	public void setQueryForCount(String queryForCount) {
		this.queryForCount = queryForCount;
	}

	/**
	 * @return the forwardName
	 */
	public String getForwardName() {
		return forwardName;
	}

	/**
	 * @param forwardName
	 *            the forwardName to set
	 */
	public void setForwardName(String forwardName) {
		this.forwardName = forwardName;
	}
}
