/*
 * Adapter that turns an IBcCache into a cache handle by delegating the loader, the key and the
 * client; its timeout stays the inherited five minutes unless it is set.
 */
package com.bc.frame.redis.util;

import com.bc.frame.redis.RedissonClient;
import com.bc.frame.redis._RedisCacheHandle;

/**
 * 缓存处理类，将数据加载、缓存键和客户端委托给 IBcCache 实现
 * @param <T>
 */
public class BcCache<T> extends _RedisCacheHandle<T> {
	private IBcCache<T> impObj;
	public BcCache(IBcCache<T> imp){
		this.impObj = imp;
	}

	public T loadFromDB(){
		return impObj.loadFromDB();
	}
	public String getCache_key(){
		return impObj.getCache_key();
	}
	public RedissonClient getClient(){
		return impObj.getClient();
	}
}
