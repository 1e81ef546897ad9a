/*
 * Runs one request: it waits for a pooled session, writes the message, then polls the session
 * every 100 ms until BcAgentHandler marks the reply finished, and returns the reply text. A single
 * deadline, measured from the start of call, covers both waiting for a session and waiting for the
 * reply. The latch passed in is released in finally, so the caller in BcAgent wakes whether the
 * task succeeds, times out or throws.
 */
package com.bc.frame.agent;

import com.bc.excp.BcTransactTimeOutException;
import com.bc.frame.logger.Log4jManager;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;

public class BcAgentTask implements Callable<String> {
	private static final Logger log = Log4jManager.get();
	private CountDownLatch countDownLatch;
	private IoSession session;
	/**
	 * The default deadline is 30 seconds; for example, if 25 s pass before a session is free, only
	 * about 5 s remain for the reply.
	 */
	private int timeoutMillisecond = 30000;

	private String msg;
	private BcAgent bcAgent;

	public BcAgentTask(BcAgent bcAgent, CountDownLatch countDownLatch, String msg) {
		this.countDownLatch = countDownLatch;
		this.msg = msg;
		this.bcAgent = bcAgent;
	}

	public String call() {
		log.debug("Request *msg* : {}", msg);
		Date start = new Date();
		String retSt = null;
		// Counts calls to getOneSession, and is used only for the timing log.
		int tryTimes = 1;
		try {
			while ((session = bcAgent.getOneSession()) == null) {
				// 如果没有获得连接，等待，但是需要检查是否超时
				if ((new Date()).getTime() - start.getTime() > timeoutMillisecond) {
					// 抛异常，超时了
					throw new BcTransactTimeOutException();
				}
				tryTimes++;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// An interrupt is only printed, and the loop keeps polling until it gets a
					// session or reaches the deadline.
					e.printStackTrace();
				}
			}
			if (session != null) {
				session.write(msg);
				// 等待返回数据
				while (session.getAttribute("isFinish") == null
						|| !(Boolean) session.getAttribute("isFinish")) {
					if ((new Date()).getTime() - start.getTime() > timeoutMillisecond) {
						// 抛异常，超时了
						throw new BcTransactTimeOutException();
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				retSt = (String) session.getAttribute("response");
				// Marks the session idle so getOneSession can hand it to the next task.
				session.setAttribute("isBusy", false);
			}
		} catch (BcTransactTimeOutException timeOut) {
			// The caller receives null on timeout.
			retSt = null;
			log.error("Transaction time out.");
			// 迟到的应答会串给下一请求,关闭后由 BcAgentHandler 移出连接池
			if (session != null) {
				session.closeNow();
			}
		} finally {
			countDownLatch.countDown();   //- 1
		}
		Date end = new Date();
		log.debug("Request server use {} milliseconds. Try {} times.",
				end.getTime() - start.getTime(), tryTimes);
		log.debug("Response #msg# : {}", retSt);

		return retSt;
	}

	public CountDownLatch getCountDownLatch() {
		return countDownLatch;
	}

	public void setCountDownLatch(CountDownLatch countDownLatch) {
		this.countDownLatch = countDownLatch;
	}

	public IoSession getSession() {
		return session;
	}

	public void setSession(IoSession session) {
		this.session = session;
	}

	public int getTimeoutMillisecond() {
		return timeoutMillisecond;
	}

	public void setTimeoutMillisecond(int timeoutMillisecond) {
		this.timeoutMillisecond = timeoutMillisecond;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
