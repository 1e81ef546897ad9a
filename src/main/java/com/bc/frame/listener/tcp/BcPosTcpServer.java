/*
 * Starts a BcTcpServer either on a configured port through init, which logs the port first, or on
 * port 15555 through main.
 */
package com.bc.frame.listener.tcp;

import com.bc.frame.logger.Log4jManager;

import java.io.IOException;

import org.slf4j.Logger;

public class BcPosTcpServer {

	private static final Logger log = Log4jManager.get();
	
	private int port;

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	
	public void init() throws IOException{
		log.info("Tcp Server start... port on [{}]",port);
		// port is still 0 unless setPort ran before init.
		new BcTcpServer(port);
	}

	public static void main(String[] args) {
		try {
			new BcTcpServer(15555);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
