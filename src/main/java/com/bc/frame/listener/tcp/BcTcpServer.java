/*
 * Opens a MINA TCP acceptor on the given port whose sessions exchange UTF-8 text lines ended by a
 * Unix newline. Each decoded line goes to a BcTcpServerHandler. Binding happens in the
 * constructor, so building the object starts listening.
 */
package com.bc.frame.listener.tcp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * POS 监听: UTF-8 文本行(与 BcAgent 相同的分隔), 由 BcTcpServerHandler 处理
 */
public class BcTcpServer {

	public BcTcpServer(int port) throws IOException {
		NioSocketAcceptor acceptor = new NioSocketAcceptor();
		// Lets the port be bound again while earlier connections still linger in TIME_WAIT.
		acceptor.setReuseAddress(true);
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(
				new TextLineCodecFactory(Charset.forName("UTF-8"), LineDelimiter.UNIX, LineDelimiter.UNIX)));
		acceptor.setHandler(new BcTcpServerHandler());
		// An IOException from here means the port could not be bound.
		acceptor.bind(new InetSocketAddress(port));
	}
}
