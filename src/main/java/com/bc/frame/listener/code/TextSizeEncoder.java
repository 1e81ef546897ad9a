/*
 * Protocol encoder whose encode method writes nothing to the output, so any message handed to it
 * produces no bytes.
 */
package com.bc.frame.listener.code;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class TextSizeEncoder extends ProtocolEncoderAdapter {

	public TextSizeEncoder() {
	}

	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput out) throws Exception {
	}

}
