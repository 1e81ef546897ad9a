/*
 * Sends a request map as JSON text to an ActiveMQ topic and blocks the caller until a reply with
 * the same orderID appears in a static map, or a time-out passes. initMQ must run first, through
 * @PostConstruct, because it creates the connection, the static session and the producer that
 * sendMsg and the receivers use. CiticRcver stores replies through setRetMsgMap, and
 * TimeOutControl polls isReturned, then reads and removes the entry. All access to the shared
 * reply map goes through synchronized static methods.
 */
package com.bc.frame.activeMq;

import com.bc.enu.EnuRespCode;
import com.bc.excp.BusinessException;
import com.bc.frame.logger.Log4jManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;
import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Value;

public class ActiveMQUtil 
{
	@Value("${activeMq.userName}")
	private String userName;
	@Value("${activeMq.password}")
	private String password;
	@Value("${activeMq.activeMQAddr}")
	private String activeMQAddr;
	
	@Value("${activeMq.citicSend}")
	private String citicSend;
	/**
	 * Read as seconds: TimeOutControl waits more than (timeOut+1)*1000 ms before giving up.
	 */
	@Value("${activeMq.timeOut}")
	private int timeOut;
	
	
	private Logger log = Log4jManager.get();
	private Connection connection;
	/**
	 * Static and shared: _ActiveMQRcver reads it when a receiver is constructed, so initMQ must
	 * have run by then or the receiver gets null.
	 */
	private static Session session;
	private static MessageProducer citicSendProducer;
	
	private Gson gson = new Gson();
	private ActiveMQConnectionFactory factory = null;
	/**
	 * Replies keyed by orderID. A later reply with the same orderID replaces an earlier one until
	 * TimeOutControl removes it.
	 */
	private static HashMap<String,HashMap<String,String>> retMsgFixMap = new HashMap<String, HashMap<String,String>>();
	
	
	@PostConstruct
	public void initMQ()
	{
		factory = new ActiveMQConnectionFactory(userName,password, activeMQAddr);
		try {
			connection = factory.createConnection();
			connection.start();
			// Non-transacted session with automatic acknowledgement, shared by the producer here
			// and by the consumers.
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			
			citicSendProducer = session.createProducer(session.createTopic(citicSend));
			// Non-persistent delivery means the broker does not store these messages, so they can
			// be lost if the broker fails.
			citicSendProducer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
			log.info("ActiveMQ connected to {}", activeMQAddr);
		} catch (JMSException e) {
			e.printStackTrace();
			// Rethrowing as an unchecked exception makes bean initialisation fail instead of
			// leaving a half-built sender.
			throw new IllegalStateException(e);
		}

	}
	
	public HashMap<String,String> sendMsg(HashMap<String, String> msgMap) throws BusinessException
	{
		
		Message message = null;
		log.info(new StringBuilder("Sending to citicPayment. ").append(msgMap).toString());
		try 
		{
			message = session.createTextMessage(gson.toJson(msgMap));
			citicSendProducer.send(message);
		} 
		catch (JMSException e1) 
		{
			e1.printStackTrace();
			throw new BusinessException(EnuRespCode.ERR_TRADE_FAILURE);
		}
		
		// wait for the reply with the same orderID, or null on time-out
		String key = msgMap.get("orderID");
		// A new single-thread executor per call. future.get has no limit of its own, so the wait
		// is bounded only by TimeOutControl; with timeOut 30 the caller blocks for just over 31
		// seconds at most.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		TimeOutControl worker = new TimeOutControl(key,timeOut);
		Future<HashMap<String,String>> future = executor.submit(worker);
		HashMap<String, String> retMsgMap = null;
		try {
			retMsgMap  = future.get();
		} 
		catch (InterruptedException e)
		{
			e.printStackTrace();
			// The executor is shut down on every exit path so its thread does not linger.
			executor.shutdown();
			throw new BusinessException(EnuRespCode.ERR_TRADE_FAILURE);
		} 
		catch (ExecutionException e) 
		{
			e.printStackTrace();
			executor.shutdown();
			throw new BusinessException(EnuRespCode.ERR_TRADE_FAILURE);
		}
		executor.shutdown();
		// A null result means TimeOutControl gave up, which becomes response code 1018.
		if(retMsgMap == null)
			throw new BusinessException(EnuRespCode.ERR_TRADE_TIME_OUT);
		return retMsgMap;
	}
	
	public static Session getSession() {
		return session;
	}

	public static void setSession(Session session) {
		ActiveMQUtil.session = session;
	}

	public static synchronized void setRetMsgMap(HashMap<String, String> retMsgMap) {
		// Keyed by the reply's own orderID field, which must match the orderID of the sent map for
		// the waiter to find it.
		retMsgFixMap.put(retMsgMap.get("orderID"), retMsgMap);
	}
	
	public static synchronized boolean isReturned(String key) 
	{
		return retMsgFixMap.containsKey(key);
	}

	public static synchronized HashMap<String, String> getRetMsgMap(String key) 
	{
		return retMsgFixMap.get(key);
	}

	public static synchronized void removeRetMsgMap(String key) 
	{
		retMsgFixMap.remove(key);
	}
	
}
