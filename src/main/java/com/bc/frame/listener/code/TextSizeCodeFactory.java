/*
 * Codec factory whose decoder and encoder getters both return null; the constructor does not store
 * the charset it receives, and the no-argument constructor passes the platform default charset.
 */
package com.bc.frame.listener.code;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class TextSizeCodeFactory implements ProtocolCodecFactory {

	public TextSizeCodeFactory() {
		this(Charset.defaultCharset());
	}

	public TextSizeCodeFactory(Charset defaultCharset) {
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return null;

	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return null;
	}

}
