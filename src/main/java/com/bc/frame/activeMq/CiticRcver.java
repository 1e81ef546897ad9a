/*
 * Subscribes to the receive topic. For each incoming text message it parses the JSON body into a
 * string map and stores it in ActiveMQUtil's reply map, where the waiting sendMsg picks it up by
 * orderID. It uses the session the base class captured from ActiveMQUtil, so ActiveMQUtil.initMQ
 * must run before this bean is constructed.
 */
package com.bc.frame.activeMq;

import com.bc.frame.logger.Log4jManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.annotation.PostConstruct;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public class CiticRcver extends _ActiveMQRcver
{
	private Logger log  = Log4jManager.get();
	
	private int maxThread = 10;
	private ExecutorService executor;
	private Session session;
	private Gson gson = new Gson();
	
	@Value("${activeMq.citicRecv}")
	private String citicRecv;
	@Autowired
	private ActiveMQUtil activeMQUtil;
	
	@PostConstruct
	public void initRcver() throws JMSException
	{
		// Asks the base class for a fixed pool of maxThread (10) threads.
		executor = getExecutor(maxThread);
		session = getSession();
		Topic topic = session.createTopic(citicRecv);
		MessageConsumer consumer = session.createConsumer(topic);
		consumer.setMessageListener(this);
	}

	@Override
	public void onMessage(Message m) 
	{
		String recvMsg = null;
		try {
			// The cast requires a TextMessage. If getText fails, recvMsg stays null and Gson
			// returns null for it, so nothing is stored.
			recvMsg = ((TextMessage) m).getText();
			log.info(new StringBuilder("MQ recv : ").append(recvMsg).toString());
		} catch (JMSException e1) {
			e1.printStackTrace();
		}
		HashMap<String,String> retMsgMap = null;
		try 
		{
			 retMsgMap = gson.fromJson(recvMsg,new TypeToken<HashMap<String,String>>(){}.getType());
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		// Unparsable replies are dropped, which leaves the matching sender to time out.
		if (retMsgMap != null)
			ActiveMQUtil.setRetMsgMap(retMsgMap);
	}
}
