/*
 * Map keys for the request exchanged with the upstream channel. The first group holds the fields
 * sent upstream: amount, pay way, order, card and signature data. The next group holds the fields
 * read from its reply, the result code and error text. The last holds the two message type names
 * for installment authorization and its reversal.
 */
package com.bc.sp.msg.dict;

/**
 * 上下支字典
 */
public class CiticDict {

	//发往上游的字段

	/**method*/
	public static final String MAP_KEY_METHOD = "method";
	/**交易金额*/
	public static final String MAP_KEY_TRANSAMT = "transAmt";
	/**支付渠道*/
	public static final String MAP_KEY_PAYWAY = "payWay";
	/**服务点输入方式*/
	public static final String MAP_KEY_POSCONDITIONCODE = "posConditionCode";
	/**业务类型*/
	public static final String MAP_KEY_INPUTTYPE = "inputType";
	/**分期期数*/
	public static final String MAP_KEY_DIVIDEDNUM = "dividedNum";
	/**本笔交易币种*/
	public static final String MAP_KEY_CURRCODE = "currCode";
	/**产品标识*/
	public static final String MAP_KEY_PRODTYPE = "prodType";
	/**商品个数*/
	public static final String MAP_KEY_PRODUCTNUM = "productNum";
	/**商户号*/
	public static final String MAP_KEY_MERCHANTID = "merchantID";
	/**订单号*/
	public static final String MAP_KEY_ORDERID = "orderID";
	/**原渠道交易日期*/
	public static final String MAP_KEY_TRANSDATE = "transDate";
	/**原渠道交易时间*/
	public static final String MAP_KEY_TRANSTIME = "transTime";
	/**批次号*/
	public static final String MAP_KEY_BATCHNO = "batchNo";
	/**流水号*/
	public static final String MAP_KEY_SERIALNO = "serialNo";
	/**主帐号*/
	public static final String MAP_KEY_PAN = "pan";
	/**银行订单号*/
	public static final String MAP_KEY_BANKORDERID = "bankOrderID";
	/**银联卡二磁道信息*/
	public static final String MAP_KEY_SECONDTRACK = "secondTrack";
	/**签名*/
	public static final String MAP_KEY_SIGNATURE = "signature";
	
	
	//上游返回的字段

	/**交易结果码*/
	public static final String MAP_KEY_RETCODE = "retCode";
	/**银行端错误信息*/
	public static final String MAP_KEY_COMMENTRES = "commentRes";
	
	/** 报文类型 */
	public static final String MSG_TYPE_DIVIDEDPAYMENT = "dividedpayment"; //分期授权
	/**
	 * Message type values are compared as written, so the differing case of the two names must be
	 * kept exactly.
	 */
	public static final String MSG_TYPE_DIVIDEDPAYMENTREVERSAL = "dividedPaymentReversal"; //分期冲正

}
