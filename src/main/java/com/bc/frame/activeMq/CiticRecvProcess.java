/*
 * Callable wrapping one JMS message. call only logs the message's string form and returns null, so
 * its result carries no data.
 */
package com.bc.frame.activeMq;

import com.bc.frame.logger.Log4jManager;

import java.util.concurrent.Callable;

import javax.jms.JMSException;
import javax.jms.Message;

import org.slf4j.Logger;

public class CiticRecvProcess implements Callable<String> {


	private Logger log  = Log4jManager.get();
	private Message msg;
	public CiticRecvProcess(Message m) 
	{
		msg = m;
	}

	@Override
	public String call() throws JMSException 
	{
		log.info(new StringBuilder("has recv msg..").append(msg.toString()).toString());
		return null;
	}

}
