/*
 * Wraps a cached value with the time it was stored and a lifetime in milliseconds, so val() can
 * report an expired entry as null; a new entity always starts at version 1 and is stamped with the
 * current time.
 */
package com.bc.frame.redis;

import com.bc.frame.logger.Log4jManager;

import java.util.Date;

import org.slf4j.Logger;

public class CacheEntity<T> {
	private static final Logger log = Log4jManager.get();
	
	private int version;
	private Date synchronized_time;
	private int time_out = 5 * 60 * 1000;//5 minute
	private T value;

	public CacheEntity(T initVal){
		setValue( initVal);
		setSynchronized_time( new Date());
		setVersion(1);
	}
	/**
	 * 返回缓存值
	 * <br>校验是否过期，若已过期则返回Null
	 * @return 缓存值，若值为Null或缓存值已经过期则返回Null
	 */
	public T val(){
		Date now = new Date();
		// A time_out of zero or less turns expiry off; with the default 300000, an entity stamped
		// at time t returns null from 300001 ms after t.
		if(this.time_out > 0 && (now.getTime() - this.getSynchronized_time().getTime() > this.time_out) ){
			log.debug("Cache flush auto by time out.{}",this.time_out);
			return null;
		}
		return this.getValue();
	}
	
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public Date getSynchronized_time() {
		return synchronized_time;
	}
	public void setSynchronized_time(Date synchronized_time) {
		this.synchronized_time = synchronized_time;
	}
	public int getTime_out() {
		return time_out;
	}
	public void setTime_out(int time_out) {
		this.time_out = time_out;
	}
	public T getValue() {
		return value;
	}
	public void setValue(T value) {
		this.value = value;
	}
	

	

}
