/*
 * Enumerates response codes, each pairing a string code with a Chinese message. Positive
 * four-digit codes cover trade, login, activity and merchant checks, and negative five-digit codes
 * form the database error group. findEnum maps a code string back to its constant. The setters
 * make code and msg mutable on the shared constants, so a change is seen by every user of that
 * constant and by findEnum.
 */
package com.bc.enu;

public enum EnuRespCode {
	ERR_LOCATE_BRANCH("1035", "定位渠道失败"),
	ERR_LOCATE_SERVER("1036", "定位服务失败"),
	ERR_LOAD_SERVER("1037", "加载服务失败"),
	ERR_ILLEGAL_ENTITY("1042", "非法的商户实体"),
	ERR_ILLEGAL_GOODS("1043", "商品已下线或不存在"),
	
	// 数据库异常码
	ERR_DB_BALANCE_LIMIT("-20013", "余额不足"),
	ERR_DB_NOT_START("-20014", "串码使用时间未开始"),
	ERR_DB_HAS_END("-20015", "串码使用时间已截止"),
	ERR_DB_RIGHTS_ACT_NONE("-20016", "未找到串码活动关联记录"),
	ERR_BUSINESS_ENTITY_TYPE("1038", "不可识别的商户类型"),
	ERR_TRADE_NOT_FOUND("1039", "活动不存在"),
	ERR_DB_RIGHTS_ACT_MORE("-20017", "同串码同活动记录不唯一"),
	ERR_DB_RIGHTS_ACT_DISABLE("-20018", "串码活动关联状态不可用"),
	ERR_DB_RIGHTS_ACT_DELETED("-20019", "串码活动关联状态逻辑删除"),
	ERR_DB_RIGHTS_DISABLE("-20020", "串码状态异常"),
	ERR_DB_RIGHTS_DELETE("-20021", "串码被逻辑删除"),
	
	
	
	/**
	 * Declaration order does not follow code order, but every code string here is distinct, so
	 * findEnum's first match is the only match.
	 */
	SUCCESS("0000", "交易成功"),
	ERR_TRADE_ACTTYPE_NULL("1001", "ACTTYPE为空"),
	ERR_TRADE_ACTTYPE_NOT_FOUND("1002", "ACTTYPE未配置"),
	ERR_TRADE_MERCHANTID_NULL("1003", "商户编号为空"),
	ERR_TRADE_MERCHANTID_NOT_FOUND("1004", "该商户活动未配置"),
	ERR_TRADE_BANKPARA_NOT_DEFINE("1005", "银行参数未配置"),
	ERR_TRADE_BANKPARA_NOT_FOUND("1006", "银行参数未定义"),
	ERR_TRADE_MERCHANTPARA_NOT_DEFINE("1007", "商户参数未配置"),
	ERR_TRADE_MERCHANTPARA_NOT_FOUND("1008", "商户参数未定义"),
	ERR_TRADE_PARAMETERS_NOT_DEFINE("1009", "参数未配置"),
	ERR_TRADE_PARAMETERS_NOT_FOUND("1010", "参数未找到"),
	ERR_TRADE_DATE_ERROR("1011", "错误的交易日期"),
	ERR_LOGIN_PASSWD_NULL("1012", "密码为空"),
	ERR_LOGIN_USERORPWD_ERR("1013", "用户名或密码不正确"),
	ERR_TRADE_DATE_NOT_BEGIN("1014", "活动未开始"),
	ERR_TRADE_DATE_HAS_ENDED("1015", "活动已结束"),
	ERR_TRADE_TRANSCASH_NULL("1016", "消费金额为空"),
	ERR_TRADE_MQ_SEND_FAILED("1017", "MQ发送失败 "),
	/**
	 * ActiveMQUtil throws this when no reply with the sent orderID arrives in time.
	 */
	ERR_TRADE_TIME_OUT("1018", "中信引擎接收超时"),
	ERR_TRADE_MSG_FIELD_NULL("1019", "报文字段为空"),
	/**
	 * ActiveMQUtil throws this when sending fails or waiting for the reply fails.
	 */
	ERR_TRADE_FAILURE("9999", "交易失败，查蓝海后台"),
	ERR_LACK_MSG("1040", "缺少数据"),

	ERR_TERMINAL_PRODUCT_OFF("1025", "终端活动已下线"),
	ERR_TERMINAL_PRODUCT_NOT_START("1026", "终端活动未开始"),
	ERR_TERMINAL_PRODUCT_END("1027", "终端活动已结束"),

	ERR_STORE_PRODUCT_OFF("1028", "门店活动已下线"),
	ERR_STORE_PRODUCT_NOT_START("1029", "门店活动未开始"),
	ERR_STORE_PRODUCT_END("1030", "门店活动已结束"),

	ERR_MERCHANT_PRODUCT_OFF("1031", "商户活动已下线"),
	ERR_MERCHANT_PRODUCT_NOT_START("1032", "商户活动未开始"),
	ERR_MERCHANT_PRODUCT_END("1033", "商户活动已结束"),
	ERR_MERCHANT_PRODUCT_NOT_SET("1034", "商户活动未配置"),

	ERR_TRADE_LOAD_SEQUENCE_ERROR("1041", "加载流水表记录异常"),

	ERR_TRADE_STATUS_IS_REVERSED("1044", "原交易已冲正"),
	ERR_TRADE_STATUS_NOT_REVERSE("1045", "原交易不可冲正"),
	////////////////Cancel//////////////////
	ERR_TRADE_ORI_NOT_UNIQUE("1021", "原交易不唯一"),
	ERR_TRADE_ORI_NOT_EXIST("1020", "原交易不存在"),
	ERR_TRADE_STATUS_IS_CANCELED("1023", "原交易已撤销"),
	ERR_TRADE_STATUS_NOT_CANCEL("1022", "原交易不在可撤销状态"),
	ERR_TRADE_NO_BEANID("1024", "未找到撤销交易处理器"),
	
	// 数据库异常码
	ERR_DB_DATE("-20010", "日期错误"),
	ERR_DB_RIGHTS_NONE("-20011", "串码不存在"),
	ERR_DB_UNIQUE("-20012", "串码不唯一"),
	/**
	 * The lone semicolon ends the constant list before the fields.
	 */
	;

	/**
	 * Not final: setCode and setMsg can change these on the single shared enum instance.
	 */
	private String code;
	private String msg;

	private EnuRespCode(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns null for null, empty or unknown codes. Matching is exact string equality, so "1013"
	 * gives ERR_LOGIN_USERORPWD_ERR but "13" or "0" match nothing.
	 */
	public static EnuRespCode findEnum(String respCode) {
		if (respCode == null || "".equals(respCode))
			return null;

		// Linear scan over values(), which copies the constant array on each call.
		for (EnuRespCode item : EnuRespCode.values()) {
			if (respCode.equals(item.getCode()))
				return item;
		}
		return null;
	}

}
