/*
 * Checks that BcAgent.requestToServer returns null both when a listening server never answers
 * within 500 ms and when no connection can be made at all.
 */
package com.bc.frame.agent;

import static org.junit.Assert.assertNull;

import java.net.ServerSocket;

import org.junit.Test;

/** BcAgent gives null when nothing answers within the time-out, or no session can be made */
public class BcAgentTimeoutTest {

	@Test
	public void silentServerGivesNull() throws Exception {
		// Connections still complete through the listen backlog, but nothing ever reads them or
		// answers.
		try (ServerSocket silent = new ServerSocket(0)) {
			BcAgent agent = new BcAgent();
			agent.setServerIp("127.0.0.1");
			agent.setServerPort(silent.getLocalPort());
			agent.setSession_num(1);
			assertNull(agent.requestToServer("{\"head\":\"{}\"}", 500));
		}
	}

	@Test(timeout = 10000)
	public void sessionThatCannotBeMadeGivesNull() throws Exception {
		BcAgent agent = new BcAgent();
		agent.setServerIp("127.0.0.1");
		// 70000 is above 65535, the highest TCP port, so no session can be opened; the 10 s test
		// time-out catches endless retrying.
		agent.setServerPort(70000);
		agent.setSession_num(5);
		assertNull(agent.requestToServer("{\"head\":\"{}\"}", 500));
	}
}
