/*
 * Handles MINA messages whose JSON envelope carries a head and an encrypted body, both as JSON
 * strings, and parses them with Gson. messageReceived runs getMsgMap, getBcContext, the channel
 * service and sendRetMsg in that order. getMsgMap stores the head in the session so that
 * exceptionCaught can echo it in an error reply. The same fixed key string encrypts and decrypts
 * the body in both directions, and the context carries only the listening port.
 */
package com.bc.frame.listener.tcp;

import com.bc.common.utils.DateUtil;
import com.bc.common.utils.SpringContextUtil;
import com.bc.common.utils.StringEncrypter;
import com.bc.enu.EnuRespCode;
import com.bc.excp.BusinessException;
import com.bc.frame.logger.Log4jManager;
import com.bc.frame.redis.util.BcCache;
import com.bc.frame.redis.util.BcCachePool;
import com.bc.sp.channel.base.ChannelService;
import com.bc.sp.msg.BcContext;
import com.bc.sp.msg.BcMsg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;

public class BcTcpServerHandler extends IoHandlerAdapter {
	private static final Logger log = Log4jManager.get();
	private Gson gson = new Gson();
	/**
	 * Resolved from the Spring context when the handler is constructed.
	 */
	ChannelService service = (ChannelService) SpringContextUtil
			.getBean("channelService");

	/*
	 * (non-Javadoc)
	 * @see
	 * org.apache.mina.core.service.IoHandlerAdapter#exceptionCaught(org.apache
	 * .mina.core.session.IoSession, java.lang.Throwable)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		// The head taken from the session is the same map getMsgMap stored, so the response fields
		// written below also change that stored head; an empty map is used when no head was
		// parsed.
		Map<String, Object> map = (Map<String, Object>) session
				.getAttribute("head", new HashMap<String, Object>());

		if (cause instanceof BusinessException) {
			BcCachePool cachePool = (BcCachePool) SpringContextUtil
					.getBean("BcCachePool");
			BcCache<HashMap<String, String>> bcCacheSysErrcode = cachePool
					.getBcCache_sysErrcode();
			HashMap<String, String> errMap = bcCacheSysErrcode
					.getValueFromCache();
			// The exception message is treated as an error code and looked up in the cached system
			// error table; with no cached table or no matching entry, resp_comment is null.
			String errMsg = errMap == null ? null : errMap.get(cause.getMessage());
			log.error("Business error code : ["
							+ cause.getMessage()
							+ "], errMsg : ["
							+ errMsg + "]");
			map.put("resp_time", DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
			map.put("resp_code", cause.getMessage());
			map.put("resp_comment", errMsg);

		} else {
			log.error("error : server handle error!");
			cause.printStackTrace();
			map.put("resp_time", DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
			// Any other failure is reported with the generic trade-failure code and no comment.
			map.put("resp_code", EnuRespCode.ERR_TRADE_FAILURE.getCode());
		}

		BcMsg errMsg = new BcMsg();
		// The error reply is a BcMsg built from the head map alone.
		errMsg.getHead().toInfo(map);
		String retJson = gson.toJson(errMsg);
		log.info("Response msg [{}]: {}", retJson.getBytes("utf-8").length,
				retJson);
		session.write(retJson);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.apache.mina.core.service.IoHandlerAdapter#messageReceived(org.apache
	 * .mina.core.session.IoSession, java.lang.Object)
	 */
	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		log.info("Recved : {}", message.toString());
		Map<String, Object> msgMap = getMsgMap(session, message.toString());
		BcContext bcContext = getBcContext(session);
		Map<String, Object> retMap = service.execute(bcContext, msgMap);
		sendRetMsg(session, retMap);
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getMsgMap(IoSession session, String msg) {
		// TypeToken passes the generic Map<String, String> type to Gson; head and body must be
		// JSON strings within the outer object.
		Map<String, String> msgMap = gson.fromJson(msg,
				new TypeToken<Map<String, String>>() {
				}.getType());
		// 解析head
		Map<String, Object> retMap = new HashMap<String, Object>();

		String headStr = msgMap.get("head");
		Map<String, String> headMap = gson.fromJson(headStr,
				new TypeToken<Map<String, String>>() {
				}.getType());
		retMap.put("head", headMap);
		session.setAttribute("head", headMap);
		// 解析body
		String bodyStr = msgMap.get("body");
		// No body key is added when body is absent or empty.
		if (bodyStr != null && !"".equals(bodyStr)) {
			String decodeMsg = StringEncrypter.deCode(bodyStr,
					"CHANGE_ME_MESSAGE_KEY");

			HashMap<String, String> bodymap = gson.fromJson(decodeMsg,
					new TypeToken<HashMap<String, String>>() {
					}.getType());

			retMap.put("body", bodymap);
		}
		return retMap;
	}

	public BcContext getBcContext(IoSession session) {
		BcContext retBo = new BcContext();
		// Only the local listening port is recorded; no head fields are copied into the context.
		int port = ((InetSocketAddress) session.getServiceAddress()).getPort();
		retBo.setLsn_port(port);
		session.setAttribute("bcContext", retBo);
		return retBo;
	}

	// 发送返回消息
	@SuppressWarnings("unchecked")
	public void sendRetMsg(IoSession session, Map<String, Object> map)
			throws StringEncrypter.EncryptionException {
		Map<String, String> retMap = new HashMap<String, String>();

		Map<String, String> headMap = (Map<String, String>) map.get("head");
		Map<String, String> bodyMap = (Map<String, String>) map.get("body");

		// A null body, as when the service returns none, is rendered by Gson as the text null and
		// encrypted like any other body.
		String bodyJson = gson.toJson(bodyMap);
		String encodeStr = StringEncrypter.enCode(bodyJson,
				"CHANGE_ME_MESSAGE_KEY");

		// The head is encoded twice, as a JSON string inside the outer object, matching the
		// inbound envelope that getMsgMap parses.
		retMap.put("head", gson.toJson(headMap));
		retMap.put("body", encodeStr);

		session.write(gson.toJson(retMap));
	}
}
