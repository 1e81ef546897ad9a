/*
 * Holds cache entities in one static map shared by every handle in the process, keyed by cache
 * name; expiry is checked by readers, not here.
 */
package com.bc.frame.redis.util;

import com.bc.frame.redis.CacheEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalCacheData {
	public static final Map<String, CacheEntity<?>> LOCAL_CACHE = new ConcurrentHashMap<String, CacheEntity<?>>();
	
	public static CacheEntity<?> getCacheValue(String key){
		return LOCAL_CACHE.get(key);
	}
	public static void setCacheValue(String key,CacheEntity<?> val){
		if (key == null || val == null)
			return;
		LOCAL_CACHE.put(key, val);
	}
	public static void gc(){
		LOCAL_CACHE.clear();
	}
}
