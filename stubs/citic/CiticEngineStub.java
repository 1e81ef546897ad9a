/*
 * Stand-in for the CITIC payment engine, which can't be had here: it listens on the
 * activeMq.citicSend topic and answers every message on activeMq.citicRecv with the same orderID
 * and a plain approval (retCode 0000). Not part of the program; the README names it.
 */
package citic;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class CiticEngineStub {
	private final Gson gson = new Gson();
	private Connection connection;

	public void start(Properties conf) throws JMSException {
		connection = new ActiveMQConnectionFactory(conf.getProperty("activeMq.userName"),
				conf.getProperty("activeMq.password"), conf.getProperty("activeMq.activeMQAddr")).createConnection();
		final Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		final MessageProducer producer = session.createProducer(session.createTopic(conf.getProperty("activeMq.citicRecv")));
		producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
		session.createConsumer(session.createTopic(conf.getProperty("activeMq.citicSend"))).setMessageListener(m -> {
			try {
				Map<String, String> req = gson.fromJson(((TextMessage) m).getText(), new TypeToken<Map<String, String>>() {}.getType());
				Map<String, String> reply = new HashMap<String, String>();
				reply.put("orderID", req.get("orderID"));
				reply.put("retCode", "0000");
				reply.put("commentRes", "approved");
				producer.send(session.createTextMessage(gson.toJson(reply)));
				System.out.println("CITIC stand-in answered " + reply);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		});
		connection.start();
	}

	public void stop() throws JMSException {
		connection.close();
	}

	/** settings from bc.properties on the classpath */
	public static Properties settings() throws Exception {
		Properties conf = new Properties();
		try (InputStream in = CiticEngineStub.class.getResourceAsStream("/bc.properties")) {
			conf.load(in);
		}
		return conf;
	}

	public static void main(String[] args) throws Exception {
		new CiticEngineStub().start(settings());
		System.out.println("CITIC stand-in running");
		Thread.currentThread().join();
	}
}
