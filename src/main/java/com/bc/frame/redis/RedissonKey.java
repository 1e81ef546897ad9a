/*
 * String constants that name each cache; one name serves as the local map key, the Redis map name
 * and the BcCachePool key, so changing a value moves the data to a new Redis map.
 */
package com.bc.frame.redis;

public class RedissonKey {
	/**
	 * 读缓存细规
	 * 1、Local 默认有效时间为5分钟，
	 * 2、Redis 默认有效时间为0，无过期时间，空方法
	 * 
	 */
	public static final String ROOT_CHANNEL_BRANCH = "root_channel_branch";
	public static final String ROOT_CHANNEL_SERVER = "root_channel_server";
	
	//交易流水相关信息
	public static final String TRADE_PRODUCTPARA = "trade_productPara";
	public static final String TRADE_PARAMETERS = "trade_parameters";
	
	public static final String SYS_ERRCODE = "sys_errcode";
	public static final String CONFIG_MERCHANTPRODUCT = "config_merchantProduct";
	public static final String CONFIG_STOREPRODUCT = "config_storeProduct";
	public static final String CONFIG_TERMINALPRODUCT = "config_terminalProduct";
	
	//活动信息
	public static final String K_BUS_MERCHANT 	= "bus_merchant";//商户List
	public static final String K_BUS_STORE 		= "bus_store";
	public static final String K_BUS_TERMINAL 	= "bus_terminal";
	public static final String K_BUS_GOODS 		= "bus_goods";
	public static final String K_ACT_INFO 		= "act_info";
	public static final String K_ACT_ENTITY 	= "act_entity";
	public static final String K_ACT_GOODS 		= "act_goods";
}
