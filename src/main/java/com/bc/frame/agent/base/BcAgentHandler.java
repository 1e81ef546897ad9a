/*
 * Handles MINA events for pooled agent sessions. Each decoded line is stored as the session's
 * reply for the polling BcAgentTask, and closed or failed sessions are taken out of BcAgent's
 * pool.
 */
package com.bc.frame.agent.base;

import com.bc.frame.agent.BcAgent;
import com.bc.frame.logger.Log4jManager;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;

public class BcAgentHandler extends IoHandlerAdapter {

	private static final Logger log = Log4jManager.get();

	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		cause.printStackTrace();
		BcAgent.removeSession(session);
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		BcAgent.removeSession(session);
	}

	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {

		// The UTF-8 bytes serve only to log the reply's length.
		byte[] msgBytes = message.toString().getBytes("utf-8");
		session.setAttribute("isFinish", true);
		session.setAttribute("response", message.toString());
		log.debug("Client receive [{}]：{}", msgBytes.length, message.toString());

	}
}
