/*
 * Integration test of ActiveMQUtil.sendMsg against CiticEngineStub, which answers dividedpayment
 * requests over ActiveMQ. While the stub runs, each of two orders must get back a reply carrying
 * its own orderID, and the second must also carry retCode 0000. Once the stub stops, a third order
 * must fail with BusinessException code 1018, and only after at least five seconds.
 */
package com.bc.frame.activeMq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bc.ContextTestBase;
import com.bc.excp.BusinessException;

import java.util.HashMap;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import citic.CiticEngineStub;

/** request/reply with the CITIC engine over ActiveMQ (the stand-in of stubs/ answers) */
public class ActiveMQUtilTest extends ContextTestBase {

	@Autowired
	private ActiveMQUtil activeMQUtil;

	private HashMap<String, String> order(String orderID) {
		HashMap<String, String> msg = new HashMap<String, String>();
		msg.put("method", "dividedpayment");
		msg.put("orderID", orderID);
		msg.put("transAmt", "100");
		return msg;
	}

	@Test
	public void eachOrderGetsItsOwnReplyElseTimesOut() throws Exception {
		CiticEngineStub engine = new CiticEngineStub();
		engine.start(CiticEngineStub.settings());
		try {
			assertEquals("A-1", activeMQUtil.sendMsg(order("A-1")).get("orderID"));
			HashMap<String, String> reply = activeMQUtil.sendMsg(order("A-2"));
			assertEquals("A-2", reply.get("orderID"));
			assertEquals("0000", reply.get("retCode"));
		} finally {
			// Stopping the stub in finally means it never outlives the test, whatever the
			// assertions do.
			engine.stop();
		}

		long start = System.currentTimeMillis();
		try {
			activeMQUtil.sendMsg(order("A-3"));
			fail();
		} catch (BusinessException e) {
			assertEquals("1018", e.getMessage());
			// At least 5000 ms elapsed shows that sendMsg waited out its reply time-out rather
			// than failing at once.
			assertTrue(System.currentTimeMillis() - start >= 5000);
		}
	}
}
