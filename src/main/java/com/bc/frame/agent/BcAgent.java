/*
 * Pools line-based TCP sessions to one server and runs each request on a worker thread that
 * borrows a free one. requestToServer submits a BcAgentTask and blocks until it ends; the task
 * calls getOneSession, which reuses an idle session or, while the pool is below session_num, opens
 * one through connectToServer. Sessions carry isBusy, isFinish and response attributes, which
 * BcAgentTask and BcAgentHandler also read and write. The pool is static and shared by all
 * instances, and the server address must be set before the first request.
 */
package com.bc.frame.agent;

import com.bc.frame.agent.base.BcAgentHandler;
import com.bc.frame.logger.Log4jManager;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;

public class BcAgent {
	private static final Logger log = Log4jManager.get();
	private String serverIp;
	private int serverPort;
	private int session_num;
	IoConnector connector;
	/**
	 * Copy-on-write lets getOneSession iterate while handler threads remove closed sessions.
	 */
	private static final List<IoSession> REMOTE_SESSIONS = new CopyOnWriteArrayList<IoSession>();
	/**
	 * Holds the session's creation time in milliseconds, which the log lines use as its label.
	 */
	public static final String CACHE_KEY = "_CACHE_KEY";
	
	private static ExecutorService executorService = Executors.newCachedThreadPool();

	// 负责初始化客户端程序
	public IoSession connectToServer() {
		IoSession retSession = null;
		// The connector is built once and reused, and the codec frames UTF-8 text lines ended by a
		// Unix newline, so each received line becomes one message.
		if (connector == null) {
			connector = new NioSocketConnector();
			connector.setConnectTimeoutMillis(30 * 1000L);
			connector.getFilterChain().addLast(
					"codec",
					new ProtocolCodecFilter(new TextLineCodecFactory(Charset
							.forName("UTF-8"), LineDelimiter.UNIX,
							LineDelimiter.UNIX)));
			
			connector.setHandler(new BcAgentHandler());
		}
	

		try {
			ConnectFuture future = connector.connect(new InetSocketAddress(
					serverIp, serverPort));			
			// getSession throws RuntimeIoException if connecting failed, including the 30 second
			// timeout; the catch then returns null after a 5 second pause.
			future.awaitUninterruptibly();
			retSession = future.getSession();
			retSession.setAttribute(CACHE_KEY, (new Date()).getTime());
			REMOTE_SESSIONS.add(retSession);
			log.info(
					"[{}/{}] Connect to {}:{} success. Local address {}.",
					REMOTE_SESSIONS.size(), this.session_num, this.serverIp, this.serverPort,retSession.getLocalAddress());
		} catch (RuntimeIoException e) {
			System.err.println("Failed to connect.");
			e.printStackTrace();

			try {
				Thread.sleep(5000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		return retSession;
	}
	
	public static void removeSession(IoSession item){
		// BcAgentHandler calls this on close or error, so dead sessions stop counting towards
		// session_num.
		REMOTE_SESSIONS.remove(item);
		log.info("Remove connection {}",item.getAttribute(CACHE_KEY));
	}

	public  String requestToServer(String reqSt,int timeoutMillisecond) throws InterruptedException {
		if (reqSt == null || reqSt.length()<=0) {
			log.warn("Reject : Request with NULL or none .");
			return null;
		}

        //使用 CountDownLatch 等待任务执行完，做廉价的线程同步
		CountDownLatch countDownLatch = new CountDownLatch(1);
		BcAgentTask oneTask = new BcAgentTask(this, countDownLatch,
				reqSt);
		oneTask.setTimeoutMillisecond(timeoutMillisecond);
		
		 Future<String> futureTask = executorService.submit(oneTask);

	
		countDownLatch.await();  //await() -> countDown()== 0 线程继续

		try {
			// The task counts the latch down in finally, so get returns at once; a timeout yields
			// null, and any other task exception gives ExecutionException and null.
			return futureTask.get();     // 阻塞，返回任务结果
		} catch (ExecutionException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 如果没可用的连接，则返回null
	public IoSession getOneSession() {
		IoSession retSession = null;
		for (IoSession item : REMOTE_SESSIONS) {
			// 只取空闲连接,原子地置为忙
			if (!item.replaceAttribute("isBusy", false, true)) {
				continue;
			}
			// Clearing the reply state first keeps an earlier answer from being read as this
			// request's.
			item.setAttribute("isFinish", false);
			item.setAttribute("response", null);
			retSession = item;
			break;
		}
		if (retSession == null) {
			// 判断是否达到最大连接数目
			if (this.session_num <= REMOTE_SESSIONS.size()) {
				log.info(
						"Agent session number was limited by max [{}/{}] .Please wait a moment.",
						REMOTE_SESSIONS.size(), this.session_num);
				// BcAgentTask then sleeps 100 ms and asks again until its deadline.
				return null;
			}
			log.info(
					"Try to create new connection to server [{}/{}].",
					REMOTE_SESSIONS.size(), this.session_num);

			// This is null if connecting fails.
			retSession = connectToServer();
		}
		if (retSession != null) {
			log.debug("Use session [{}] from pool.",retSession.getAttribute(CACHE_KEY));
		}
		return retSession;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public int getSession_num() {
		return session_num;
	}

	public void setSession_num(int session_num) {
		this.session_num = session_num;
	}
}
