/*
 * Polls ActiveMQUtil's reply map every 10 ms for the given key. It returns the reply and removes
 * it once present, or removes the key and returns null after more than (timeout+1) seconds.
 */
package com.bc.frame.activeMq;

import com.bc.frame.logger.Log4jManager;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.slf4j.Logger;

public class TimeOutControl implements Callable<HashMap<String, String>> {
	
	private String key;
	private int timeout;
	private Logger log  = Log4jManager.get();

	public TimeOutControl(String key,int timeout) 
	{
		this.key = key;
		this.timeout =timeout;
	}

	@Override
	public HashMap<String, String> call() throws Exception {
		long start_t = System.currentTimeMillis();
		long end_t = 0;
		while (!ActiveMQUtil.isReturned(key)) {
			end_t = System.currentTimeMillis();
			// Example: timeout 5 ends the loop once more than 6000 ms have passed.
			if(end_t - start_t  > (timeout+1)*1000){
				log.info(new StringBuilder("ActiveMQ Recive Time Out... KEY : [").append(key).append("]").toString());
				ActiveMQUtil.removeRetMsgMap(key);
				return null;
			}
			Thread.sleep(10);
		}
		HashMap<String, String> map = ActiveMQUtil.getRetMsgMap(key);
		ActiveMQUtil.removeRetMsgMap(key);
		return map;
	}

}
