/*
 * Runs a background poller that posts queued notification messages to each bean's notify URL, one
 * bean at a time from the head of a shared static queue. Producers add NotifyBean objects to
 * correctionQueue, and the thread started in the constructor handles them. It removes the head
 * only on a SUCCESS reply or once its attempt count reaches three, then pauses 200 ms before the
 * next pass.
 */
package com.bc.frame.job.service;

import com.bc.common.utils.Tools;
import com.bc.frame.logger.Log4jManager;
import com.bc.pay.yeepay.form.NotifyBean;
import com.bc.pay.yeepay.service.Env_yeepay;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class NotifyTask {
	
	protected static final Logger log = Log4jManager.get();
	
	
	// 一批报文对象
	public static final ConcurrentLinkedQueue<NotifyBean> correctionQueue = new ConcurrentLinkedQueue<NotifyBean>();
	// 回调通知线程
	private final Thread notifyThread;
	@Autowired
	private Env_yeepay env_yeepay;
	
	public NotifyTask() {
		
		log.info("回调定时器已启动！");
		
		notifyThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				NotifyBean notifyBean = null;
				
				while (true) {
					
					// Peek, not poll, keeps a failed bean at the head, so the next pass retries it
					// before any later bean.
					notifyBean = correctionQueue.peek(); // 检查队列 消息池中有无数据
					if (notifyBean == null) { // 没有数据

					} else {
						
						
						notifyBean.setNotifyNum( notifyBean.getNotifyNum() + 1 );
				
						Map<String, Object> params = new HashMap<String, Object>();
						//连接商户通知地址
						params.put("jsonMsg", notifyBean.getMsgJson());
						log.debug("jsonMsg : {}",notifyBean.getMsgJson());
						log.debug("url : {}",notifyBean.getNotifyUrl());
						String result = Tools.httpPost(notifyBean.getNotifyUrl(), params, env_yeepay.getTimeout());
						
						if ("SUCCESS".equals(result)) {
							correctionQueue.poll();
						} else if (notifyBean.getNotifyNum() >= 3) {
							correctionQueue.poll();
						}
								
					}
					
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			}
		});
		notifyThread.start();
	}
	
	public Env_yeepay getEnv_yeepay() {
		return env_yeepay;
	}

	public void setEnv_yeepay(Env_yeepay env_yeepay) {
		this.env_yeepay = env_yeepay;
	}
}
