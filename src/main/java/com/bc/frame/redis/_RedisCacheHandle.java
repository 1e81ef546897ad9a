/*
 * Implements a three-level read: a process-wide local map, then a Redis map named by the cache
 * key, then the subclass's database load, and writes each value it finds back into the faster
 * levels. Subclasses supply the Redis client, the key and the loader; time_out sets how long a
 * value read from Redis stays valid locally.
 */
package com.bc.frame.redis;

import com.bc.frame.logger.Log4jManager;
import com.bc.frame.redis.util.LocalCacheData;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Redis Cache 对外接口
 * <br>根据项目需要，对定制化缓存模型进行定义。由具体项目完成
 * @param <T>
 */
public abstract class _RedisCacheHandle<T> {
	protected static final Logger log = Log4jManager.get();
	
	protected int version;
	protected Date synchronized_time;
	protected int time_out = 5 * 60 * 1000;//5 minute

	////////////////////
	//对外接口
	////////////////////
	/**
	 * <p>Description: 返回缓存客户端实例，框架无此 Redisson 实例
	 * <br>由具体应用系统，在实现子类中，必须指定此 RedissonClient 实例。
	 */
	public abstract RedissonClient getClient();
	/**
	 * 当且仅当cache中无法载入数据的时候，调用此方法接口
	 * @return
	 */
	public abstract T loadFromDB();
	/**
	 * 指定缓存池Cache key
	 * @return
	 */
	protected abstract String getCache_key();
	
	
	/**
	 * 默认的获取缓存的方法流程。优先从 LocalCache 读取、如无法获取值则从 RedisCache 读取再无法获取则由DB读取
	 * @return
	 */
	public T getValueFromCache(){
		try {
			CacheEntity<T> entity = this.synchronizeCache();
			return entity.val();
		} catch (Exception e) {
			// Any failure, including a null entity when the database also returns null, is printed
			// and turned into a null result.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 同步缓存信息
	 * @return
	 */
	public CacheEntity<T> synchronizeCache(){
		CacheEntity<T> localEntity = (CacheEntity<T>)LocalCacheData.getCacheValue(getCache_key());
		if (localEntity != null && localEntity.val() != null){
			log.debug("Local cache load {}.",getCache_key());
			return localEntity;
		}
		
		Map<String,Object> redissonMap = this.getClient().getRedissonClient().getMap(getCache_key());
		// The Redis value sits in the hash field "value"; wrapping it stamps the current time, so
		// each Redis read starts a fresh local lifetime.
		CacheEntity<T> redissonEntity = new CacheEntity<T>((T)redissonMap.get("value"));
		redissonEntity.setTime_out( this.getTime_out());
		if (redissonEntity != null && redissonEntity.val() != null){
			LocalCacheData.setCacheValue( getCache_key(), redissonEntity);
			log.debug("Redis cache load {}.",getCache_key());
			return redissonEntity;
		}
		return this.refreshDBToCache(redissonMap);
	}

	/**
	 * 刷新缓存对象。从数据库重新读取数据后重设本地缓存和 Redis 缓存
	 * @param redissonMap 
	 */
	public CacheEntity<T> refreshDBToCache(Map<String,Object> redissonMap){
		CacheEntity<T> dbEntity = new CacheEntity<T>( loadFromDB());
		// An entity built here keeps the CacheEntity default timeout, not this handle's time_out;
		// a null load writes nothing and returns null.
		if (dbEntity != null && dbEntity.val() != null){
			LocalCacheData.setCacheValue( getCache_key(), dbEntity);
			redissonMap.put("value", dbEntity.val());
			
			log.info("Load data [{}] success. Push in local cache and redis cache.", getCache_key());
			return dbEntity;
		}
		return null;
	}

	
	/**
	 * 缓存的超时时间（单位：毫秒）
	 * @return
	 */
	public int getTime_out() {
		return time_out;
	}
	/**
	 * 设置缓存的超时时间（单位：毫秒）
	 * @param time_out
	 */
	public void setTime_out(int time_out) {
		this.time_out = time_out;
	}
}
