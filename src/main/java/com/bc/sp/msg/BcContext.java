/*
 * Holds the per-request trade state and keeps the current TradeMain record in step with it. The
 * setters for the result code, bean id, trade date and sequence key each copy their value into the
 * TradeMain, which getTradeMain creates on first use. Extra data goes into a string-keyed map that
 * attach fills in chained calls and attachMapToString renders as JSON.
 */
package com.bc.sp.msg;

import com.bc.db.bean.TradeMain;
import com.bc.enu.EnuRespCode;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * trade context of every request
 */
public class BcContext {
	
	/**交易结果枚举*/
	private EnuRespCode bcEnuResp;
	/**交易表键id*/
	private String bcSeq;
	/**bean id*/
	private String beanId;
	/**当前交易记录*/
	private TradeMain tradeMain;
	/**原交易记录*/
	private TradeMain oriTradeMain;
	/**交易服务器当前时间,需用此时点来填充交易表的请求字段*/
	private Date tradeDate;
	/**现场附加内容就是个map*/
	private Map<String, Object> attachMap = new HashMap<String, Object>();
	/** 监听端口 */
	private int lsn_port;
	public EnuRespCode getBcEnuResp() {
		return bcEnuResp;
	}
	
	/**
	 * Both the channel pair and the outer pair of response code and message on TradeMain get the
	 * same enum value. A null argument throws NullPointerException after the field itself is
	 * already set.
	 */
	public void setBcEnuResp(EnuRespCode bcEnuResp) {
		this.bcEnuResp = bcEnuResp;
		// 每设置结果值，就刷新报文及表内项
		this.getTradeMain().setChRespCode(bcEnuResp.getCode());
		this.getTradeMain().setChRespDesp(bcEnuResp.getMsg());
		this.getTradeMain().setRespCode(bcEnuResp.getCode());
		this.getTradeMain().setRespDesp(bcEnuResp.getMsg());
	}
	/**添加附加内容,返回自身以便链式调用*/
	public BcContext attach(String key, Object val) {
		this.getAttachMap().put(key, val);
		return this;
	}
	/**attach map formatted as a json string, empty if there is nothing attached*/
	public String attachMapToString() {
		// A null or empty map yields "" instead of the "{}" Gson would produce.
		if ( this.getAttachMap()==null || this.getAttachMap().keySet().size()<=0){
			return "";
		}
		Gson gson = new Gson();
		return gson.toJson(this.getAttachMap());
	}
	
	public Map<String, Object> getAttachMap() {
		return attachMap;
	}

	public void setAttachMap(Map<String, Object> attachMap) {
		this.attachMap = attachMap;
	}

	public String getBeanId() {
		return beanId;
	}
	public void setBeanId(String beanId) {
		this.beanId = beanId;
		this.getTradeMain().setTradeCode(beanId);
	}
	/**
	 * Because the record is created on demand, every mirroring setter works even before
	 * setTradeMain is called. A later setTradeMain replaces the record, and values copied into the
	 * earlier one are not carried over.
	 */
	public TradeMain getTradeMain() {
		if (this.tradeMain==null){
			this.tradeMain=new TradeMain();
		}
		return tradeMain;
	}
	public void setTradeMain(TradeMain tradeMain) {
		this.tradeMain = tradeMain;
	}
	public Date getTradeDate() {
		return tradeDate;
	}
	/**
	 * The same timestamp fills both the accounting date and the trade time of the record.
	 */
	public void setTradeDate(Date tradeDate) {
		this.tradeDate = tradeDate;
		this.getTradeMain().setAccDate(tradeDate);
		this.getTradeMain().setTradeTime(tradeDate);
	}

	public int getLsn_port() {
		return lsn_port;
	}

	public void setLsn_port(int lsn_port) {
		this.lsn_port = lsn_port;
	}

	public TradeMain getOriTradeMain() {
		return oriTradeMain;
	}

	public void setOriTradeMain(TradeMain oriTradeMain) {
		this.oriTradeMain = oriTradeMain;
	}

	public String getBcSeq() {
		return bcSeq;
	}

	public void setBcSeq(String bcSeq) {
		this.bcSeq = bcSeq;
		this.getTradeMain().setBcSeq(bcSeq);
	}
	
	/**
	 * Only the listen port is exported, as a string; an unset port gives "0".
	 */
	public Map<String, String> getChannelMap(){
		Map<String, String> retMap = new HashMap<String, String>();
		retMap.put("lsn_port", String.valueOf(this.lsn_port));
		return retMap;
	}
}
