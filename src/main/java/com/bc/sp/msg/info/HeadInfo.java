/*
 * Carries the message head: action and trade codes, sender, the merchant, store and terminal ids,
 * and the request number and time. It also carries the response code, comment and time. toMap and
 * toInfo convert it to and from a flat map using the field names as keys, with dates as text in
 * one fixed pattern.
 */
package com.bc.sp.msg.info;

import com.bc.common.utils.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * msg basic info 
 * the head propery accord 
 * to the foundation of sp server
 */
public class HeadInfo {

	/**
	 * Shared by toMap and toInfo, so dates written by one are parsed by the other. Being second
	 * precision, milliseconds are lost on a round trip.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	// ACT TRADE
	private String act_code;
	private String trade_code;
	private String trade_account;
	// CHANNEL
	private String msg_sender;
	// TREE
	private String merchant_id;
	/**
	 * Together with merchant_id these ids choose the business entity in BcMsg: terminal first,
	 * then store, then merchant.
	 */
	private String store_id;
	private String terminal_id;
	private String req_no;
	/** 请求时间 */
	private Date post_time;
	// RESPONSE
	private String resp_code;
	/**
	 * Paired with resp_code; BcMsg.success and RespDict.successHead fill both from
	 * EnuRespCode.SUCCESS.
	 */
	private String resp_comment;
	private Date resp_time;
	
	public Map<String, Object> toMap(){
		Map<String,Object> retMap = new HashMap<String,Object>();
		retMap.put("merchant_id", this.getMerchant_id());
		retMap.put("msg_sender", this.getMsg_sender());
		// Null dates stay null in the map instead of being formatted; the other fields are put as
		// they are, nulls included.
		retMap.put("post_time", this.getPost_time()==null?null:DateUtil.getFormatDate(this.getPost_time(),DATE_FORMAT));
		retMap.put("req_no", this.getReq_no());
		retMap.put("store_id", this.getStore_id());
		retMap.put("terminal_id", this.getTerminal_id());
		retMap.put("trade_code", this.getTrade_code());
		retMap.put("trade_account", this.getTrade_account());
		retMap.put("act_code", this.getAct_code());
		retMap.put("resp_code", this.getResp_code());
		retMap.put("resp_comment", this.getResp_comment());
		retMap.put("resp_time", this.getResp_time()==null?null:DateUtil.getFormatDate(this.getResp_time(), DATE_FORMAT));
		
		return retMap;
	}
	
	/**
	 * Absent or null string entries become "" rather than null, and BcMsg then treats those "" ids
	 * as missing. Values are read through toString, so a number 42 becomes "42". A null pMap
	 * throws NullPointerException.
	 */
	public void toInfo(Map<String, Object> pMap){
		this.setMerchant_id(pMap.get("merchant_id")==null?"":pMap.get("merchant_id").toString());
		this.setMsg_sender(pMap.get("msg_sender")==null?"":pMap.get("msg_sender").toString());
		// Only the two date entries stay null when missing; a present value is parsed as text in
		// DATE_FORMAT.
		this.setPost_time(pMap.get("post_time")==null?null:DateUtil.strToDate(pMap.get("post_time").toString(), DATE_FORMAT));
		this.setReq_no(pMap.get("req_no")==null?"":pMap.get("req_no").toString());
		this.setStore_id(pMap.get("store_id")==null?"":pMap.get("store_id").toString());
		this.setTerminal_id(pMap.get("terminal_id")==null?"":pMap.get("terminal_id").toString());
		this.setTrade_code(pMap.get("trade_code")==null?"":pMap.get("trade_code").toString());
		this.setTrade_account(pMap.get("trade_account")==null?"":pMap.get("trade_account").toString());
		this.setAct_code(pMap.get("act_code")==null?"":pMap.get("act_code").toString());
		this.setResp_code(pMap.get("resp_code")==null?"":pMap.get("resp_code").toString());
		this.setResp_comment(pMap.get("resp_comment")==null?"":pMap.get("resp_comment").toString());
		this.setResp_time(pMap.get("resp_time")==null?null:DateUtil.strToDate(pMap.get("resp_time").toString(), DATE_FORMAT));
	}
	
	public String getAct_code() {
		return act_code;
	}
	public void setAct_code(String act_code) {
		this.act_code = act_code;
	}
	public String getTrade_code() {
		return trade_code;
	}
	public void setTrade_code(String trade_code) {
		this.trade_code = trade_code;
	}
	public String getTrade_account() {
		return trade_account;
	}
	public void setTrade_account(String trade_account) {
		this.trade_account = trade_account;
	}
	public String getMsg_sender() {
		return msg_sender;
	}
	public void setMsg_sender(String msg_sender) {
		this.msg_sender = msg_sender;
	}
	public String getMerchant_id() {
		return merchant_id;
	}
	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getTerminal_id() {
		return terminal_id;
	}
	public void setTerminal_id(String terminal_id) {
		this.terminal_id = terminal_id;
	}
	public String getReq_no() {
		return req_no;
	}
	public void setReq_no(String req_no) {
		this.req_no = req_no;
	}
	public Date getPost_time() {
		return post_time;
	}
	public void setPost_time(Date post_time) {
		this.post_time = post_time;
	}
	public String getResp_code() {
		return resp_code;
	}
	public void setResp_code(String resp_code) {
		this.resp_code = resp_code;
	}
	public String getResp_comment() {
		return resp_comment;
	}
	public void setResp_comment(String resp_comment) {
		this.resp_comment = resp_comment;
	}
	public Date getResp_time() {
		return resp_time;
	}
	public void setResp_time(Date resp_time) {
		this.resp_time = resp_time;
	}
}
