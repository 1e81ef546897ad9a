/*
 * A message pairs a HeadInfo with a free-form body map, and the constructor creates both empty.
 * The head's response code decides success through RespDict. The head's terminal, store and
 * merchant ids decide which business entity the message concerns, checked in that priority order.
 */
package com.bc.sp.msg;

import com.bc.enu.EnuRespCode;
import com.bc.sp.bus.EnuBusEntity;
import com.bc.sp.msg.dict.RespDict;
import com.bc.sp.msg.info.HeadInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * message made of a head and a body
 */
public class BcMsg {
	
	/**head info*/
	private HeadInfo head;
	/**body info*/
	private Map<String, Object> body;

	public BcMsg(){
		this.setHead(new HeadInfo());
		this.setBody(new HashMap<String, Object>());
	}
	
	/**
	 * Throws NullPointerException if the head has been set to null.
	 */
	public boolean isSuccess(){
		return RespDict.isSuccess(this.head.getResp_code());
	}
	
	public void success(){
		this.head.setResp_code(EnuRespCode.SUCCESS.getCode());
		this.head.setResp_comment(EnuRespCode.SUCCESS.getMsg());
	}
	
	/**
	 * 由head找出业务实体类型,依次取终端、门店、商户中第一个非空者
	 * @return
	 */
	public EnuBusEntity distilE_type(){
		// Ids that are blank after trimming count as absent, so a terminal id of "  " falls
		// through to the store id.
		if (this.head==null) return null;
		if (this.head.getTerminal_id()!=null && !"".equals(this.head.getTerminal_id().trim())){
			return EnuBusEntity.TERMINAL;
		}else if (this.head.getStore_id()!=null && !"".equals(this.head.getStore_id().trim())){
			return EnuBusEntity.STORE;
		}else if (this.head.getMerchant_id()!=null && !"".equals(this.head.getMerchant_id().trim())){
			return EnuBusEntity.MERCHANT;
		}
		return null;
	}
	
	/**
	 * Uses the same order as distilE_type so the returned id matches the entity type; e.g.
	 * terminal "" and store " 42 " give 42. A non-numeric id throws NumberFormatException.
	 */
	public Long distilE_id(){
		if (this.head==null) return null;
		if (this.head.getTerminal_id()!=null && !"".equals(this.head.getTerminal_id().trim())){
			return Long.valueOf(this.head.getTerminal_id().trim());
		}else if (this.head.getStore_id()!=null && !"".equals(this.head.getStore_id().trim())){
			return Long.valueOf(this.head.getStore_id().trim());
		}else if (this.head.getMerchant_id()!=null && !"".equals(this.head.getMerchant_id().trim())){
			return Long.valueOf(this.head.getMerchant_id().trim());
		}
		return null;
	}
	public HeadInfo getHead() {
		return head;
	}
	public void setHead(HeadInfo head) {
		this.head = head;
	}
	public Map<String, Object> getBody() {
		return body;
	}
	public void setBody(Map<String, Object> body) {
		this.body = body;
	}
	
}
