package com.bc.frame.redis.util;

import com.bc.frame.redis.RedissonClient;

/**
 * 实现该抽象方法，主要由外部系统提供
 * @param <T>
 */
public interface IBcCache<T> {
	
	/**
	 * 当且仅当cache中无法载入数据的时候，调用此方法接口
	 * @return
	 */
	public T loadFromDB();
	/**
	 * 指定缓存池Cache key
	 * @return
	 */
	public String getCache_key();
	
	/**
	 * 默认的获取缓存的方法流程。优先从 LocalCache 读取、如无法获取值则从 RedisCache 读取再无法获取则由DB读取
	 * @return
	 */
	public T getValueFromCache();
	
	
	/**
	 * <p>Description: 返回缓存客户端实例，框架无此 Redisson 实例
	 * <br>由具体应用系统，在实现类中，必须指定此 RedissonClient 实例。
	 */
	public RedissonClient getClient();
}
