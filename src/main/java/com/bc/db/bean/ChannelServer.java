/*
 * Row of channel_server, a trade service under one channel branch. ChannelService takes the first
 * row whose branchId equals the located branch's id and whose tradeCode equals the request's
 * trade_code. It then stores that row's beanId on the context.
 */
package com.bc.db.bean;

/**
 * channel_server 渠道下的交易服务
 */
public class ChannelServer {

	private long id;
	private long branchId;
	private String tradeCode;
	private String beanId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getBranchId() {
		return branchId;
	}

	public void setBranchId(long branchId) {
		this.branchId = branchId;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}
}
