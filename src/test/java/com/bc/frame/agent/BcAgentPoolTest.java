/*
 * Tests BcAgent's pooled connections against a local echo server on a free port. The server
 * answers each line after a 300 ms pause and serves every connection on its own thread. In one
 * test, two threads send requests 100 ms apart and each must get back its own line. In the other,
 * the server closes a connection after answering and the next request must still succeed. Both
 * tests share one agent set to five sessions.
 */
package com.bc.frame.agent;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** BcAgent's pooled sessions against a server that echoes each line after 300 ms */
public class BcAgentPoolTest {
	private static ServerSocket server;
	private static BcAgent agent;

	@BeforeClass
	public static void echoServer() throws Exception {
		// Port 0 asks the system for any free port, which is read back below for the agent.
		server = new ServerSocket(0);
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					new Thread(() -> echo(socket)).start();
				} catch (Exception e) {
					// accept throws once @AfterClass closes the server socket, and that ends this
					// loop.
					return;
				}
			}
		});
		// As a daemon, the accept thread cannot keep the JVM running after the tests.
		accept.setDaemon(true);
		accept.start();
		agent = new BcAgent();
		agent.setServerIp("127.0.0.1");
		agent.setServerPort(server.getLocalPort());
		agent.setSession_num(5);
	}

	/** a line starting with "close" closes the connection after its answer */
	private static void echo(Socket socket) {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			OutputStream out = s.getOutputStream();
			String line;
			while ((line = in.readLine()) != null) {
				// The pause keeps a session busy long enough for the second request to arrive
				// while it is busy.
				Thread.sleep(300);
				out.write((line + "\n").getBytes("UTF-8"));
				out.flush();
				if (line.startsWith("close")) {
					return;
				}
			}
		} catch (Exception e) {
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		server.close();
	}

	@Test
	public void concurrentRequestsGetTheirOwnReplies() throws Exception {
		// A single request first checks the plain round trip before the concurrent pair.
		assertEquals("w", agent.requestToServer("w", 3000));
		ExecutorService two = Executors.newFixedThreadPool(2);
		Future<String> a = two.submit(() -> agent.requestToServer("a", 3000));
		// b comes while a's session is busy
		Thread.sleep(100);
		Future<String> b = two.submit(() -> agent.requestToServer("b", 3000));
		assertEquals("a", a.get());
		assertEquals("b", b.get());
		two.shutdown();
	}

	@Test
	public void connectionClosedByTheServerLeavesThePool() throws Exception {
		assertEquals("close", agent.requestToServer("close", 3000));
		// The pause matches the server's delay before the next request, which must still get its
		// answer after the connection is closed.
		Thread.sleep(300);
		assertEquals("x", agent.requestToServer("x", 3000));
	}
}
