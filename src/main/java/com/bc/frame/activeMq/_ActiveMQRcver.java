/*
 * Base JMS listener that captures ActiveMQUtil's static session when an instance is constructed
 * and lazily creates one fixed thread pool.
 */
package com.bc.frame.activeMq;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;

public abstract class _ActiveMQRcver implements MessageListener
{
	private ExecutorService executor = null;
	private Session session = ActiveMQUtil.getSession();
	
	
	public abstract void onMessage(Message m);
	
	public ExecutorService getExecutor(int maxThread)
	{
		// Only the first call's maxThread sets the pool size; later calls return the same pool.
		if(executor == null)
			executor = Executors.newFixedThreadPool(maxThread);
		return executor;
	}

	
	public Session getSession()
	{
		return session;
	}
	
}
