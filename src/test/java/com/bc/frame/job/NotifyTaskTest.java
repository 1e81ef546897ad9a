/*
 * Tests that NotifyTask drains its correctionQueue and POSTs each queued bean's message to that
 * bean's notify URL, using an in-process JDK HttpServer as the receiving end. Each test sets the
 * reply text, then enqueues a bean through notifyAndWait and checks what the server recorded: one
 * body when the reply is SUCCESS, three deliveries otherwise. The server binds a fresh port before
 * each test and stops after it. The fields received and answer are shared between the test thread
 * and the server's handler thread.
 */
package com.bc.frame.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.ContextTestBase;
import com.bc.frame.job.service.NotifyTask;
import com.bc.pay.yeepay.form.NotifyBean;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** the notify thread of the root context POSTs to a merchant's URL */
public class NotifyTaskTest extends ContextTestBase {

	private HttpServer merchant;
	/**
	 * The handler thread appends while the test thread reads, so a copy-on-write list is used.
	 */
	private final List<String> received = new CopyOnWriteArrayList<String>();
	/**
	 * Volatile so the handler thread sees the reply text the test set before enqueuing.
	 */
	private volatile String answer;

	@Before
	public void startMerchant() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back when the notify URL is built.
		merchant = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		merchant.createContext("/notify", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				received.add(URLDecoder.decode(new String(readAll(in), StandardCharsets.UTF_8), "UTF-8"));
			}
			// If answer were still null here, the handler would throw before it replies.
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		merchant.start();
	}

	@After
	public void stopMerchant() {
		merchant.stop(0);
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private void notifyAndWait(String msgJson) throws InterruptedException {
		NotifyBean bean = new NotifyBean();
		bean.setMsgJson(msgJson);
		bean.setNotifyUrl("http://127.0.0.1:" + merchant.getAddress().getPort() + "/notify");
		NotifyTask.correctionQueue.add(bean);
		// Polls at most 100 times at 100 ms each, about 10 seconds, for the task to take the bean.
		for (int i = 0; i < 100 && !NotifyTask.correctionQueue.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertTrue(NotifyTask.correctionQueue.isEmpty());
		// An empty queue only shows the bean was taken, so this pause leaves time for the POSTs,
		// including retries, to arrive.
		Thread.sleep(500);
	}

	@Test
	public void successAnswerEndsTheNotify() throws Exception {
		answer = "SUCCESS";
		notifyAndWait("{\"orderID\":\"N1\"}");
		assertEquals(1, received.size());
		assertEquals("jsonMsg={\"orderID\":\"N1\"}", received.get(0));
	}

	@Test
	public void otherAnswersAreRetriedThreeTimes() throws Exception {
		answer = "FAIL";
		notifyAndWait("{\"orderID\":\"N2\"}");
		assertEquals(3, received.size());
	}
}
