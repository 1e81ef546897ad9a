/*
 * Row of trade_main, the trade journal. TradeMainDao.insert writes it whole, binding each of these
 * fifteen properties to the column of the matching snake_case name. ChannelService sets status on
 * the TradeMain held by BcContext and then inserts it. Several fields come in ch-prefixed and
 * unprefixed pairs, such as chRespCode and respCode or chTradeTime and tradeTime, and each field
 * of a pair goes to its own column.
 */
package com.bc.db.bean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * trade_main 交易流水
 */
public class TradeMain {

	/**
	 * Text key of the row, listed first among the inserted columns.
	 */
	private String bcSeq;
	private String tradeCode;
	/**
	 * Holds an EnuTradeStatus value string; ChannelService writes SUCCESS here before inserting.
	 */
	private String status;
	/**
	 * BigDecimal keeps the decimal amount exact on its way to pay_amt.
	 */
	private BigDecimal payAmt;
	private String chCode;
	private String chBcCode;
	private String chSeq;
	private Date chTradeTime;
	private String chTradeAccount;
	private String chRespCode;
	private String chRespDesp;
	private String respCode;
	private String respDesp;
	/**
	 * Both accDate and tradeTime are full Date values; nothing here cuts accDate down to a day.
	 */
	private Date accDate;
	private Date tradeTime;

	public String getBcSeq() {
		return bcSeq;
	}

	public void setBcSeq(String bcSeq) {
		this.bcSeq = bcSeq;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getPayAmt() {
		return payAmt;
	}

	public void setPayAmt(BigDecimal payAmt) {
		this.payAmt = payAmt;
	}

	public String getChCode() {
		return chCode;
	}

	public void setChCode(String chCode) {
		this.chCode = chCode;
	}

	public String getChBcCode() {
		return chBcCode;
	}

	public void setChBcCode(String chBcCode) {
		this.chBcCode = chBcCode;
	}

	public String getChSeq() {
		return chSeq;
	}

	public void setChSeq(String chSeq) {
		this.chSeq = chSeq;
	}

	public Date getChTradeTime() {
		return chTradeTime;
	}

	public void setChTradeTime(Date chTradeTime) {
		this.chTradeTime = chTradeTime;
	}

	public String getChTradeAccount() {
		return chTradeAccount;
	}

	public void setChTradeAccount(String chTradeAccount) {
		this.chTradeAccount = chTradeAccount;
	}

	public String getChRespCode() {
		return chRespCode;
	}

	public void setChRespCode(String chRespCode) {
		this.chRespCode = chRespCode;
	}

	public String getChRespDesp() {
		return chRespDesp;
	}

	public void setChRespDesp(String chRespDesp) {
		this.chRespDesp = chRespDesp;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesp() {
		return respDesp;
	}

	public void setRespDesp(String respDesp) {
		this.respDesp = respDesp;
	}

	public Date getAccDate() {
		return accDate;
	}

	public void setAccDate(Date accDate) {
		this.accDate = accDate;
	}

	public Date getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(Date tradeTime) {
		this.tradeTime = tradeTime;
	}
}
